/*
 * Adds a url, a title and a page count to the base cache record as public fields, with no logic.
 */
package com.nd.module_emotionmall.cs.cache;

import com.nd.sdp.imapp.fix.Hack;

public class CacheEntry extends BaseCacheEntry {

    public String url;

    public String title;

    public int pageCount;

    public CacheEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
