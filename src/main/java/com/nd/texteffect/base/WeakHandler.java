package com.nd.texteffect.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes its messages to a MessageHandler it holds weakly, so a queued
 * animation step does not keep a detached view alive.
 */
public class WeakHandler extends Handler {
    private final WeakReference<MessageHandler> mReceiver;

    public WeakHandler(MessageHandler receiver) {
        mReceiver = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler receiver = mReceiver.get();
        if (receiver != null) {
            receiver.handlerMessager(msg);
        }
    }
}
