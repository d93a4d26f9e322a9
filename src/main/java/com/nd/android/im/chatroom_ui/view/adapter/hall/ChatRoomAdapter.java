/*
 * Keeps the hall's rooms in its own list and shows each as a card with name and member count,
 * under LoadMoreAdapter's footer scheme. setChatRooms replaces the list with a first page, and
 * addChatRooms appends a later page. A tap starts ChatRoomActivity with that room's id.
 */
package com.nd.android.im.chatroom_ui.view.adapter.hall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.adapter.base.LoadMoreAdapter;
import com.nd.android.im.chatroom_ui.view.activity.chat.ChatRoomActivity;

import java.util.ArrayList;
import java.util.List;

/** The hall's room cards (name and member count); a tap enters the room. */
public class ChatRoomAdapter extends LoadMoreAdapter<ChatRoomAdapter.RoomHolder> {
    private final Context context;
    private final List<IChatRoom> rooms = new ArrayList<>();

    public ChatRoomAdapter(Context context) {
        this.context = context;
    }

    public List<IChatRoom> getChatRooms() {
        // Returns the live list, not a copy, so changes made through it skip the notify calls.
        return rooms;
    }

    public void setChatRooms(List<IChatRoom> chatRooms) {
        rooms.clear();
        addChatRooms(chatRooms);
    }

    public void addChatRooms(List<IChatRoom> chatRooms) {
        // A null page adds nothing, but the list is still refreshed, so the footer is rebound too.
        if (chatRooms != null) {
            rooms.addAll(chatRooms);
        }
        notifyDataSetChanged();
    }

    public void release() {
        // Clears without notifying, so it suits teardown rather than a list still on screen.
        rooms.clear();
    }

    @Override
    protected int getDataCount() {
        return rooms.size();
    }

    @Override
    protected RoomHolder onCreateDataHolder(ViewGroup parent) {
        return new RoomHolder(LayoutInflater.from(context).inflate(R.layout.chatroom_list_item, parent, false));
    }

    @Override
    protected void onBindDataHolder(RoomHolder holder, int position) {
        final IChatRoom room = rooms.get(position);
        holder.name.setText(room.getName());
        // The member count fills the chatroom_member_count format string.
        holder.members.setText(context.getString(R.string.chatroom_member_count, room.getMemberCount()));
        // The listener is reset on each bind, so a recycled card opens the room it now shows, not
        // the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomActivity.start(v.getContext(), room.getRoomId());
            }
        });
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView members;

        RoomHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.chatroom_item_name);
            members = (TextView) view.findViewById(R.id.chatroom_item_members);
        }
    }
}
