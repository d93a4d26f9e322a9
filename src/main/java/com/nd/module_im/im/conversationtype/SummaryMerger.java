/*
 * Combines a draft map and a message map into a row's display map. The message map is copied
 * first, so neither input is changed.
 */
package com.nd.module_im.im.conversationtype;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.im.util.MessageUtils;

import rx.functions.Func2;

/**
 * The display map: the message's, where a draft newer than the message shows instead of its
 * summary (content) with the draft's time.
 */
class SummaryMerger implements Func2<ArrayMap<String, Object>, ArrayMap<String, Object>, ArrayMap<String, Object>> {
    private final AbstractConversationItem item;
    private final Context context;

    SummaryMerger(AbstractConversationItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public ArrayMap<String, Object> call(ArrayMap<String, Object> draft, ArrayMap<String, Object> message) {
        ArrayMap<String, Object> map = new ArrayMap<>(message);
        // Both times are cast to Long, and a draft counts as newer on an equal time. For example,
        // draft_time 2000 against msg_time 1500 shows the draft; 1000 against 1500 shows the
        // message.
        if (draft.containsKey("draft") && (Long) draft.get("draft_time") >= (Long) message.get("msg_time")) {
            map.put("draft", draft.get("draft"));
            map.put("content", draft.get("draft"));
            map.put("msg_time", draft.get("draft_time"));
            // The time text is rebuilt from the draft's time so that "time" and "msg_time" agree.
            map.put("time", MessageUtils.timeText((Long) draft.get("draft_time")));
        }
        return map;
    }
}
