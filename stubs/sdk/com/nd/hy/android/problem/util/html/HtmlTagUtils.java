package com.nd.hy.android.problem.util.html;

/** Stand-in for the problem framework's HTML helper. */
public final class HtmlTagUtils {
    private HtmlTagUtils() {
    }

    /** The text with its line feeds removed (HTML breaks lines itself). */
    public static String cleanHtmlLineFeed(String html) {
        return html == null ? null : html.replace("\r", "").replace("\n", "");
    }
}
