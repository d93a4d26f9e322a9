package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;

/**
 * Stand-in for the IM emotion library (not served, and the IM component is not in this app): the
 * emotion keyboard's data, which the emotion mall readies at start (the stand-in keeps the
 * context and logs the call), and the decoder that turns emotion codes in a text into images. No
 * emotion set is installed here, so a text decodes to itself, as plain spannable text.
 */
public final class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public CharSequence decode(CharSequence text, int width, int height) {
        return new SpannableString(text == null ? "" : text);
    }

    public void initData(Context context) {
        Log.i("EmotionManager", "initData");
    }
}
