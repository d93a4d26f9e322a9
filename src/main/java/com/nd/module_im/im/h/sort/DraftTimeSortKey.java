/*
 * Weights a conversation by the later of its draft time and its last message time, under prefix 0,
 * so the key equals that weight.
 */
package com.nd.module_im.im.h.sort;

import com.nd.module_im.im.conversationtype.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

public class DraftTimeSortKey extends BaseSortKey {
    public DraftTimeSortKey() {
        prefix = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected long computeWeight(ConversationItem item) {
        long draftTime = 0;
        final IConversationExt_Draft ext = item.getConversation().getExtraInfo(IConversationExt_Draft.class);
        if (ext != null) {
            /*草稿时间与消息时间都右移32位后比较*/
            draftTime = ext.getDraftTime() >> 32;
        }

        final long messageTime = item.getConversation().getLastMsgTime() >> 32;
        // After the shift, a draft time of 0x500000000 becomes 5 and a message time of 0x300000000
        // becomes 3, so 5 is returned. With no draft extra, the message time alone counts.
        return draftTime > messageTime ? draftTime : messageTime;
    }
}
