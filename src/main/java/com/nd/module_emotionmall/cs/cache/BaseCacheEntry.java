/*
 * Plain base record for cache entries, carrying a key, last-modified time, size and path with no
 * behaviour of its own.
 */
package com.nd.module_emotionmall.cs.cache;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCacheEntry {

    public String key;

    public long lastModified;

    public long size;

    public String path;

    public BaseCacheEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
