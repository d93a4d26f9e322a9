package com.nd.module_emotionmall.sdk.constant;

/** An emotion code: "[package id:emotion id]". */
public final class EmotionPatterns {
    public static final String PATTERN = "\\[(\\w*):(\\w*)\\]";

    private EmotionPatterns() {
    }
}
