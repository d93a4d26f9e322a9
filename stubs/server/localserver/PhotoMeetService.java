/*
 * Keeps the photo-meet state in memory and stores the seed photos in the ContentService it is
 * given; reset rebuilds that state and the constructor calls it. handle strips a /v0.1 prefix and
 * treats a POST whose X-HTTP-Method-Override is PATCH as a PATCH. It then tries each route in
 * turn, turning an unparsable number into MEETYOU/INVALID_ARGUMENT and a bad body into
 * MEETYOU/INVALID_BODY. Every like goes through like(), which records a meeting time under the
 * pair key the first time both directions exist, so heartbeat, chats, admirers and mutualLovers
 * all read the same mLikes and mMeetTimes. photos() remembers in mShown whom each viewer has
 * already seen, so repeated calls move through the others until data_status drops to 0. A POST to
 * access adds an unknown caller as a person of gender -1 with no photo.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The photo-meet service (photomeet.service.example/v0.1): users with their photo (a dentry in the
 * content service), gender and an anonymous id; likes (heartbeat), a mutual like being a meeting
 * with its time; reports; chats; the tips of the system config; upload sessions opened in the
 * content service. The photos a user is shown are the others of the other gender (all others
 * while the user's gender is unknown, -1) with a photo that is not reported and whom they do not like yet, each once, ten a page;
 * data_status is 1 while a page has photos, 0 after. A user whose own photo is reported gets
 * MEETYOU/PHOTO_IS_REPORTED for photos until a new photo is set. Seed: users 20001..20022 with
 * photos (solid colours), 20002..20019 female, the others male; the signed-in 20001 is liked by
 * 20003, 20005 and 20013, and he and 20004, 20006..20010 like each other; 20022's photo is
 * reported.
 */
public final class PhotoMeetService implements LocalServer.Service {
    private static final int PAGE = 10;
    private static final long SESSION_MILLIS = 60L * 60 * 1000;

    private static final class Person {
        final long uid;
        final int gender;
        final String joinDate;
        String dentryId;
        boolean reported;

        Person(long uid, int gender, String joinDate) {
            this.uid = uid;
            this.gender = gender;
            this.joinDate = joinDate;
        }

        String anonymId() {
            return "anonym-" + Long.toString(uid * 7919L, 36);
        }
    }

    private final ContentService mContent;
    private final Map<Long, Person> mPeople = new LinkedHashMap<Long, Person>();
    /** Who likes whom. */
    private final Map<Long, Set<Long>> mLikes = new HashMap<Long, Set<Long>>();
    /** When two users came to like each other, by "smaller uid-larger uid". */
    private final Map<String, Long> mMeetTimes = new HashMap<String, Long>();
    /** The photos each user was shown already. */
    private final Map<Long, Set<Long>> mShown = new HashMap<Long, Set<Long>>();
    private final List<JSONObject> mReports = new ArrayList<JSONObject>();
    private final List<JSONObject> mChats = new ArrayList<JSONObject>();
    private final Map<Long, Integer> mAccesses = new HashMap<Long, Integer>();
    private final Map<String, String[]> mTips = new HashMap<String, String[]>();

    PhotoMeetService(ContentService content) {
        mContent = content;
        reset();
    }

