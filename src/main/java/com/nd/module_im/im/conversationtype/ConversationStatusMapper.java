/*
 * Maps a conversation list to a one-value observable of the pinned flag, read from the first
 * conversation's up extension.
 */
package com.nd.module_im.im.conversationtype;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

import rx.Observable;
import rx.functions.Func1;

/** A conversation list to the item's pinned state: its conversation has an up time. */
class ConversationStatusMapper implements Func1<List<IConversation>, Observable<Boolean>> {
    private final AbstractConversationItem item;

    ConversationStatusMapper(AbstractConversationItem item) {
        this.item = item;
    }

    @Override
    public Observable<Boolean> call(List<IConversation> conversations) {
        // Reads element 0, so an empty list throws here. StatusConversationCheck is what keeps
        // empty lists out.
        IConversationExt_Up up = conversations.get(0).getExtraInfo(IConversationExt_Up.class);
        // A missing up extension, or an up time of 0 or less, counts as not pinned.
        return Observable.just(up != null && up.getUpTime() > 0);
    }
}
