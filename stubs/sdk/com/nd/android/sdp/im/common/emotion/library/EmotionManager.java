package com.nd.android.sdp.im.common.emotion.library;

import android.text.SpannableString;

/**
 * Stand-in for the IM emotion library's EmotionManager, which turns emotion codes in a text into
 * images. No emotion set is installed here, so a text decodes to itself, as plain spannable text.
 */
public class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public CharSequence decode(CharSequence text, int width, int height) {
        return new SpannableString(text == null ? "" : text);
    }
}
