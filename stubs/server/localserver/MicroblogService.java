package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The weibo services, one state for two hosts. The microblog service (microblog.service.example,
 * /v0.1): GET microblogs?ids= answers the posts it has of those ids (unknown ids left out), each
 * with the caller's (X-User-Id) rewards of it, whether the caller follows its author and its
 * forwards (retweet_num, the shares of its counter); a post
 * with a secret gives its visible text (the whole text less the secret slice) and the whole text
 * in its cipher; POST microblogs/{id}/actions/sync and .../delete (the author's own post only);
 * PUT users/{uid}/followings/{uid2} (the caller follows another user); GET votes?ids= (no votes).
 * The interaction service (interaction.service.example, /v0.1): GET counters?object_ids= answers
 * each post's praises (and whether the caller praised it), comments and shares; POST praises
 * {object_id, praise} praises a post or takes the caller's praise back, answering its counter.
 * Seed: posts 1-6 of users 20002-20006 and 20001, with images, places, a circle, rewards, secrets
 * of each kind; 20001 follows 20004.
 */
final class MicroblogService implements LocalServer.Service {
    private final Map<String, JSONObject> mPosts = new LinkedHashMap<String, JSONObject>();
    /** Per post: the whole text and the secret's place and kind, when it has one. */
    private final Map<String, JSONObject> mSecrets = new HashMap<String, JSONObject>();
    /** Per post and currency: what each user gave. */
    private final Map<String, Map<String, Map<String, Integer>>> mRewards = new HashMap<String, Map<String, Map<String, Integer>>>();
    private final Map<String, Set<String>> mPraisers = new HashMap<String, Set<String>>();
    private final Map<String, int[]> mCounts = new HashMap<String, int[]>();
    private final Map<String, Set<String>> mFollowings = new HashMap<String, Set<String>>();

    MicroblogService(ContentService content) {
        long now = System.currentTimeMillis();
        post("1", 20002, now - 3600000L, "Spring reunion on May 1. Meeting point: Room 204, Building A. See you all!",
                "Room 204, Building A", "reward_flower", "10", "img-1-a,img-1-b", "Old Campus Gate", 42, 55, 8, 3);
        post("2", 20003, now - 7200000L, "The class photo album is ready. Password: spring2008. Enjoy!",
                "spring2008", "reward_emoney", "50", null, null, 17, 12, 2, 0);
        post("3", 20004, now - 86400000L, "Job opening at our lab, contact me at zhang.wei@lab.example for details.",
                "zhang.wei@lab.example", "follow", "0", null, "Science Park", 5, 3, 1, 1);
        post("4", 20005, now - 90000000L, "My new article is out: the secret title is Letters from 2008. Comments welcome.",
                "Letters from 2008", "follow", "0", null, null, 8, 1, 0, 0);
        post("5", 20001, now - 100000000L, "Reunion budget: venue 3000, dinner 5000. Thanks for the donations!",
                "venue 3000, dinner 5000", "reward_flower", "100", null, null, 30, 9, 4, 0);
        post("6", 20006, now - 120000000L, "Concert photos are online at https://photos.example/concert", null, null, null,
                "img-6-a", null, 120, 104, 15, 6);
        try {
            mPosts.get("1").put("scope_type", "circle").put("scope_id", "c2008").put("scope_name", "Class of 2008");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        reward("1", "20001", "flower", 12);
        reward("1", "20003", "emoney", 30);
        reward("2", "20001", "emoney", 20);
        reward("5", "20002", "flower", 5);
        mPraisers.get("1").add("20001");
        follow("20001", "20004");
        content.put("img-1-a", ContentService.solidPng(64, 48, 0x8ECAE6));
        content.put("img-1-b", ContentService.solidPng(48, 64, 0x219EBC));
        content.put("img-6-a", ContentService.solidPng(64, 64, 0xFFB703));
    }

    private void post(String id, long uid, long time, String text, String secret, String type, String condition,
                      String images, String place, int glances, int praises, int comments, int shares) {
        try {
            JSONObject post = LocalServer.object("id", id, "mid", Long.parseLong(id), "uid", uid, "created_at", time,
                    "content", text, "source", "Android", "glance_num", glances, "root_status", 0);
            if (images != null) {
                JSONObject addition = new JSONObject();
                JSONObject sizes = new JSONObject();
                for (String image : images.split(",")) {
                    addition.put(image, "${cdn}/download?dentryId=" + image);
                    sizes.put(image, LocalServer.object("width", 64, "height", 64));
                }
                post.put("image", images).put("addition", addition.put("imageSize", sizes).toString());
            }
            if (place != null) {
                post.put("geo", LocalServer.object("lat", 26.08, "lng", 119.3, "ext", LocalServer.object("add_name", place)));
            }
            if (secret != null) {
                int location = text.indexOf(secret);
                post.put("content", text.substring(0, location) + text.substring(location + secret.length()));
                post.put("cipher", LocalServer.object("content", text).toString());
                post.put("visibility", LocalServer.object("type", type, "condition", condition, "location", location,
                        "length", secret.length()));
            }
            mPosts.put(id, post);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mPraisers.put(id, new LinkedHashSet<String>());
        mCounts.put(id, new int[]{praises, comments, shares});
        mRewards.put(id, new HashMap<String, Map<String, Integer>>());
    }

    private void reward(String id, String uid, String currency, int amount) {
        Map<String, Integer> given = mRewards.get(id).get(currency);
        if (given == null) {
            given = new LinkedHashMap<String, Integer>();
            mRewards.get(id).put(currency, given);
        }
        given.put(uid, (given.containsKey(uid) ? given.get(uid) : 0) + amount);
    }

    private void follow(String uid, String followed) {
        if (!mFollowings.containsKey(uid)) {
            mFollowings.put(uid, new LinkedHashSet<String>());
        }
        mFollowings.get(uid).add(followed);
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) throws java.io.IOException {
        String[] parts = request.path.split("/");
        String caller = request.userId == null ? "" : request.userId;
        try {
            if ("GET".equals(request.method) && request.path.endsWith("/microblogs")) {
                JSONArray items = new JSONArray();
                for (String id : request.query.get("ids").split(",")) {
                    if (mPosts.containsKey(id)) {
                        items.put(answer(id, caller, request));
                    }
                }
                return LocalServer.Response.json(LocalServer.object("items", items, "count", items.length()));
            }
            if ("POST".equals(request.method) && parts.length == 6 && "microblogs".equals(parts[2]) && mPosts.containsKey(parts[3])) {
                if ("delete".equals(parts[5])) {
                    if (!caller.equals(String.valueOf(mPosts.get(parts[3]).getLong("uid")))) {
                        return LocalServer.Response.error(403, "WEIBO/FORBIDDEN", "only the author may delete a post");
                    }
                    mPosts.remove(parts[3]);
                }
                return LocalServer.Response.json(new JSONObject());
            }
            if ("PUT".equals(request.method) && parts.length == 6 && "followings".equals(parts[4])) {
                if (!parts[3].equals(caller) || parts[3].equals(parts[5])) {
                    return LocalServer.Response.error(400, "WEIBO/INVALID_FOLLOW", "a user follows others, as themselves");
                }
                follow(parts[3], parts[5]);
                return LocalServer.Response.json(new JSONObject());
            }
            if ("GET".equals(request.method) && request.path.endsWith("/votes")) {
                return LocalServer.Response.json(LocalServer.object("items", new JSONArray()));
            }
            if ("GET".equals(request.method) && request.path.endsWith("/counters")) {
                JSONArray items = new JSONArray();
                for (String id : request.query.get("object_ids").split(",")) {
                    if (mCounts.containsKey(id)) {
                        items.put(counter(id, caller));
                    }
                }
                return LocalServer.Response.json(LocalServer.object("items", items));
            }
            if ("POST".equals(request.method) && request.path.endsWith("/praises")) {
                JSONObject body = new JSONObject(request.body);
                String id = body.getString("object_id");
                if (!mCounts.containsKey(id)) {
                    return LocalServer.Response.error(404, "CMTIRT/OBJECT_NOT_FOUND", "no post " + id);
                }
                boolean praise = body.getBoolean("praise");
                if (praise != mPraisers.get(id).contains(caller)) {
                    if (praise) {
                        mPraisers.get(id).add(caller);
                    } else {
                        mPraisers.get(id).remove(caller);
                    }
                    mCounts.get(id)[0] += praise ? 1 : -1;
                }
                return LocalServer.Response.json(counter(id, caller));
            }
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "WEIBO/INVALID_ARGUMENT", e.getMessage());
        }
        return LocalServer.Response.error(404, "WEIBO/NOT_FOUND", request.method + " " + request.path);
    }

    private JSONObject answer(String id, String caller, LocalServer.Request request) throws JSONException {
        JSONObject post = new JSONObject(mPosts.get(id).toString());
        if (post.has("addition")) {
            // image addresses on this server's content service, as the caller reaches it
            String cdn = "http://" + request.headers.getFirst("Host") + "/cdn.content.example";
            post.put("addition", post.getString("addition").replace("${cdn}", cdn));
        }
        List<JSONObject> mine = new ArrayList<JSONObject>();
        Set<String> users = new LinkedHashSet<String>();
        int[] totals = new int[2];
        for (Map.Entry<String, Map<String, Integer>> currency : mRewards.get(id).entrySet()) {
            for (Map.Entry<String, Integer> given : currency.getValue().entrySet()) {
                users.add(given.getKey());
                totals["flower".equals(currency.getKey()) ? 0 : 1] += given.getValue();
                if (given.getKey().equals(caller)) {
                    mine.add(LocalServer.object("currency", currency.getKey(), "amount", given.getValue()));
                }
            }
        }
        post.put("reward", LocalServer.object("user_count", users.size(), "flower", totals[0], "emoney", totals[1],
                "uids", new JSONArray(users), "my_awardeds", new JSONArray(mine)));
        Set<String> followings = mFollowings.get(caller);
        post.put("is_followed", followings != null && followings.contains(String.valueOf(post.getLong("uid"))));
        post.put("retweet_num", mCounts.get(id)[2]);
        return post;
    }

    private JSONObject counter(String id, String caller) {
        int[] counts = mCounts.get(id);
        boolean praised = mPraisers.get(id).contains(caller);
        return LocalServer.object("object_id", id, "praise", counts[0], "is_praised", praised, "praised_already",
                praised ? 1 : 0, "praised_remain", praised ? 0 : 1, "comment", counts[1], "shared", counts[2]);
    }
}
