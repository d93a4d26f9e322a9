/*
 * Weights a conversation by its end-time extra under prefix 3, the largest of the prefixes shown.
 */
package com.nd.module_im.im.h.sort;

import com.nd.module_im.im.conversationtype.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

public class EndTimeSortKey extends BaseSortKey {
    public EndTimeSortKey() {
        prefix = 3;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected long computeWeight(ConversationItem item) {
        IConversationExt_EndTime ext = item.getConversation().getExtraInfo(IConversationExt_EndTime.class);
        // With no end-time extra the weight is 0, and BaseSortKey then returns key 0 rather than a
        // prefix-3 key.
        if (ext != null) {
            return ext.getEndTime();
        } else {
            return 0L;
        }
    }
}
