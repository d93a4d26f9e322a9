/*
 * Wraps the system location service behind null checks. init fetches the service only when fine or
 * coarse location permission is granted. Until then, every query returns null or false and
 * listener calls do nothing. Update requests are posted to the given activity's UI thread rather
 * than registered on the calling thread.
 */
package com.nd.android.socialshare.sdk.location;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.nd.android.socialshare.sdk.utils.DeviceConfig;
import com.nd.sdp.imapp.fix.Hack;

public class SocializeLocationManager {
	LocationManager mLocationManager = null;

	public SocializeLocationManager() {
		// Boolean.FALSE unboxes to false, so this body never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getBestProvider(Criteria criteria, boolean enabledOnly) {
		return mLocationManager == null ? null : mLocationManager.getBestProvider(criteria, enabledOnly);
	}

	public Location getLastKnownLocation(String provider) {
		return mLocationManager == null ? null : mLocationManager.getLastKnownLocation(provider);
	}

	public void init(Context context) {
		if (DeviceConfig.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")
				|| DeviceConfig.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
			// The service comes from the application context, and the field stays null if neither
			// permission check passes.
			mLocationManager = ((LocationManager) context.getApplicationContext().getSystemService("location"));
		}
	}

	public boolean isProviderEnabled(String provider) {
		return mLocationManager == null ? false : mLocationManager.isProviderEnabled(provider);
	}

	public void removeUpdates(LocationListener listener) {
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(listener);
		}
	}

	public void requestLocationUpdates(Activity activity, String provider, long minTime, float minDistance,
			LocationListener listener) {
		if (mLocationManager != null) {
			// Registration happens later on the UI thread through the runnable, which receives
			// this manager and every parameter.
			activity.runOnUiThread(new RequestLocationUpdatesRunnable(this, provider, minTime, minDistance, listener));
		}
	}
}
