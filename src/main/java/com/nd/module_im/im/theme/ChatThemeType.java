package com.nd.module_im.im.theme;

/** The chat screen's looks: the plain one, or with a chat-background skin. */
public enum ChatThemeType {
    NORMAL, SKIN
}
