/*
 * Wraps the item's buildDisplay as a Func1, so a message stream can turn each message into an
 * observable display map. The context and emotion type given at construction are passed on
 * unchanged for every message.
 */
package com.nd.module_im.im.conversationtype;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

/** A message to its display map (message info and summary). */
class MessageSummaryMapper implements Func1<ISDPMessage, Observable<ArrayMap<String, Object>>> {
    private final AbstractConversationItem item;
    private final Context context;
    private final int emotionType;

    MessageSummaryMapper(AbstractConversationItem item, Context context, int emotionType) {
        this.item = item;
        this.context = context;
        this.emotionType = emotionType;
    }

    @Override
    public Observable<ArrayMap<String, Object>> call(ISDPMessage message) {
        return item.buildDisplay(context, message, emotionType);
    }
}
