/*
 * Keeps IM conversations, messages, read sets and groups in memory and answers them as JSON.
 * handle picks the official-account list, core or group by path prefix, and turns a JSONException
 * into a 400. The constructor seeds through conversation, message and group in that order, because
 * message appends to the conversation's list and resets its last_message. Posting a message marks
 * the sender as a reader. A receipt's unread count is members minus one minus the readers other
 * than the sender, so the seeded mention (4 members, read by 20003) gives 4 - 1 - 1 = 2.
 * Conversations are listed only when the caller is 20001.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM services the IM SDK stand-in calls, one state under three hosts:
 * core.im.example/v0.2/api (the user's conversations, a conversation's messages, sending, read
 * receipts of group messages, entity groups), group.im.example/v0.2 (a group as its member sees
 * it, its members, level and roles) and oa.im.example/v1.8 (official accounts).
 * Seed (user 20001's, times before now): a temporary chat ending in two hours, the official
 * account Alumni News, the pinned department group Class of 2010 (1001) whose latest message
 * mentions 20001, a chat with a draft, a chat, and the recommended group Reunion committee (1002).
 * 20001 is a plain member of 1001 (may not send files) and an admin of 1002.
 */
public final class ImService implements LocalServer.Service {
    private static final String[][] USERS = {{"20001", "Li Lei"}, {"20002", "Han Meimei"}, {"20003", "Lin Tao"},
            {"20004", "Wei Zhang"}, {"20005", "Jim Green"}};
    private static final long MINUTE = 60000L;

    private final Map<String, JSONObject> mConversations = new LinkedHashMap<String, JSONObject>();
    private final Map<String, List<JSONObject>> mMessages = new LinkedHashMap<String, List<JSONObject>>();
    private final Map<Long, Set<String>> mReadBy = new LinkedHashMap<Long, Set<String>>();
    private final Map<String, JSONObject> mGroups = new LinkedHashMap<String, JSONObject>();
    private long mNextId = 1;

