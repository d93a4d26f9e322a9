/*
 * Scans every conversation's last message and keeps the one with the greatest time. Conversations
 * without a last message are skipped. An empty list, or one with no messages at all, gives null.
 */
package com.nd.module_im.im.conversationtype;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

/** The latest message among the list's conversations. */
class LatestMessageSelector implements Func1<List<IConversation>, ISDPMessage> {
    private final AbstractConversationItem item;

    LatestMessageSelector(AbstractConversationItem item) {
        this.item = item;
    }

    @Override
    public ISDPMessage call(List<IConversation> conversations) {
        ISDPMessage latest = null;
        for (IConversation conversation : conversations) {
            ISDPMessage message = conversation.getLastMessage();
            // Strict greater-than keeps the earlier entry on equal times. For example, times 5, 9
            // and 9 keep the first 9.
            if (message != null && (latest == null || message.getTime() > latest.getTime())) {
                latest = message;
            }
        }
        return latest;
    }
}
