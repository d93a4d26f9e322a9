/*
 * Shows emotion-mall images through the app's Universal Image Loader singleton, with every call
 * sharing one set of options that caches in memory and on disk. The listener form turns the
 * loader's callbacks into ImageLoadListener calls, one by one, and adds a second progress report
 * in bytes.
 */
package com.nd.module_emotionmall.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** The emotion mall's images through the app's image loader (memory and disc cached). */
public final class ImageLoader2 {
    /**
     * Shared by every call, so each image goes through the memory and disk caches.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    private ImageLoader2() {
    }

    /** What a screen hears of one image's loading. */
    public interface ImageLoadListener {
        /**
         * Progress as total then current, the reverse of onLoadProgress's order.
         */
        void onBytesReport(long total, long current);

        void onLoadStart(String req, View view);

        void onLoadProgress(String req, View view, long current, long total);

        void onLoadComplete(String req, View view, Bitmap bitmap);

        void onLoadFailed(String req, View view, FailReason reason);

        void onLoadCancelled(String req, View view);
    }

    public static void display(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, OPTIONS);
    }

    /**
     * Same as display, with the same options.
     */
    public static void load(ImageView view, String url) {
        display(view, url);
    }

    /**
     * listener must not be null: each callback calls it without a check.
     */
    public static void display(final ImageView view, final String url, final ImageLoadListener listener) {
        ImageLoader.getInstance().displayImage(url, view, OPTIONS, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                listener.onLoadStart(imageUri, v);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                listener.onLoadFailed(imageUri, v, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                listener.onLoadComplete(imageUri, v, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                listener.onLoadCancelled(imageUri, v);
            }

            @Override
            public void onLoadingProgress(long current, long total) {
                // Each progress report reaches the listener twice: first as bytes with total
                // before current, then with the url and view given to display rather than the ones
                // the loader passes.
                listener.onBytesReport(total, current);
                listener.onLoadProgress(url, view, current, total);
            }
        });
    }
}
