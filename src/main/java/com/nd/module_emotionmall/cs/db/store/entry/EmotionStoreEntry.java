package com.nd.module_emotionmall.cs.db.store.entry;

import com.nd.module_emotionmall.cs.cache.CacheEntry;

/**
 * A row of the installed packages as InstalledEmotionStore reads it: key = package id, url =
 * category id, title = installed directory, pageCount = position, path = environment.
 */
public class EmotionStoreEntry extends CacheEntry {
}
