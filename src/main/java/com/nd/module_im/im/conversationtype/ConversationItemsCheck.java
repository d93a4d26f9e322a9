/*
 * Filters a conversation-list stream. It returns true only for a non-null list with at least one
 * entry, so later steps can read element 0.
 */
package com.nd.module_im.im.conversationtype;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

/** Passes a conversation list that is not empty. */
class ConversationItemsCheck implements Func1<List<IConversation>, Boolean> {
    private final AbstractConversationItem item;

    ConversationItemsCheck(AbstractConversationItem item) {
        this.item = item;
    }

    @Override
    public Boolean call(List<IConversation> conversations) {
        return conversations != null && !conversations.isEmpty();
    }
}
