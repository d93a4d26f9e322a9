package com.nd.smartcan.commons.util.language;

/** Stand-in for the vendor commons' string helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The map as a URL query ("k=v&k2=v2"), keys and values URL-encoded. */
    public static String encodeURLParam(java.util.Map<?, ?> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (java.util.Map.Entry<?, ?> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(java.net.URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8")).append('=')
                        .append(java.net.URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The text as an int, or the default when it is not one. */
    public static int parseStringToInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
