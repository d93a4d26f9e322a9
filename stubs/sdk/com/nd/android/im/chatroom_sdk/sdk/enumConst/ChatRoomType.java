package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/** Stand-in for the chat-room SDK's room types (the service's value 1: real-name rooms). */
public enum ChatRoomType {
    REAL_NAME
}
