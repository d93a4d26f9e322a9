/*
 * Builds the draft half of a conversation's display map from a conversation-draft pair; only the
 * draft is read. SummaryMerger later sets this map against the message's map.
 */
package com.nd.module_im.im.conversationtype;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

import rx.functions.Func1;

/** The draft's part of the display map: "draft" (marked as a draft) and "draft_time"; empty without one. */
class DraftSummaryMapper implements Func1<Pair<IConversation, IConversationExt_Draft>, ArrayMap<String, Object>> {
    private final AbstractConversationItem item;
    private final Context context;
    private final int emotionType;

    DraftSummaryMapper(AbstractConversationItem item, Context context, int emotionType) {
        this.item = item;
        this.context = context;
        this.emotionType = emotionType;
    }

    @Override
    public ArrayMap<String, Object> call(Pair<IConversation, IConversationExt_Draft> pair) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        IConversationExt_Draft draft = pair.second;
        // A null extension, null text or empty text all give the empty map, so the merge keeps the
        // message.
        if (draft != null && draft.getDraft() != null && !draft.getDraft().isEmpty()) {
            // Both keys are put together, so a map with "draft" always has "draft_time". For
            // example, a draft time whose upper 32 bits hold 100 gives draft_time 100000
            // milliseconds.
            map.put("draft", context.getString(R.string.im_chat_draft_summary, draft.getDraft()));
            // The SDK's times keep the seconds above bit 32.
            map.put("draft_time", (draft.getDraftTime() >> 32) * 1000);
        }
        return map;
    }
}
