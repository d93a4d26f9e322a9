package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM chat-room service, /v0.1: GET categories; GET chatrooms?category=&amp;offset=&amp;limit= (a
 * page of a category's rooms, each {id, name, type, member_count}); POST chatrooms/{id}/members
 * (the caller enters; gives the room); GET and POST chatrooms/{id}/messages ({sender_name,
 * content}: only a member may send, and not an empty text). Seed: Campus with eight rooms, Alumni
 * with two, Careers with none; the first room has two members and two messages.
 */
public final class ChatRoomService implements LocalServer.Service {
    private final List<String[]> mCategories = new ArrayList<String[]>();
    private final Map<String, Room> mRooms = new LinkedHashMap<String, Room>();

    private static final class Room {
        final String id;
        final String name;
        final String category;
        final Set<String> members = new LinkedHashSet<String>();
        final JSONArray messages = new JSONArray();

        Room(String id, String name, String category) {
            this.id = id;
            this.name = name;
            this.category = category;
        }

        JSONObject toJson() {
            return LocalServer.object("id", id, "name", name, "type", 1, "member_count", members.size());
        }
    }

    public ChatRoomService() {
        mCategories.add(new String[]{"campus", "Campus"});
        mCategories.add(new String[]{"alumni", "Alumni"});
        mCategories.add(new String[]{"careers", "Careers"});
        String[] campus = {"Freshers' corner", "Library study group", "Sports day", "Dorm life", "Canteen talk",
                "Music club", "Drama club", "Lost and found"};
        for (int i = 0; i < campus.length; i++) {
            add("campus", campus[i]);
        }
        add("alumni", "Class of 2010");
        add("alumni", "Reunion planning");
        Room first = mRooms.get("1");
        first.members.add("20002");
        first.members.add("20003");
        first.messages.put(message("20002", "Han Meimei", "Welcome, freshers!"));
        first.messages.put(message("20003", "Lin Tao", "Where is the library?"));
    }

    private void add(String category, String name) {
        String id = String.valueOf(mRooms.size() + 1);
        mRooms.put(id, new Room(id, name, category));
    }

    private static JSONObject message(String uid, String name, String content) {
        return LocalServer.object("sender_uid", uid, "sender_name", name, "content", content);
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) throws java.io.IOException {
        String[] parts = request.path.split("/");
        // parts: "", "v0.1", resource, ...
        if (parts.length == 3 && parts[2].equals("categories")) {
            JSONArray items = new JSONArray();
            for (String[] category : mCategories) {
                items.put(LocalServer.object("id", category[0], "name", category[1]));
            }
            return LocalServer.Response.json(LocalServer.object("items", items));
        }
        if (parts.length == 3 && parts[2].equals("chatrooms")) {
            int offset = Integer.parseInt(request.query.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(request.query.getOrDefault("limit", "20"));
            String category = request.query.get("category");
            JSONArray items = new JSONArray();
            int index = 0;
            for (Room room : mRooms.values()) {
                if ((category == null || category.equals(room.category)) && index++ >= offset && items.length() < limit) {
                    items.put(room.toJson());
                }
            }
            return LocalServer.Response.json(LocalServer.object("items", items));
        }
        Room room = parts.length == 5 && parts[2].equals("chatrooms") ? mRooms.get(parts[3]) : null;
        if (room == null) {
            return LocalServer.Response.error(404, "CHATROOM/NOT_FOUND", request.method + " " + request.path);
        }
        if (parts[4].equals("members") && request.method.equals("POST")) {
            room.members.add(request.userId);
            return LocalServer.Response.json(room.toJson());
        }
        if (parts[4].equals("messages") && request.method.equals("GET")) {
            return LocalServer.Response.json(LocalServer.object("items", room.messages));
        }
        if (parts[4].equals("messages") && request.method.equals("POST")) {
            if (!room.members.contains(request.userId)) {
                return LocalServer.Response.error(403, "CHATROOM/NOT_MEMBER", "Enter the room first");
            }
            try {
                JSONObject body = new JSONObject(request.body);
                String content = body.optString("content").trim();
                if (content.isEmpty()) {
                    return LocalServer.Response.error(400, "CHATROOM/EMPTY_CONTENT", "A message needs some text");
                }
                JSONObject message = message(request.userId, body.optString("sender_name"), content);
                room.messages.put(message);
                return LocalServer.Response.json(message);
            } catch (JSONException e) {
                return LocalServer.Response.error(400, "CHATROOM/INVALID_BODY", e.getMessage());
            }
        }
        return LocalServer.Response.error(404, "CHATROOM/NOT_FOUND", request.method + " " + request.path);
    }
}
