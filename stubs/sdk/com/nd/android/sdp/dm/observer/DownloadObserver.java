package com.nd.android.sdp.dm.observer;

/** Stand-in for the vendor download manager's observer types. */
public final class DownloadObserver {
    private DownloadObserver() {
    }

    /** Told about each download by its key (the address it was started with). */
    public interface OnDownloadLisener {
        void onProgress(String key, long current, long total);

        void onComplete(String key);

        void onPause(String key);

        void onCancel(String key);

        void onError(String key, int code);
    }
}
