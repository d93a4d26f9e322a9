package com.nostra13.universalimageloader.utils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader.
 */
public final class DiskCacheUtils {
    private DiskCacheUtils() {
    }

    /** The file the disc cache holds for that address, or null. */
    public static File findInCache(String imageUri, DiskCache diskCache) {
        File file = diskCache.get(imageUri);
        return file != null && file.exists() ? file : null;
    }
}
