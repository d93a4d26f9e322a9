/*
 * Runs the favourite add and remove calls of CollectUtils on new threads named news-collect, and
 * answer posts each result back to the activity's UI thread for the listener. collect reports
 * success when CollectUtils returns a non-null info, and cancel reports the boolean of
 * cancelFavorite for the info's favourite id.
 */
package com.nd.social.component.news.collect;

import android.app.Activity;

import utils.CollectUtils;

/**
 * Adds a news item to the favourites or removes it, off the main thread; the listener hears the
 * result on the main thread.
 */
public final class CollectActions {
    /**
     * Same string as the news component's id.
     */
    private static final String BIZ_CODE = "com.nd.social.news";

    /** Told whether the favourite was added (or removed). */
    public interface CollectListener {
        void onCollectResult(CollectUtils.FavoriteInfo info, boolean res);
    }

    private CollectActions() {
    }

    public static void collect(final Activity activity, final String newsId, final String title, final String summary,
                               final String imageUrl, final CollectListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The favourite points back at the item through the news component's newsDetail
                // address with its newsid.
                final CollectUtils.FavoriteInfo info = CollectUtils.doFavorite(activity, BIZ_CODE, newsId,
                        "News", null, "cmp://com.nd.social.news/newsDetail?newsid=" + newsId, null, summary, title,
                        0, imageUrl, false, 100);
                // On failure the listener gets a null info and false.
                answer(activity, listener, info, info != null);
            }
        }, "news-collect").start();
    }

    public static void cancel(final Activity activity, final CollectUtils.FavoriteInfo info, final CollectListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // info must not be null, since its favourite id is read here.
                answer(activity, listener, info, CollectUtils.cancelFavorite(info.getFavId()));
            }
        }, "news-collect").start();
    }

    private static void answer(Activity activity, final CollectListener listener, final CollectUtils.FavoriteInfo info,
                               final boolean res) {
        // The listener must not be null; it always runs on the UI thread, whichever thread called
        // answer.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCollectResult(info, res);
            }
        });
    }
}
