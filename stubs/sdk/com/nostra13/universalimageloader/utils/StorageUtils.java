package com.nostra13.universalimageloader.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. Cache folders of the app.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** A folder at that path under the app's own cache folder, made if missing. */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        return getIndividualCacheDirectory(context, cacheDir);
    }

    /** A folder of that name under the app's cache folder, made if missing. */
    public static File getIndividualCacheDirectory(Context context, String cacheDir) {
        File dir = new File(context.getCacheDir(), cacheDir);
        dir.mkdirs();
        return dir;
    }
}
