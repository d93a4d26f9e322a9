/*
 * Runs one skin load for a subscriber and emits no items. The manager first refreshes the user's
 * skin set, then downloads the skins that are missing. A failure in the refresh skips the
 * download, and an exception from either step ends the stream with onError instead of onCompleted.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

/** The background load of a user's skins: the set (stored, then the server's), then the files. */
class SkinLoadOnSubscribe implements Observable.OnSubscribe<Object> {
    private final ChatSkinManager manager;
    private final Context context;
    private final String uid;

    SkinLoadOnSubscribe(ChatSkinManager manager, Context context, String uid) {
        this.manager = manager;
        this.context = context;
        this.uid = uid;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            manager.refreshSkinSet(context, uid);
            manager.downloadMissingSkins(context, uid);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
