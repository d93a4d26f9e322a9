package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;

/** Stand-in for the vendor platform's event parameter map: a plain HashMap. */
public class MapScriptable<K, V> extends HashMap<K, V> {
    /** The keys. */
    public Object[] getIds() {
        return keySet().toArray();
    }
}
