package com.nostra13.universalimageloader.cache.memory.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. Decoded images kept in memory up to a total byte size, least recently used dropped first.
 */
public class LRULimitedMemoryCache extends LruCache<String, Bitmap> {
    public LRULimitedMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return Math.max(1, value.getRowBytes() * value.getHeight());
    }
}
