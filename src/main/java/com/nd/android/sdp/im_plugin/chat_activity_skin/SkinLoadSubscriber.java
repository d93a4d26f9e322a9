/*
 * Follows a skin load and clears the manager's loadSubscription field when the load completes or
 * fails. On failure it prints the stack trace first, and it ignores items.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import rx.Subscriber;

/** Ends a background load: a later loadInBackground may start another. */
class SkinLoadSubscriber extends Subscriber<Object> {
    private final ChatSkinManager manager;

    SkinLoadSubscriber(ChatSkinManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted() {
        manager.loadSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        manager.loadSubscription = null;
    }

    @Override
    public void onNext(Object o) {
    }
}
