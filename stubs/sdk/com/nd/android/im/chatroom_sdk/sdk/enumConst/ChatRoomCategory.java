package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import java.io.Serializable;

/** Stand-in for the chat-room SDK's hall category (a tab of the hall): its id and name. */
public class ChatRoomCategory implements Serializable {
    private final String id;
    private final String name;

    public ChatRoomCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
