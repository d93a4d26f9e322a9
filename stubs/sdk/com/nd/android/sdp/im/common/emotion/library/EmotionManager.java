package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the IM emotion library (not served, and the IM component is not in this app):
 * the emotion keyboard's data. The emotion mall readies it at start; the stand-in keeps the
 * context and logs the call.
 */
public final class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public void initData(Context context) {
        Log.i("EmotionManager", "initData");
    }
}
