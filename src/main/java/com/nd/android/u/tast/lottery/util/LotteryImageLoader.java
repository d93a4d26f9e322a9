/*
 * Loads lottery images into ImageViews through the shared ImageLoader. Prize images are resolved
 * from a dentry id into a content-service download URL, and avatars from a user id into an avatar
 * URL. All loads share one lazily built set of display options, which shows the default circle
 * while loading, on failure and for an empty URL. A null ImageView is ignored.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.lottery.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 抽奖图片加载<br />
 * Prize images come from the content service by dentry id, avatars by user id; until an image is
 * there, and when it cannot be had, the default circle shows.
 */
public final class LotteryImageLoader {
    /**
     * Built on the first display call and shared by every later call. It also keeps decoded images
     * in memory, so repeated cells reuse them.
     */
    private static DisplayImageOptions sOptions;

    private LotteryImageLoader() {
    }

    public static void loadByDentryId(Context context, ImageView imageView, String dentryId) {
        // Uses the 240 size when no size is given.
        loadByDentryId(context, imageView, dentryId, CsManager.CS_FILE_SIZE.SIZE_240);
    }

    public static void loadByDentryId(Context context, ImageView imageView, String dentryId, CsManager.CS_FILE_SIZE size) {
        if (imageView == null) {
            return;
        }
        // A null or empty id sets the default circle directly and sends no request.
        if (TextUtils.isEmpty(dentryId)) {
            imageView.setImageResource(R.drawable.contentservice_ic_circle_default);
            return;
        }
        // The dentry id and size are turned into a download URL for that size, and that URL is
        // passed to the loader.
        display(CsManager.getDownCsUrlByRangeDen(dentryId, size), imageView);
    }

    public static void diplayAvatar(Context context, ImageView imageView, long uid) {
        if (imageView != null) {
            // Avatars are always requested at the 80 size.
            display(CsManager.getAvatarUrl(uid, CsManager.CS_FILE_SIZE.SIZE_80), imageView);
        }
    }

    private static void display(String url, ImageView imageView) {
        if (sOptions == null) {
            sOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
                    .showImageOnFail(R.drawable.contentservice_ic_circle_default)
                    .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
                    .cacheInMemory(true)
                    .build();
        }
        ImageLoader.getInstance().displayImage(url, imageView, sOptions);
    }
}