    /** Back to the seed: every user, like, report, chat and shown photo as at the start. */
    public synchronized void reset() {
        mPeople.clear();
        mLikes.clear();
        mMeetTimes.clear();
        mShown.clear();
        mReports.clear();
        mChats.clear();
        mAccesses.clear();
        for (int i = 0; i < 22; i++) {
            long uid = 20001 + i;
            Person person = new Person(uid, i == 0 || i >= 19 ? 1 : 2, (2008 + i % 8) + "-09-01");
            person.dentryId = "photo-" + uid;
            mContent.put(person.dentryId, ContentService.solidPng(60, 80, 0x203040 + i * 0x0B0907));
            mPeople.put(uid, person);
        }
        mPeople.get(20022L).reported = true;
        long now = System.currentTimeMillis();
        like(20003, 20001, now);
        like(20005, 20001, now);
        like(20013, 20001, now);
        like(20004, 20001, now - 3 * 86400000L);
        like(20001, 20004, now - 2 * 86400000L);
        for (long uid = 20006; uid <= 20010; uid++) {
            like(uid, 20001, now - (uid - 20005) * 3600000L);
            like(20001, uid, now - (uid - 20005) * 3600000L);
        }
        mTips.put("TIP_CONTENT", new String[]{"Nobody likes you yet: the right one is on the way",
                "Nobody likes you yet: a smiling photo helps"});
        mTips.put("MEET_SUCCESS_CONTENT", new String[]{"You like each other: say hi!", "A match: do not keep them waiting"});
    }

    /** True when the user likes the other. */
    public synchronized boolean likes(long from, long to) {
        return mLikes.containsKey(from) && mLikes.get(from).contains(to);
    }

    public synchronized List<JSONObject> chats() {
        return new ArrayList<JSONObject>(mChats);
    }

    public synchronized String photoOf(long uid) {
        return mPeople.get(uid).dentryId;
    }

    public synchronized boolean reported(long uid) {
        return mPeople.get(uid).reported;
    }

    public synchronized int accesses(long uid) {
        return mAccesses.containsKey(uid) ? mAccesses.get(uid) : 0;
    }

