/*
 * Holds shared Universal Image Loader display options, built once when the class loads. The four
 * option sets differ in their placeholders (for an empty uri, while loading and on failure), in
 * memory or disk caching, and in bitmap format.
 */
package com.nd.photomeet.ui.util;

import android.graphics.Bitmap;

import com.nd.photomeet.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of the module's images: folder covers of the photo chooser, the own portrait of
 * my meet, the portraits of we meet and the round avatars of the mutual-love row.
 */
public final class ImageLoaderUtil {

    /**
     * Cached in memory only; the default picture stands for empty and loading, and the failure
     * picture for errors.
     */
    public static final DisplayImageOptions CHOOSE_FOLDER_OPTIONS = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.meet_succeed_picture_default)
            .showImageOnLoading(R.drawable.meet_succeed_picture_default)
            .showImageOnFail(R.drawable.meet_succeed_picture_failure)
            .cacheInMemory(true)
            .build();

    /**
     * No loading or empty placeholder. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4
     * and has no alpha.
     */
    public static final DisplayImageOptions MY_MEET_PORTRAIT_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.meet_succeed_picture_failure)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Shows photomeet_loading_image_bg while loading; otherwise the same as the my-meet portrait.
     */
    public static final DisplayImageOptions WE_MEET_PORTRAIT_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.photomeet_loading_image_bg)
            .showImageOnFail(R.drawable.meet_succeed_picture_failure)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * The default picture covers all three states, so a failed avatar never shows the failure
     * picture.
     */
    public static final DisplayImageOptions CIRCLE_PORTRAIT_OPTIONS = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.meet_succeed_picture_default)
            .showImageOnLoading(R.drawable.meet_succeed_picture_default)
            .showImageOnFail(R.drawable.meet_succeed_picture_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private ImageLoaderUtil() {
    }
}
