/*
 * Pairs each conversation with the draft extension read through getExtraInfo. This gives the pair
 * shape that DraftSummaryMapper takes, so the conversation and its draft travel together.
 */
package com.nd.module_im.im.conversationtype;

import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

import rx.functions.Func1;

/** A conversation with its draft (null when it has none). */
class ConversationDraftPairer implements Func1<IConversation, Pair<IConversation, IConversationExt_Draft>> {
    private final AbstractConversationItem item;

    ConversationDraftPairer(AbstractConversationItem item) {
        this.item = item;
    }

    @Override
    public Pair<IConversation, IConversationExt_Draft> call(IConversation conversation) {
        return Pair.create(conversation, conversation.getExtraInfo(IConversationExt_Draft.class));
    }
}
