/*
 * Keeps all state in memory: per-user item lists of JSON objects, a received-flower counter per
 * uid and messages keyed "kind uid". handle strips the version prefix and requires X-User-Id, then
 * routes by method and regex. Bad JSON or numbers become 400 answers. take checks the total first,
 * then drains items oldest first and leaves emptied items in place; listing skips them, but lookup
 * by id still returns them. send moves flowers from the caller's items into the target's counter.
 * Recommendations come only from uids in that counter. Unset settings answer a default flower
 * message.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backpack service (items a user holds, flowers), below its version segment; the caller is
 * the X-User-Id header.
 * <ul>
 * <li>GET c/items?item_type_id=&amp;$offset=&amp;$limit= {count, items:[{id, item_type_id, amount}]},
 * c/items/count?item_type_id= {amount}, c/items/{id} (the caller's items only)</li>
 * <li>GET c/flower/{type}/receivedCount?target_uid= {amount}; c/flower/{type}/validCount?target_uid=
 * {valid_count}: the caller's flowers, none for the caller themself; c/flower/recommendation/{type}?$limit=
 * {items:[uid]}: other users, most flowers received first</li>
 * <li>POST c/flower/send/nogami/{type}/to/{uid}/{n} {addition, ...}: moves n of the caller's flowers
 * to uid's received ones, {amount, received_count}</li>
 * <li>GET c/user_setting/receive_message?item_type_id=&amp;uid= and c/user_setting/thank_message
 * (the caller's) {item_type_id, message, voice_message, duration}; PUT them with {item_type_id,
 * message, voice_message}</li>
 * </ul>
 * Flower type 0 is the default flower, item type 20000. Lottery tickets are items too: the lottery
 * service uses one per draw (useItem).
 */
public final class BackpackService implements LocalServer.Service {
    public static final int FLOWER_TYPE = 20000;
    public static final int LOTTERY_TICKET_TYPE = 10000;

    private static final Pattern ITEM = Pattern.compile("/c/items/(\\d+)");
    private static final Pattern FLOWER_COUNT = Pattern.compile("/c/flower/(\\d+)/(receivedCount|validCount)");
    private static final Pattern RECOMMENDATION = Pattern.compile("/c/flower/recommendation/(\\d+)");
    private static final Pattern SEND = Pattern.compile("/c/flower/send/nogami/(\\d+)/to/(\\d+)/(-?\\d+)");
    private static final Pattern SETTING = Pattern.compile("/c/user_setting/(receive|thank)_message");

    /** uid: the items ({id, item_type_id, amount}) the user holds. */
    private final Map<Long, List<JSONObject>> mItems = new LinkedHashMap<Long, List<JSONObject>>();
    private final Map<Long, Integer> mReceived = new LinkedHashMap<Long, Integer>();
    /** "receive uid" / "thank uid": {item_type_id, message, voice_message, duration}. */
    private final Map<String, JSONObject> mMessages = new LinkedHashMap<String, JSONObject>();
    private int mNextItemId = 501;

    public BackpackService() {
        addItem(20001, LOTTERY_TICKET_TYPE, 3);
        addItem(20001, LOTTERY_TICKET_TYPE, 2);
        addItem(20001, FLOWER_TYPE, 10);
        addItem(20002, FLOWER_TYPE, 4);
        long[] users = {20001, 20002, 20003, 20004, 20005, 20006};
        int[] received = {12, 5, 0, 9, 2, 7};
        for (int i = 0; i < users.length; i++) {
            mReceived.put(users[i], received[i]);
        }
        setMessage("receive", 20002, "Thank you for every flower!");
        setMessage("receive", 20004, "Flowers make my day");
        setMessage("thank", 20001, "Thanks a lot!");
    }

    /** Gives a user an amount of an item type, as a new item; answers its id. */
    public synchronized int addItem(long uid, int itemTypeId, int amount) {
        List<JSONObject> items = mItems.get(uid);
        if (items == null) {
            items = new ArrayList<JSONObject>();
            mItems.put(uid, items);
        }
        int id = mNextItemId++;
        items.add(LocalServer.object("id", id, "item_type_id", itemTypeId, "amount", amount));
        return id;
    }

    /** How much of an item type the user holds. */
    public synchronized int count(long uid, int itemTypeId) {
        int count = 0;
        for (JSONObject item : items(uid)) {
            if (item.optInt("item_type_id") == itemTypeId) {
                count += item.optInt("amount");
            }
        }
        return count;
    }

    /** Takes one of the item type from the user's oldest item that has any; false when none. */
    public synchronized boolean useItem(long uid, int itemTypeId) {
        return take(uid, itemTypeId, 1);
    }

