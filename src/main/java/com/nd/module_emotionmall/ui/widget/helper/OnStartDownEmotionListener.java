package com.nd.module_emotionmall.ui.widget.helper;

/** Told when the user's download of a package may start. */
public interface OnStartDownEmotionListener {
    void onStartDownEmotionListener();
}
