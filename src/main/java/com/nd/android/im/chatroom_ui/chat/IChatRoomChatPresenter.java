package com.nd.android.im.chatroom_ui.chat;

/** The chat side of a chat room's presenter: sending a text to the room entered. */
public interface IChatRoomChatPresenter {
    void sendText(String text);
}
