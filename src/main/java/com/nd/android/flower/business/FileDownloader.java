/*
 * Downloads a URL to a file on a new thread for each download call and reports to one listener.
 * onStart runs at once on the calling thread. onProgress follows after each chunk, then either
 * onSuccess with the absolute path or onFail with the error text, all on the main thread. A failed
 * download deletes the partial file.
 */
package com.nd.android.flower.business;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载: fetches a URL into a file off the UI thread; the listener hears on the UI thread.
 */
public class FileDownloader {
    private final DownloadListener mListener;
    /**
     * Every listener call except onStart is posted through this main-looper handler.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public interface DownloadListener {
        void onStart();

        void onProgress(long current, long total);

        void onSuccess(String path);

        void onFail(String error);
    }

    public FileDownloader(DownloadListener listener) {
        mListener = listener;
    }

    public void download(final String url, final File file) {
        mListener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, file);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (final IOException e) {
                    // Deleting on failure leaves no half-written file that a later reader could
                    // take as complete.
                    file.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // valueOf turns a null exception message into the text "null", so
                            // onFail always receives a string.
                            mListener.onFail(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "FileDownloader").start();
    }

    private void fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Status codes of 400 and up fail before any file is created or opened.
            if (connection.getResponseCode() >= 400) {
                throw new IOException(url + ": " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length, so onProgress may
            // report a total of -1.
            final long total = connection.getContentLength();
            File parent = file.getParentFile();
            // Missing parent folders are created first; if that fails, the download stops with an
            // IOException.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot make " + parent);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The posted Runnable needs a value that will not change later. If two reads
                    // fill the buffer, it reports 8192 and then 16384.
                    final long current = done;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onProgress(current, total);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        mMain.post(runnable);
    }
}
