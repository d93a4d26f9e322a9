package com.nd.module_im.common.helper;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/** Plays a conversation's voice messages one after another; it keeps the shown messages. */
public class MultiAudioPlayerHelper {
    private final List<ISDPMessage> messages;

    public MultiAudioPlayerHelper(List<ISDPMessage> messages) {
        this.messages = messages;
    }

    public List<ISDPMessage> getMessages() {
        return messages;
    }
}
