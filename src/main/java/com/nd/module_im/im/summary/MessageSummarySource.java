package com.nd.module_im.im.summary;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/** Gives the one-line summary of a kind of message for the conversation list. */
public interface MessageSummarySource {
    Observable<CharSequence> getSummary(Context context, ISDPMessage message, int emotionType);
}
