/*
 * Captures the arguments of a location-update request and replays them against the manager's
 * LocationManager when run, so the registration can be queued on another thread.
 */
package com.nd.android.socialshare.sdk.location;

import android.location.LocationListener;

/**
 * Registers the listener for location updates (posted to the UI thread).
 */
class RequestLocationUpdatesRunnable implements Runnable {
    final SocializeLocationManager manager;
    final String provider;
    final long minTime;
    final float minDistance;
    final LocationListener listener;

    RequestLocationUpdatesRunnable(SocializeLocationManager manager, String provider, long minTime, float minDistance,
            LocationListener listener) {
        this.manager = manager;
        this.provider = provider;
        this.minTime = minTime;
        this.minDistance = minDistance;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public void run() {
        // mLocationManager is read when the runnable runs, not when it is built; without location
        // permission, Android throws a SecurityException here.
        manager.mLocationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
    }
}
