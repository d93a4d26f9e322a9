package com.nd.social.nnv.library.util;

import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Stand-in for the news view library's helpers: a page address gets the app's language as its
 * lang parameter (replacing one it has).
 */
public final class Utils {
    private Utils() {
    }

    public static String addLanguage(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"lang".equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.appendQueryParameter("lang", AppFactory.instance().getAppLanguageType()).build().toString();
    }
}
