package com.nd.social.component.news.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query parameters of an address.
 */
public final class UrlParamParser {
    private UrlParamParser() {
    }

    /** The query parameters of url, or null when it has no query. */
    public static Map<String, String> parseParams(String url) {
        if (url == null || !url.contains("?")) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Map<String, String> params = new HashMap<String, String>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
