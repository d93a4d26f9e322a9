/*
 * Converts values to and from the JSON text stored in the database, turning every failure into
 * null.
 */
package com.nd.module_emotion.smiley.sdk.manager.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** JSON columns of the emotion database, through fastjson; unreadable text gives null. */
public final class FastJsonUtil {
    private FastJsonUtil() {
    }

    public static String toJson(Object object) {
        // A null object gives null, not the text "null".
        return object == null ? null : JSON.toJSONString(object);
    }

    public static <T> T parseObj(String json, Class<T> type) {
        try {
            // Null or empty text gives null without calling the parser; any parse error also gives
            // null, so callers cannot tell bad text from missing text.
            return json == null || json.isEmpty() ? null : JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        try {
            return json == null || json.isEmpty() ? null : JSON.parseArray(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
