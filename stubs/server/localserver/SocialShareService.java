package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share server that the share component's social SDK copy talks to (its share_server_url),
 * every answer {st, msg, data} in a 200 response, st 200 for success:
 * <ul>
 * <li>POST v1/keys {ak}: the app's keys and secrets on the platforms, {keys, secrets};</li>
 * <li>POST v1/oauth/token {ak, platform, uid, access_token, expires_in}: keeps a user's platform
 * sign-in, {usid};</li>
 * <li>POST v1/share/multi (and v1/share/comment, with wid) {ak, dc, sns: [{platform, usid}], text,
 * url, pic}: posts the text on each platform as that user, {platforms: {platform: code}, sid,
 * platform}; 5027 for a user with no valid sign-in, st 5006 for an empty text;</li>
 * <li>POST v1/entity {ak, dc}: how often that entity was shared, {share_count}.</li>
 * </ul>
 * An unknown app key answers st 5001. Seed: app key zhjgst-share with a Sina Weibo key.
 */
public final class SocialShareService implements LocalServer.Service {
    private static final String APP_KEY = "zhjgst-share";

    /** A post made on a platform. */
    public static final class Post {
        public final String platform;
        public final String usid;
        public final String text;
        public final String url;

        Post(String platform, String usid, String text, String url) {
            this.platform = platform;
            this.usid = usid;
            this.text = text;
            this.url = url;
        }
    }

    private final Map<String, Long> mSignIns = new HashMap<String, Long>();
    private final List<Post> mPosts = new ArrayList<Post>();
    private final Map<String, Integer> mShareCounts = new HashMap<String, Integer>();

    public synchronized List<Post> posts() {
        return new ArrayList<Post>(mPosts);
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) throws java.io.IOException {
        JSONObject body;
        try {
            body = new JSONObject(request.body);
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "SHARE/INVALID_BODY", "body must be a JSON object");
        }
        if (!"POST".equals(request.method)) {
            return LocalServer.Response.error(404, "SHARE/NOT_FOUND", request.method + " " + request.path);
        }
        if (!APP_KEY.equals(body.optString("ak"))) {
            return answer(5001, "unknown app key " + body.optString("ak"), new JSONObject());
        }
        try {
            switch (request.path) {
                case "/v1/keys":
                    return answer(200, "ok", new JSONObject()
                            .put("keys", new JSONObject().put("sina", "2100000001"))
                            .put("secrets", new JSONObject().put("sina", "zhjgst-sina-secret")));
                case "/v1/oauth/token":
                    return signIn(body);
                case "/v1/share/multi":
                case "/v1/share/comment":
                    return share(body);
                case "/v1/entity": {
                    Integer count = mShareCounts.get(body.optString("dc"));
                    return answer(200, "ok", new JSONObject().put("share_count", count == null ? 0 : count));
                }
                default:
                    return LocalServer.Response.error(404, "SHARE/NOT_FOUND", request.method + " " + request.path);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private LocalServer.Response signIn(JSONObject body) throws JSONException {
        String platform = body.optString("platform");
        String uid = body.optString("uid");
        long expiresIn;
        try {
            expiresIn = Long.parseLong(body.optString("expires_in"));
        } catch (NumberFormatException e) {
            expiresIn = 0;
        }
        if (uid.isEmpty() || body.optString("access_token").isEmpty() || expiresIn <= 0) {
            return answer(5010, "uid, access_token and a positive expires_in are needed", new JSONObject());
        }
        mSignIns.put(platform + "/" + uid, System.currentTimeMillis() + expiresIn * 1000);
        return answer(200, "ok", new JSONObject().put("usid", uid));
    }

    private LocalServer.Response share(JSONObject body) throws JSONException {
        String text = body.optString("text");
        if (text.trim().isEmpty()) {
            return answer(5006, "the text is empty", new JSONObject());
        }
        JSONArray sns = body.optJSONArray("sns");
        JSONObject platforms = new JSONObject();
        JSONObject data = new JSONObject().put("platforms", platforms);
        for (int i = 0; sns != null && i < sns.length(); i++) {
            String platform = sns.getJSONObject(i).optString("platform");
            String usid = sns.getJSONObject(i).optString("usid");
            Long expires = mSignIns.get(platform + "/" + usid);
            if (expires == null || expires < System.currentTimeMillis()) {
                platforms.put(platform, 5027);
                continue;
            }
            mPosts.add(new Post(platform, usid, text, body.optString("url")));
            platforms.put(platform, 200);
            if (!data.has("sid")) {
                data.put("sid", String.valueOf(mPosts.size())).put("platform", platform);
            }
        }
        String dc = body.optString("dc");
        mShareCounts.put(dc, (mShareCounts.containsKey(dc) ? mShareCounts.get(dc) : 0) + (data.has("sid") ? 1 : 0));
        return answer(200, "ok", data);
    }

    private static LocalServer.Response answer(int st, String msg, JSONObject data) {
        return LocalServer.Response.json(LocalServer.object("st", st, "msg", msg, "data", data));
    }
}
