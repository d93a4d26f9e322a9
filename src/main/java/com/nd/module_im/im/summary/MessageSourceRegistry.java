/*
 * A single enum instance picks how a message is summarized. getSource returns the file source for
 * any IFileMessage and the text source for everything else. Each source wraps its one result in a
 * single-value Observable, and neither one uses emotionType.
 */
package com.nd.module_im.im.summary;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/** The summary source of each kind of message: a file names its file, any other its text with emotions decoded. */
public enum MessageSourceRegistry {
    INSTANCE;

    private final MessageSummarySource text = new MessageSummarySource() {
        @Override
        public Observable<CharSequence> getSummary(Context context, ISDPMessage message, int emotionType) {
            // The content is decoded with fixed arguments; the emotionType parameter is not passed
            // on.
            return Observable.just(EmotionManager.getInstance().decode(message.getContent(), 0, 0));
        }
    };

    private final MessageSummarySource file = new MessageSummarySource() {
        @Override
        public Observable<CharSequence> getSummary(Context context, ISDPMessage message, int emotionType) {
            // The file message's content fills the im_chat_file_summary string.
            return Observable.<CharSequence>just(context.getString(R.string.im_chat_file_summary, message.getContent()));
        }
    };

    public MessageSummarySource getSource(ISDPMessage message) {
        // A null message is not an IFileMessage, so it gets the text source.
        return message instanceof IFileMessage ? file : text;
    }
}
