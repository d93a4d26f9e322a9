package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

/** Stand-in for the chat-room SDK's message: who sent it (uid and shown name) and its text. */
public interface IChatRoomMessage {
    String getSenderUid();

    String getSenderName();

    String getContent();
}