    public synchronized int received(long uid) {
        Integer count = mReceived.get(uid);
        return count == null ? 0 : count;
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) throws java.io.IOException {
        String path = request.path.replaceFirst("^/v[0-9.]+", "");
        String caller = request.headers.getFirst("X-User-Id");
        if (caller == null) {
            return LocalServer.Response.error(401, "PACK/AUTH_REQUIRED", "no signed-in user");
        }
        long uid = Long.parseLong(caller);
        try {
            Matcher m;
            if ("GET".equals(request.method) && path.equals("/c/items")) {
                return items(uid, request);
            } else if ("GET".equals(request.method) && path.equals("/c/items/count")) {
                return LocalServer.Response.json(LocalServer.object("amount", count(uid, number(request.query.get("item_type_id")))));
            } else if ("GET".equals(request.method) && (m = ITEM.matcher(path)).matches()) {
                for (JSONObject item : items(uid)) {
                    if (item.optInt("id") == Integer.parseInt(m.group(1))) {
                        return LocalServer.Response.json(item);
                    }
                }
                return LocalServer.Response.error(404, "PACK/ITEM_NOT_FOUND", "no item " + m.group(1));
            } else if ("GET".equals(request.method) && (m = FLOWER_COUNT.matcher(path)).matches()) {
                long target = Long.parseLong(request.query.get("target_uid").trim());
                return "receivedCount".equals(m.group(2))
                        ? LocalServer.Response.json(LocalServer.object("amount", received(target)))
                        : LocalServer.Response.json(LocalServer.object("valid_count",
                                target == uid ? 0 : count(uid, flowerType(m.group(1)))));
            } else if ("GET".equals(request.method) && (m = RECOMMENDATION.matcher(path)).matches()) {
                return recommendation(uid, number(request.query.get("$limit")));
            } else if ("POST".equals(request.method) && (m = SEND.matcher(path)).matches()) {
                return send(uid, flowerType(m.group(1)), Long.parseLong(m.group(2)), Integer.parseInt(m.group(3)));
            } else if ((m = SETTING.matcher(path)).matches()) {
                String key = m.group(1) + " " + ("receive".equals(m.group(1)) && request.query.containsKey("uid")
                        ? Long.parseLong(request.query.get("uid").trim()) : uid);
                if ("PUT".equals(request.method)) {
                    JSONObject body = new JSONObject(request.body);
                    mMessages.put(key, body);
                    return LocalServer.Response.json(body);
                }
                JSONObject message = mMessages.get(key);
                return LocalServer.Response.json(message != null ? message
                        : LocalServer.object("item_type_id", FLOWER_TYPE, "message", "", "voice_message", ""));
            }
        } catch (JSONException | IllegalArgumentException e) {
            return LocalServer.Response.error(400, "PACK/INVALID_ARGUMENT", String.valueOf(e.getMessage()));
        }
        return LocalServer.Response.error(404, "PACK/NOT_FOUND", request.method + " " + request.path);
    }

    private LocalServer.Response items(long uid, LocalServer.Request request) {
        int type = number(request.query.get("item_type_id"));
        List<JSONObject> matching = new ArrayList<JSONObject>();
        for (JSONObject item : items(uid)) {
            if (item.optInt("item_type_id") == type && item.optInt("amount") > 0) {
                matching.add(item);
            }
        }
        int offset = request.query.containsKey("$offset") ? number(request.query.get("$offset")) : 0;
        int limit = request.query.containsKey("$limit") ? number(request.query.get("$limit")) : 20;
        List<JSONObject> page = matching.subList(Math.min(offset, matching.size()), Math.min(offset + limit, matching.size()));
        return LocalServer.Response.json(LocalServer.object("count", matching.size(), "items", new JSONArray(page)));
    }

    private LocalServer.Response recommendation(final long uid, int limit) {
        List<Long> users = new ArrayList<Long>(mReceived.keySet());
        users.remove(uid);
        Collections.sort(users, new Comparator<Long>() {
            @Override
            public int compare(Long a, Long b) {
                return received(b) - received(a);
            }
        });
        return LocalServer.Response.json(LocalServer.object("items",
                new JSONArray(users.subList(0, Math.min(Math.max(limit, 0), users.size())))));
    }

    private LocalServer.Response send(long uid, int type, long target, int amount) {
        if (amount <= 0) {
            return LocalServer.Response.error(400, "PACK/INVALID_AMOUNT", "Give at least one flower");
        }
        if (target == uid) {
            return LocalServer.Response.error(400, "PACK/CANNOT_SEND_TO_SELF", "You cannot give yourself flowers");
        }
        if (!take(uid, type, amount)) {
            return LocalServer.Response.error(403, "PACK/ITEM_NOT_ENOUGH",
                    "You have only " + count(uid, type) + " flowers");
        }
        mReceived.put(target, received(target) + amount);
        return LocalServer.Response.json(LocalServer.object("amount", amount, "received_count", received(target)));
    }

    private boolean take(long uid, int itemTypeId, int amount) {
        if (count(uid, itemTypeId) < amount) {
            return false;
        }
        for (JSONObject item : items(uid)) {
            if (amount > 0 && item.optInt("item_type_id") == itemTypeId) {
                int used = Math.min(amount, item.optInt("amount"));
                put(item, "amount", item.optInt("amount") - used);
                amount -= used;
            }
        }
        return true;
    }

    private List<JSONObject> items(long uid) {
        List<JSONObject> items = mItems.get(uid);
        return items == null ? Collections.<JSONObject>emptyList() : items;
    }

    private void setMessage(String kind, long uid, String text) {
        mMessages.put(kind + " " + uid, LocalServer.object("item_type_id", FLOWER_TYPE, "message", text, "voice_message", ""));
    }

    private static int flowerType(String type) {
        int value = Integer.parseInt(type);
        return value == 0 ? FLOWER_TYPE : value;
    }

    private static int number(String text) {
        return Integer.parseInt(text == null ? "" : text.trim());
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
