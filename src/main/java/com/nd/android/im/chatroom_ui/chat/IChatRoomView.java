/*
 * Receives a presenter's results: the entered room, the room's full message list, each message
 * just sent, and error text to show.
 */
package com.nd.android.im.chatroom_ui.chat;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMessage;

import java.util.List;

/** What a chat-room presenter calls on its screen. */
public interface IChatRoomView {
    void onRoomEntered(IChatRoom room);

    void showMessages(List<IChatRoomMessage> messages);

    void onMessageSent(IChatRoomMessage message);

    void showError(String message);
}
