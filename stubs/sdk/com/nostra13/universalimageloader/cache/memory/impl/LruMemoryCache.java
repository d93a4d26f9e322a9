package com.nostra13.universalimageloader.cache.memory.impl;

/**
 * Stand-in for the vendor-modified Universal Image Loader that the app calls (not served; the
 * served 1.9.5 lacks its members): one project-wide small loader, see ImageLoader. The memory
 * cache under its other name: decoded images up to a total byte size, least recently used dropped first.
 */
public class LruMemoryCache extends LRULimitedMemoryCache {
    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
