package com.nd.android.im.chatroom_ui.chat;

/** A chat room's presenter: entering the room (and its messages so far), leaving it, and its chat side. */
public interface IChatRoomPresenter extends IChatRoomChatPresenter {
    void enterRoom(String roomId);

    void quit();
}
