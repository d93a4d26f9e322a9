package com.nd.android.socialshare.util;

/**
 * 微博字数：中文等字符算一个字，ASCII 字符算半个字，上限 140 字
 */
public class TextLengthUtils {
    public static final int LIMIT = 140;

    /**
     * The text's length in half-characters.
     */
    private static int weight(CharSequence text, int end) {
        int weight = 0;
        for (int i = 0; i < end; i++) {
            weight += text.charAt(i) < 128 ? 1 : 2;
        }
        return weight;
    }

    public static boolean isWithinLimit(String text) {
        return text == null || weight(text, text.length()) <= LIMIT * 2;
    }

    /**
     * The length of the longest start of the text that is within the limit.
     */
    public static int limitIndex(String text) {
        int index = 0;
        while (index < text.length() && weight(text, index + 1) <= LIMIT * 2) {
            index++;
        }
        return index;
    }
}
