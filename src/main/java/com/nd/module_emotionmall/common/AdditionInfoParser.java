/*
 * Turns a download's addition-info JSON into a flat string map and back.
 */
package com.nd.module_emotionmall.common;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A download's addition info (type, package id, environment) as the JSON text it is stored as. */
public final class AdditionInfoParser {
    private AdditionInfoParser() {
    }

    public static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            // Null or malformed text throws here, and parse then returns null rather than an empty
            // map.
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns every value into text: {"type":1} gives "type" mapped to "1",
                // and nested objects become their JSON text.
                map.put(key, json.optString(key));
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }

    public static String format(Map<String, String> map) {
        // A null map gives "", which parse turns back into null because "" is not valid JSON.
        return map == null ? "" : new JSONObject(map).toString();
    }
}
