/*
 * Starts the chat-room screen with the room id in extra room_id. The screen is filled with a
 * real-name chat fragment that gets all of the intent's extras as its arguments.
 */
package com.nd.android.im.chatroom_ui.view.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.android.im.chatroom_ui.view.fragment.chat.ChatFragment_RealNameChatRoom;

/** Hosts a chat room (extra room_id): the service's rooms are real-name rooms. */
public class ChatRoomActivity extends FragmentActivity {

    public static void start(Context context, String roomId) {
        context.startActivity(new Intent(context, ChatRoomActivity.class).putExtra("room_id", roomId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore, the fragment manager brings back the old fragment, so adding another
        // one would stack a duplicate.
        if (savedInstanceState == null) {
            ChatFragment_RealNameChatRoom fragment = new ChatFragment_RealNameChatRoom();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
