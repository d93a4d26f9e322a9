/*
 * Zips a message's time text and its summary into a new display map under "time" and "content". It
 * also stores the message's raw time as "msg_time", which SummaryMerger compares against
 * "draft_time".
 */
package com.nd.module_im.im.conversationtype;

import android.support.v4.util.ArrayMap;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func2;

/** The message's part of the display map: its time text, its time and its summary. */
class SummaryMapBuilder implements Func2<String, CharSequence, ArrayMap<String, Object>> {
    private final AbstractConversationItem item;
    private final ISDPMessage message;

    SummaryMapBuilder(AbstractConversationItem item, ISDPMessage message) {
        this.item = item;
        this.message = message;
    }

    @Override
    public ArrayMap<String, Object> call(String timeText, CharSequence summary) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("time", timeText);
        map.put("msg_time", message.getTime());
        map.put("content", summary);
        return map;
    }
}
