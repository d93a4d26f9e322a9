package com.nd.android.im.chatroom_sdk.sdk;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMessage;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat-room SDK: the hall's categories and rooms by page, entering a room, and
 * its messages, from the chat-room service that the IM component's CHAT_ROOM_URL names
 * (/v0.1/...). Calls block: callers run them off the main thread.
 */
public enum ChatRoomManager {
    INSTANCE;

    private static String base() {
        return AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im")
                .getProperty("CHAT_ROOM_URL", "") + "/v0.1";
    }

    public List<ChatRoomCategory> getCategories() throws ResourceException, JSONException {
        JSONArray items = new JSONObject(new ClientResource(base() + "/categories").get()).getJSONArray("items");
        List<ChatRoomCategory> categories = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            categories.add(new ChatRoomCategory(items.getJSONObject(i).getString("id"), items.getJSONObject(i).getString("name")));
        }
        return categories;
    }

    /** A page of a category's rooms (all rooms for a null category). */
    public List<IChatRoom> getChatRooms(ChatRoomCategory category, int offset, int limit) throws ResourceException, JSONException {
        String url = base() + "/chatrooms?offset=" + offset + "&limit=" + limit
                + (category == null ? "" : "&category=" + category.getId());
        JSONArray items = new JSONObject(new ClientResource(url).get()).getJSONArray("items");
        List<IChatRoom> rooms = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            rooms.add(new Room(items.getJSONObject(i)));
        }
        return rooms;
    }

    /** Enters a room as the signed-in user; gives the room as it is then. */
    public IChatRoom enter(String roomId) throws ResourceException, JSONException {
        return new Room(new JSONObject(new ClientResource(base() + "/chatrooms/" + roomId + "/members").post("{}")));
    }

    public List<IChatRoomMessage> getMessages(String roomId) throws ResourceException, JSONException {
        JSONArray items = new JSONObject(new ClientResource(base() + "/chatrooms/" + roomId + "/messages").get()).getJSONArray("items");
        List<IChatRoomMessage> messages = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            messages.add(new Message(items.getJSONObject(i)));
        }
        return messages;
    }

    /** Sends a text under a shown name (the sender's real name, or a nickname). */
    public IChatRoomMessage send(String roomId, String senderName, String content) throws ResourceException, JSONException {
        String body = new JSONObject().put("sender_name", senderName).put("content", content).toString();
        return new Message(new JSONObject(new ClientResource(base() + "/chatrooms/" + roomId + "/messages").post(body)));
    }

    private static final class Room implements IChatRoom {
        private final JSONObject json;

        Room(JSONObject json) {
            this.json = json;
        }

        public String getRoomId() {
            return json.optString("id");
        }

        public String getName() {
            return json.optString("name");
        }

        public int getMemberCount() {
            return json.optInt("member_count");
        }
    }

    private static final class Message implements IChatRoomMessage {
        private final JSONObject json;

        Message(JSONObject json) {
            this.json = json;
        }

        public String getSenderUid() {
            return json.optString("sender_uid");
        }

        public String getSenderName() {
            return json.optString("sender_name");
        }

        public String getContent() {
            return json.optString("content");
        }
    }
}
