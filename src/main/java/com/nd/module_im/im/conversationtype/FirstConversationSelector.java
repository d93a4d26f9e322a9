/*
 * Takes element 0 of the list and also stores it on the item, so the item's conversation follows
 * the newest list. An empty list throws.
 */
package com.nd.module_im.im.conversationtype;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

/** The list's first conversation, which becomes the item's conversation. */
class FirstConversationSelector implements Func1<List<IConversation>, IConversation> {
    private final AbstractConversationItem item;

    FirstConversationSelector(AbstractConversationItem item) {
        this.item = item;
    }

    @Override
    public IConversation call(List<IConversation> conversations) {
        item.conversation = conversations.get(0);
        return item.conversation;
    }
}