    public ImService() {
        long now = System.currentTimeMillis();
        try {
            conversation("tmp-20004", "20004", 0, "Wei Zhang").put("end_time", now + 120 * MINUTE);
            message("tmp-20004", "20004", now - 50 * MINUTE, "Can we talk about the venue?", null);
            conversation("oa-news", "oa-news", 0, "Alumni News");
            message("oa-news", "oa-news", now - 2 * 1440 * MINUTE, "Spring newsletter\nis out", null);
            JSONObject class2010 = conversation("grp-1001", "1001", 1, "Class of 2010").put("up_time", now - 3 * 1440 * MINUTE);
            message("grp-1001", "20002", now - 90 * MINUTE, "Reunion on Saturday!", null);
            message("grp-1001", "20001", now - 80 * MINUTE, "@Lin Tao bring the photos", "20003");
            long mention = message("grp-1001", "20002", now - 30 * MINUTE, "@Li Lei can you bring the banner?", "20001");
            mReadBy.get(mention).add("20003");
            class2010.put("at", new JSONArray().put(LocalServer.object("msg_id", mention, "sender", "20002")));
            conversation("p2p-20003", "20003", 0, "Lin Tao")
                    .put("draft", LocalServer.object("text", "About the photos...", "time", now - 10 * MINUTE));
            message("p2p-20003", "20003", now - 1440 * MINUTE, "Thanks!", null);
            conversation("p2p-20002", "20002", 0, "Han Meimei");
            message("p2p-20002", "20002", now - 120 * MINUTE, "See you at the reunion", null);
            conversation("grp-1002", "1002", 1, "Reunion committee");
            message("grp-1002", "20004", now - 300 * MINUTE, "Budget draft attached", null);
            group("1001", "Class of 2010", 1, "grp-1001", 3, "Silver", "20001:1", "20002:2", "20003:1", "20005:1");
            group("1002", "Reunion committee", 2, "grp-1002", 1, "Bronze", "20001:2", "20004:1");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject conversation(String id, String contact, int type, String name) throws JSONException {
        JSONObject json = LocalServer.object("conversation_id", id, "contact_id", contact, "type", type, "name", name);
        mConversations.put(id, json);
        mMessages.put(id, new ArrayList<JSONObject>());
        return json;
    }

    private long message(String conversation, String sender, long time, String content, String at) throws JSONException {
        long id = mNextId++;
        JSONObject json = LocalServer.object("msg_id", id, "sender", sender, "time", time, "type", "text", "content", content);
        if (at != null) {
            json.put("at", new JSONArray().put(at));
        }
        mMessages.get(conversation).add(json);
        mReadBy.put(id, new HashSet<String>());
        mConversations.get(conversation).put("last_message", json);
        return id;
    }

    /** A group and its members, each "uid:role" (role 1 member, 2 admin). */
    private void group(String gid, String name, int tag, String conversation, int level, String levelName, String... members) throws JSONException {
        JSONObject roles = new JSONObject();
        for (String member : members) {
            roles.put(member.split(":")[0], Integer.parseInt(member.split(":")[1]));
        }
        mGroups.put(gid, LocalServer.object("gid", Long.parseLong(gid), "name", name, "tag", tag, "conversation_id", conversation,
                "level", LocalServer.object("level", level, "name", levelName), "roles", roles));
    }

    private static String name(String uid) {
        for (String[] user : USERS) {
            if (user[0].equals(uid)) {
                return user[1];
            }
        }
        return uid;
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) throws java.io.IOException {
        try {
            String path = request.path;
            if (path.equals("/v1.8/official_accounts")) {
                return LocalServer.Response.json(LocalServer.object("items", new JSONArray()
                        .put(LocalServer.object("uri", "oa-news", "name", "Alumni News", "weight", 10))));
            }
            if (path.startsWith("/v0.2/api/")) {
                return core(request, path.substring("/v0.2/api/".length()).split("/"));
            }
            if (path.startsWith("/v0.2/groups/")) {
                return group(request, path.substring("/v0.2/groups/".length()).split("/"));
            }
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "IM/INVALID_ARGUMENT", e.getMessage());
        }
        return LocalServer.Response.error(404, "IM/NOT_FOUND", request.method + " " + request.path);
    }

    private LocalServer.Response core(LocalServer.Request request, String[] parts) throws JSONException {
        if (parts[0].equals("conversations") && parts.length == 1) {
            JSONArray items = new JSONArray();
            for (JSONObject conversation : mConversations.values()) {
                if ("20001".equals(request.userId)) {
                    items.put(conversation);
                }
            }
            return LocalServer.Response.json(LocalServer.object("items", items));
        }
        if (parts[0].equals("entity_groups") && parts.length == 2 && mConversations.containsKey(parts[1])) {
            JSONObject conversation = mConversations.get(parts[1]);
            return LocalServer.Response.json(LocalServer.object("type", conversation.getInt("type"),
                    "contact_id", conversation.getString("contact_id")));
        }
        List<JSONObject> messages = parts.length == 3 && parts[0].equals("conversations") ? mMessages.get(parts[1]) : null;
        if (messages == null) {
            return LocalServer.Response.error(404, "IM/NOT_FOUND", request.method + " " + request.path);
        }
        if (parts[2].equals("messages") && request.method.equals("GET")) {
            return LocalServer.Response.json(LocalServer.object("items", new JSONArray(messages)));
        }
        if (parts[2].equals("messages") && request.method.equals("POST")) {
            JSONObject body = new JSONObject(request.body);
            String content = body.optString("content").trim();
            if (content.isEmpty()) {
                return LocalServer.Response.error(400, "IM/EMPTY_CONTENT", "A message needs some text");
            }
            long id = message(parts[1], request.userId, System.currentTimeMillis(), content, null);
            JSONObject sent = messages.get(messages.size() - 1).put("type", body.optString("type", "text"));
            mReadBy.get(id).add(request.userId);
            return LocalServer.Response.json(sent);
        }
        if (parts[2].equals("receipts")) {
            JSONObject group = groupOf(parts[1]);
            int members = group == null ? 0 : group.getJSONObject("roles").length();
            JSONArray items = new JSONArray();
            Set<String> asked = new HashSet<String>(Arrays.asList(request.query.getOrDefault("msg_ids", "").split(",")));
            for (JSONObject message : messages) {
                if (asked.contains(String.valueOf(message.getLong("msg_id")))) {
                    Set<String> read = mReadBy.get(message.getLong("msg_id"));
                    int unread = members - 1 - (read.size() - (read.contains(message.getString("sender")) ? 1 : 0));
                    items.put(LocalServer.object("msg_id", message.getLong("msg_id"), "unread_count", unread, "member_count", members));
                }
            }
            return LocalServer.Response.json(LocalServer.object("items", items));
        }
        return LocalServer.Response.error(404, "IM/NOT_FOUND", request.method + " " + request.path);
    }

    private JSONObject groupOf(String conversation) throws JSONException {
        for (JSONObject group : mGroups.values()) {
            if (group.getString("conversation_id").equals(conversation)) {
                return group;
            }
        }
        return null;
    }

    private LocalServer.Response group(LocalServer.Request request, String[] parts) throws JSONException {
        JSONObject group = mGroups.get(parts[0]);
        if (group == null || !group.getJSONObject("roles").has(String.valueOf(request.userId))) {
            return LocalServer.Response.error(404, "GROUP/NOT_MEMBER", "Not a member of group " + parts[0]);
        }
        JSONObject roles = group.getJSONObject("roles");
        if (parts.length == 1) {
            return LocalServer.Response.json(LocalServer.object("gid", group.getLong("gid"), "name", group.getString("name"),
                    "tag", group.getInt("tag"), "role_id", roles.getInt(request.userId), "conversation_id", group.getString("conversation_id")));
        }
        if (parts[1].equals("members")) {
            JSONArray items = new JSONArray();
            for (java.util.Iterator<String> uids = roles.keys(); uids.hasNext(); ) {
                String uid = uids.next();
                items.put(LocalServer.object("uid", uid, "name", name(uid)));
            }
            return LocalServer.Response.json(LocalServer.object("items", items));
        }
        if (parts[1].equals("level")) {
            return LocalServer.Response.json(group.getJSONObject("level"));
        }
        if (parts[1].equals("roles") && parts.length == 3) {
            int role = Integer.parseInt(parts[2]);
            if (role != 1 && role != 2) {
                return LocalServer.Response.error(404, "GROUP/NO_SUCH_ROLE", "No role " + role);
            }
            return LocalServer.Response.json(LocalServer.object("name", role == 2 ? "Admin" : "Member", "allow_upload_group_file", role == 2));
        }
        return LocalServer.Response.error(404, "GROUP/NOT_FOUND", request.method + " " + request.path);
    }
}
