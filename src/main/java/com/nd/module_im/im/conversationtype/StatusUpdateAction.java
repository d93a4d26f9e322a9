package com.nd.module_im.im.conversationtype;

import rx.functions.Action1;

/** Keeps the pinned state on the item (isTop). */
class StatusUpdateAction implements Action1<Boolean> {
    private final AbstractConversationItem item;

    StatusUpdateAction(AbstractConversationItem item) {
        this.item = item;
    }

    @Override
    public void call(Boolean top) {
        item.top = top;
    }
}
