package com.nostra13.universalimageloader.cache.disc.impl;

import java.io.File;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. A folder of cached image files with no size limit.
 */
public class UnlimitedDiscCache extends TotalSizeLimitedDiscCache {
    public UnlimitedDiscCache(File cacheDir) {
        super(cacheDir, Long.MAX_VALUE);
    }
}
