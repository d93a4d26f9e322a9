package com.nd.ele.android.exp.core.common.utils;

import android.net.Uri;

import java.util.Map;

/** Builds component-page addresses. */
public final class CmpUtils {

    private CmpUtils() {
    }

    /** The page address with the parameters as its query, each value encoded. */
    public static String montageCmpParam(String pageUrl, Map<String, String> params) {
        StringBuilder url = new StringBuilder(pageUrl);
        if (params != null) {
            char separator = pageUrl.contains("?") ? '&' : '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.append(separator).append(param.getKey()).append('=').append(Uri.encode(param.getValue()));
                separator = '&';
            }
        }
        return url.toString();
    }
}
