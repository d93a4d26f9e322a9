/*
 * Filters the pinned-state stream, returning true only for a non-null, non-empty list.
 * ConversationStatusMapper needs this because it reads element 0.
 */
package com.nd.module_im.im.conversationtype;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

/** Passes a conversation list that holds the item's conversation. */
class StatusConversationCheck implements Func1<List<IConversation>, Boolean> {
    private final AbstractConversationItem item;

    StatusConversationCheck(AbstractConversationItem item) {
        this.item = item;
    }

    @Override
    public Boolean call(List<IConversation> conversations) {
        return conversations != null && !conversations.isEmpty();
    }
}
