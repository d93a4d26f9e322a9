package com.nd.module_im.im.adapter;

/** The conversation list's row kinds. */
public final class ViewTypes {
    public static final int CONVERSATION_FRAGMENT_SINGLE_CAHT = 0;

    private ViewTypes() {
    }
}
