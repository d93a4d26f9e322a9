package com.nd.texteffect.base;

import android.os.Message;

/**
 * Receives the animation steps a WeakHandler is sent.
 */
public interface MessageHandler {
    void handlerMessager(Message msg);
}
