/*
 * Weights a conversation by its up-time extra under prefix 1. While weights stay below 2^50, its
 * keys exceed the prefix-0 draft keys and fall below the prefix-2 and prefix-3 keys.
 */
package com.nd.module_im.im.h.sort;

import com.nd.module_im.im.conversationtype.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

public class UpTimeSortKey extends BaseSortKey {
    public UpTimeSortKey() {
        prefix = 1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected long computeWeight(ConversationItem item) {
        IConversationExt_Up ext = item.getConversation().getExtraInfo(IConversationExt_Up.class);
        // A missing up-time extra gives weight 0, so getSortKey returns 0.
        if (ext != null) {
            return ext.getUpTime();
        } else {
            return 0L;
        }
    }
}
