package com.nd.android.sdp.dm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the vendor download manager: downloads an address into the options' folder and
 * file name on a worker thread, keeps a record of each finished download by its address, and
 * tells the registered listeners (on the main thread) of completion or error.
 */
public enum DownloadManager {
    INSTANCE;

    private final Set<DownloadObserver.OnDownloadLisener> listeners = new CopyOnWriteArraySet<>();
    private final Map<String, IDownloadInfo> done = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        listeners.add(listener);
    }

    public void start(Context context, final String url, final DownloadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(options.getParentDirPath(), options.getFileName());
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != 200) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    done.put(url, new BaseDownloadInfo(url, file.getAbsolutePath()));
                    post(url, -1);
                } catch (Exception e) {
                    post(url, 1);
                }
            }
        }, "download").start();
    }

    private void post(final String url, final int error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver.OnDownloadLisener listener : listeners) {
                    if (error < 0) {
                        listener.onComplete(url);
                    } else {
                        listener.onError(url, error);
                    }
                }
            }
        });
    }

    /** The record of a finished download by its address, or null. */
    @SuppressWarnings("unchecked")
    public <T extends IDownloadInfo> T getDownloadInfo(Context context, Class<T> type, String url) {
        return (T) done.get(url);
    }
}