    private boolean like(long from, long to, long time) {
        if (!mLikes.containsKey(from)) {
            mLikes.put(from, new HashSet<Long>());
        }
        mLikes.get(from).add(to);
        boolean mutual = likes(to, from);
        String pair = Math.min(from, to) + "-" + Math.max(from, to);
        if (mutual && !mMeetTimes.containsKey(pair)) {
            mMeetTimes.put(pair, time);
        }
        return mutual;
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) throws java.io.IOException {
        String path = request.path.startsWith("/v0.1/") ? request.path.substring(5) : request.path;
        String[] parts = path.substring(1).split("/");
        String method = "POST".equals(request.method) && "PATCH".equals(request.headers.getFirst("X-HTTP-Method-Override"))
                ? "PATCH" : request.method;
        try {
            if ("GET".equals(method) && parts.length == 2 && "users".equals(parts[0])) {
                Person person = mPeople.get(uid(parts[1]));
                return person == null ? notFound(parts[1]) : LocalServer.Response.json(user(person, null));
            }
            if ("GET".equals(method) && parts.length == 2 && "sysconfig".equals(parts[0])) {
                return config(parts[1], request.query.get("locale_type"));
            }
            if ("GET".equals(method) && path.equals("/cs/pphoto/sessions")) {
                return session(request.userId);
            }
            if ("POST".equals(method) && parts.length == 4 && "access".equals(parts[3])) {
                long uid = uid(parts[1]);
                if (!mPeople.containsKey(uid)) {
                    mPeople.put(uid, new Person(uid, -1, ""));
                }
                mAccesses.put(uid, mAccesses.containsKey(uid) ? mAccesses.get(uid) + 1 : 1);
                return LocalServer.Response.json(LocalServer.object("user_id", uid, "accesses", mAccesses.get(uid)));
            }
            if ("GET".equals(method) && path.equals("/photos")) {
                return photos(uid(request.query.get("user_id")));
            }
            if ("GET".equals(method) && parts.length == 2 && "photos".equals(parts[0])) {
                for (Person person : mPeople.values()) {
                    if (parts[1].equals(person.dentryId)) {
                        return LocalServer.Response.json(LocalServer.object("dentry_id", person.dentryId, "anonym_id", person.anonymId()));
                    }
                }
                return LocalServer.Response.error(404, "MEETYOU/PHOTO_NOT_FOUND", "no photo " + parts[1]);
            }
            if ("POST".equals(method) && parts.length == 4 && "heartbeat".equals(parts[3])) {
                return heartbeat(parts[1], new JSONObject(request.body));
            }
            if ("POST".equals(method) && path.equals("/informations")) {
                return report(new JSONObject(request.body));
            }
            if ("POST".equals(method) && parts.length == 4 && "chats".equals(parts[2])) {
                long uid = uid(parts[1]);
                long to = uid(parts[3]);
                if (!likes(uid, to) || !likes(to, uid)) {
                    return LocalServer.Response.error(403, "MEETYOU/NOT_MUTUAL", uid + " and " + to + " have not met");
                }
                JSONObject chat = LocalServer.object("user_id", uid, "to_user_id", to, "chat_time", System.currentTimeMillis());
                mChats.add(chat);
                return LocalServer.Response.json(chat);
            }
            if ("GET".equals(method) && parts.length == 5 && "admirers".equals(parts[2])) {
                long uid = uid(parts[1]);
                int count = 0;
                for (Map.Entry<Long, Set<Long>> likes : mLikes.entrySet()) {
                    count += likes.getValue().contains(uid) ? 1 : 0;
                }
                return LocalServer.Response.json(LocalServer.object("admirer_amount", count));
            }
            if ("GET".equals(method) && parts.length == 3 && "mutual_lovers".equals(parts[2])) {
                return mutualLovers(uid(parts[1]), request.query);
            }
            if ("PATCH".equals(method) && parts.length == 3 && "photos".equals(parts[2])) {
                return changePhoto(uid(parts[1]), request.userId, new JSONObject(request.body));
            }
        } catch (NumberFormatException e) {
            return LocalServer.Response.error(400, "MEETYOU/INVALID_ARGUMENT", String.valueOf(e.getMessage()));
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "MEETYOU/INVALID_BODY", e.getMessage());
        }
        return LocalServer.Response.error(404, "MEETYOU/NOT_FOUND", request.method + " " + request.path);
    }

    private static long uid(String text) {
        return Long.parseLong(text);
    }

    private static LocalServer.Response notFound(String uid) {
        return LocalServer.Response.error(404, "MEETYOU/USER_NOT_FOUND", "no user " + uid);
    }

    private JSONObject user(Person person, Long meetTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        return LocalServer.object("user_id", person.uid, "org_id", 481036337156L, "join_date", person.joinDate,
                "gender", person.gender, "dentry_id", person.dentryId == null ? "" : person.dentryId,
                "id", person.anonymId(), "meet_time", meetTime == null ? JSONObject.NULL : format.format(new Date(meetTime)));
    }

    private LocalServer.Response config(String key, String locale) {
        String[] tips = mTips.get(key);
        if (tips == null) {
            return LocalServer.Response.error(404, "MEETYOU/CONFIG_NOT_FOUND", "no config " + key);
        }
        return LocalServer.Response.json(LocalServer.object("id", key.toLowerCase(Locale.US), "locale", locale,
                "key", key, "value", new JSONArray(java.util.Arrays.asList(tips))));
    }

    private LocalServer.Response session(String caller) {
        if (caller == null) {
            return LocalServer.Response.error(401, "MEETYOU/UNAUTHORIZED", "sign in first");
        }
        Person person = mPeople.get(uid(caller));
        if (person != null && person.reported) {
            return LocalServer.Response.error(403, "MEETYOU/PHOTO_IS_REPORTED", "your photo was reported");
        }
        String path = "/photomeet/" + caller;
        long expireAt = System.currentTimeMillis() + SESSION_MILLIS;
        return LocalServer.Response.json(LocalServer.object("session", mContent.openSession(path, expireAt),
                "service_id", "photomeet", "path", path, "uid", uid(caller), "expire_at", expireAt));
    }

    private LocalServer.Response photos(long viewer) {
        Person me = mPeople.get(viewer);
        if (me == null) {
            return notFound(String.valueOf(viewer));
        }
        if (me.reported) {
            return LocalServer.Response.error(403, "MEETYOU/PHOTO_IS_REPORTED", "your photo was reported");
        }
        if (!mShown.containsKey(viewer)) {
            mShown.put(viewer, new HashSet<Long>());
        }
        JSONArray items = new JSONArray();
        for (Person other : mPeople.values()) {
            if (items.length() < PAGE && other.uid != viewer && other.dentryId != null && !other.reported
                    && (me.gender == -1 || other.gender != me.gender) && !likes(viewer, other.uid)
                    && mShown.get(viewer).add(other.uid)) {
                items.put(LocalServer.object("anonym_id", other.anonymId(), "dentry_id", other.dentryId));
            }
        }
        return LocalServer.Response.json(LocalServer.object("data_status", items.length() > 0 ? 1 : 0, "items", items));
    }

    private Person byAnonymId(String anonymId) {
        for (Person person : mPeople.values()) {
            if (person.anonymId().equals(anonymId)) {
                return person;
            }
        }
        return null;
    }

    private LocalServer.Response heartbeat(String anonymId, JSONObject body) throws JSONException {
        Person target = byAnonymId(anonymId);
        if (target == null) {
            return LocalServer.Response.error(404, "MEETYOU/USER_NOT_FOUND", "no user " + anonymId);
        }
        long from = body.getLong("from_uid");
        if (from == target.uid || !mPeople.containsKey(from)) {
            return LocalServer.Response.error(400, "MEETYOU/INVALID_LIKE", from + " cannot like " + anonymId);
        }
        boolean mutual = like(from, target.uid, System.currentTimeMillis());
        return LocalServer.Response.json(LocalServer.object("status", mutual ? 1 : 0, "to_user_id", mutual ? target.uid : 0));
    }

    private LocalServer.Response report(JSONObject body) throws JSONException {
        Person target = byAnonymId(body.getString("anonym_id"));
        if (target == null || !body.getString("dentry_id").equals(target.dentryId)) {
            return LocalServer.Response.error(404, "MEETYOU/PHOTO_NOT_FOUND", "no such photo " + body.optString("dentry_id"));
        }
        target.reported = true;
        mReports.add(body);
        return LocalServer.Response.json(LocalServer.object("anonym_id", target.anonymId(), "reports", mReports.size()));
    }

    private LocalServer.Response mutualLovers(long uid, Map<String, String> query) {
        long before = query.containsKey("meet_time") ? Long.parseLong(query.get("meet_time")) : Long.MAX_VALUE;
        int offset = Integer.parseInt(query.getOrDefault("$offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("$limit", "10"));
        List<Object[]> met = new ArrayList<Object[]>();
        for (Person other : mPeople.values()) {
            Long time = mMeetTimes.get(Math.min(uid, other.uid) + "-" + Math.max(uid, other.uid));
            if (other.uid != uid && time != null && time <= before) {
                met.add(new Object[]{other, time});
            }
        }
        met.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        JSONArray items = new JSONArray();
        for (int i = offset; i < Math.min(met.size(), offset + limit); i++) {
            items.put(user((Person) met.get(i)[0], (Long) met.get(i)[1]));
        }
        JSONObject result = LocalServer.object("items", items);
        if (Boolean.parseBoolean(query.get("$count"))) {
            result = LocalServer.object("count", met.size(), "items", items);
        }
        return LocalServer.Response.json(result);
    }

    private LocalServer.Response changePhoto(long uid, String caller, JSONObject body) throws JSONException {
        Person person = mPeople.get(uid);
        if (person == null) {
            return notFound(String.valueOf(uid));
        }
        if (!String.valueOf(uid).equals(caller)) {
            return LocalServer.Response.error(403, "MEETYOU/FORBIDDEN", "only the user changes the photo");
        }
        String dentryId = body.getString("dentry_id");
        if (mContent.file(dentryId) == null) {
            return LocalServer.Response.error(400, "MEETYOU/INVALID_DENTRY", "no file " + dentryId);
        }
        person.dentryId = dentryId;
        person.reported = false;
        return LocalServer.Response.json(user(person, null));
    }
}
