package com.nostra13.universalimageloader.utils;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. The file a
 * disc cache holds for an address, or null.
 */
public final class DiskCacheUtils {
    private DiskCacheUtils() {
    }

    public static File findInCache(String uri, TotalSizeLimitedDiscCache discCache) {
        return discCache.get(ImageLoader.getInstance().getDiskCacheName(uri));
    }
}
