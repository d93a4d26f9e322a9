package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The birthday wishes service (below /v0.1): birthday users by day, blessings (one per blesser,
 * birthday user and year, on the birthday only) and their logs, surprises (text, audio, video or
 * red envelope) sent and received, their senders and counts, and a blesser's surprise task. The
 * caller is the X-User-Id user. Errors name the request's Accept-Language (en, zh-CN) where the
 * app compares the text. Seed: users 20002-20004 have their birthday today, 20005 and 20006
 * tomorrow, 20001 three days ago (three days ahead early in January), with wishes and surprises for 20001 from that birthday.
 */
final class BirthdayService implements LocalServer.Service {
    private static final List<String> TYPES = Arrays.asList("TEXT", "AUDIO", "VIDEO", "BONUS");

    /** Birthday (month and day, MMdd) by user id. */
    private final Map<String, String> mBirthdays = new LinkedHashMap<String, String>();
    private final List<JSONObject> mBlessings = new ArrayList<JSONObject>();
    private final List<JSONObject> mSurprises = new ArrayList<JSONObject>();

    BirthdayService(ContentService content) {
        Calendar day = Calendar.getInstance();
        for (String uid : new String[]{"20002", "20003", "20004"}) {
            mBirthdays.put(uid, format("MMdd", day.getTime()));
        }
        day.add(Calendar.DATE, 1);
        mBirthdays.put("20005", format("MMdd", day.getTime()));
        mBirthdays.put("20006", format("MMdd", day.getTime()));
        day.add(Calendar.DATE, -4);
        if (day.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            day.add(Calendar.DATE, 6);
        }
        mBirthdays.put("20001", format("MMdd", day.getTime()));
        int year = day.get(Calendar.YEAR);
        String time = format("yyyy-MM-dd", day.getTime());
        for (String uid : new String[]{"20002", "20003", "20004", "20005"}) {
            mBlessings.add(LocalServer.object("user_id", uid, "birthday_user_id", "20001", "bless_year", year,
                    "bless_time", time + " 09:0" + uid.charAt(4)));
        }
        mBlessings.add(LocalServer.object("user_id", "20002", "birthday_user_id", "20001", "bless_year", year - 1,
                "bless_time", (year - 1) + time.substring(4) + " 10:00"));
        String birthday = format("yyyyMMdd", day.getTime());
        surprise("20002", "20001", year, birthday, "TEXT", "Happy birthday, Li Lei!", time + " 09:02");
        surprise("20003", "20001", year, birthday, "AUDIO", "wishes-20003.amr", time + " 09:03");
        surprise("20004", "20001", year, birthday, "BONUS", "88", time + " 09:04");
        surprise("20005", "20001", year, birthday, "BONUS", "66", time + " 09:05");
        surprise("20001", "20006", year - 1, (year - 1) + mBirthdays.get("20006"), "TEXT", "All the best!", (year - 1) + "-01-01 08:00");
        int[] colours = {0xE76F51, 0x2A9D8F, 0, 0xE9C46A, 0x264653};
        for (int i = 0; i < colours.length; i++) {
            if (colours[i] != 0) {
                content.putAvatar(String.valueOf(20002 + i), ContentService.solidPng(32, 32, colours[i]));
            }
        }
    }

    private void surprise(String from, String to, int year, String birthday, String type, String content, String time) {
        mSurprises.add(LocalServer.object("id", String.valueOf(mSurprises.size() + 1), "type", type, "send_uid", from,
                "receive_uid", to, "year", year, "birthday", birthday, "content", content, "create_time", time));
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) throws java.io.IOException {
        String path = request.path.startsWith("/v0.1/") ? request.path.substring(5) : request.path;
        String[] parts = path.split("/");
        String me = request.userId;
        try {
            if ("GET".equals(request.method) && "/birthday_users".equals(path)) {
                return users(request.query.get("date"));
            }
            if (parts.length == 5 && "POST".equals(request.method) && path.endsWith("/actions/bless")) {
                return bless(me, parts[2], "zh-CN".equals(request.headers.getFirst("Accept-Language")));
            }
            if (parts.length == 4 && "GET".equals(request.method) && "bless_logs".equals(parts[3])) {
                return blessLogs(parts[2], request.query);
            }
            if (parts.length == 4 && "GET".equals(request.method) && "surprise_task".equals(parts[3])) {
                return surpriseTask(me, parts[2], request.query);
            }
            if ("POST".equals(request.method) && "/surprises".equals(path)) {
                return sendSurprise(me, new JSONObject(request.body));
            }
            if ("GET".equals(request.method) && path.startsWith("/surprises/")) {
                return surprises(me, parts[2], request.query);
            }
        } catch (JSONException | NumberFormatException e) {
            return LocalServer.Response.error(400, "BIRTHDAY/INVALID_ARGUMENT", e.getMessage());
        }
        return LocalServer.Response.error(404, "BIRTHDAY/NOT_FOUND", request.method + " " + request.path);
    }

    /** The users whose birthday falls on the day (yyyyMMdd; today without one). */
    private LocalServer.Response users(String date) throws JSONException {
        String day = date == null ? format("yyyyMMdd", new Date()) : date;
        if (!day.matches("\\d{8}")) {
            return LocalServer.Response.error(400, "BIRTHDAY/INVALID_DATE", "date must be yyyyMMdd: " + date);
        }
        JSONArray items = new JSONArray();
        for (Map.Entry<String, String> user : mBirthdays.entrySet()) {
            if (user.getValue().equals(day.substring(4))) {
                int count = blessings(user.getKey(), Integer.parseInt(day.substring(0, 4))).size();
                items.put(LocalServer.object("user_id", user.getKey(),
                        "bless_info", LocalServer.object("bless_day", day, "bless_count", count)));
            }
        }
        return LocalServer.Response.json(LocalServer.object("items", items));
    }

    private LocalServer.Response bless(String me, String uid, boolean chinese) {
        String today = format("MMdd", new Date());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (!today.equals(mBirthdays.get(uid))) {
            return LocalServer.Response.error(400, "BIRTHDAY/NOT_BIRTHDAY", "user " + uid + " has no birthday today");
        }
        for (JSONObject blessing : blessings(uid, year)) {
            if (blessing.optString("user_id").equals(me)) {
                return LocalServer.Response.error(400, "BIRTHDAY/HAS_BLESSED",
                        chinese ? "你已经送过祝福了" : "You have already sent your wishes");
            }
        }
        JSONObject blessing = LocalServer.object("user_id", me, "birthday_user_id", uid, "bless_year", year,
                "bless_time", format("yyyy-MM-dd HH:mm", new Date()));
        mBlessings.add(blessing);
        return LocalServer.Response.json(blessing);
    }

    /** A user's blessings of a year (any year for 0), newest first. */
    private List<JSONObject> blessings(String uid, int year) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject blessing : mBlessings) {
            if (blessing.optString("birthday_user_id").equals(uid) && (year <= 0 || blessing.optInt("bless_year") == year)) {
                found.add(0, blessing);
            }
        }
        return found;
    }

    private LocalServer.Response blessLogs(String uid, Map<String, String> query) throws JSONException {
        String year = query.get("bless_year");
        return page(blessings(uid, year == null ? 0 : Integer.parseInt(year)), query.get("$offset"), query.get("$limit"));
    }

    private static LocalServer.Response page(List<JSONObject> all, String offset, String limit) throws JSONException {
        int from = offset == null ? 0 : Integer.parseInt(offset);
        int count = limit == null ? 20 : Integer.parseInt(limit);
        JSONArray items = new JSONArray();
        for (int i = from; i < all.size() && i < from + count; i++) {
            items.put(all.get(i));
        }
        return LocalServer.Response.json(LocalServer.object("total", all.size(), "items", items));
    }

    private LocalServer.Response surpriseTask(String me, String uid, Map<String, String> query) {
        if (!mBirthdays.containsKey(uid)) {
            return LocalServer.Response.error(404, "BIRTHDAY/USER_NOT_FOUND", "no birthday user " + uid);
        }
        int year = query.get("year") == null ? Calendar.getInstance().get(Calendar.YEAR) : Integer.parseInt(query.get("year"));
        String birthday = query.get("birthday") == null ? year + mBirthdays.get(uid) : query.get("birthday");
        int sent = 0;
        for (JSONObject surprise : mSurprises) {
            if (surprise.optString("send_uid").equals(me) && surprise.optString("receive_uid").equals(uid)
                    && surprise.optInt("year") == year) {
                sent++;
            }
        }
        return LocalServer.Response.json(LocalServer.object("birthday_user_id", uid, "year", year, "birthday", birthday, "sent", sent));
    }

    private LocalServer.Response sendSurprise(String me, JSONObject body) throws JSONException {
        String type = body.optString("type");
        String to = body.optString("receive_uid");
        if (!TYPES.contains(type)) {
            return LocalServer.Response.error(400, "BIRTHDAY/INVALID_TYPE", "type must be one of " + TYPES);
        }
        if (!mBirthdays.containsKey(to) || to.equals(me)) {
            return LocalServer.Response.error(400, "BIRTHDAY/INVALID_RECEIVER", "cannot send a surprise to " + to);
        }
        if (body.optString("content").isEmpty()) {
            return LocalServer.Response.error(400, "BIRTHDAY/EMPTY_CONTENT", "a surprise needs a content");
        }
        int year = body.optInt("year") > 0 ? body.optInt("year") : Calendar.getInstance().get(Calendar.YEAR);
        String birthday = body.optString("birthday");
        surprise(me, to, year, birthday.isEmpty() || "null".equals(birthday) ? year + mBirthdays.get(to) : birthday,
                type, body.optString("content"), format("yyyy-MM-dd HH:mm", new Date()));
        return LocalServer.Response.json(mSurprises.get(mSurprises.size() - 1));
    }

    /** received, sent, senders and stats, each from the caller's side. */
    private LocalServer.Response surprises(String me, String what, Map<String, String> query) throws JSONException {
        String type = query.get("type");
        boolean sent = "sent".equals(what);
        String year = sent ? query.get("bless_year") : query.get("year");
        if (sent && year == null) {
            year = query.get("receive_year");
        }
        String other = sent ? query.get("receive_uid") : query.get("send_uid");
        String receiver = sent ? null : (query.get("receive_uid") == null ? me : query.get("receive_uid"));
        if ("stats".equals(what)) {
            int received = 0;
            int given = 0;
            for (JSONObject surprise : mSurprises) {
                if (year == null || String.valueOf(surprise.optInt("year")).equals(year)) {
                    received += surprise.optString("receive_uid").equals(me) ? 1 : 0;
                    given += surprise.optString("send_uid").equals(me) ? 1 : 0;
                }
            }
            return LocalServer.Response.json(LocalServer.object("received", received, "sent", given));
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject surprise : mSurprises) {
            boolean mine = sent ? surprise.optString("send_uid").equals(me) : surprise.optString("receive_uid").equals(receiver);
            if (mine && (type == null || type.equals(surprise.optString("type")))
                    && (year == null || String.valueOf(surprise.optInt("year")).equals(year))
                    && (other == null || other.equals(surprise.optString(sent ? "receive_uid" : "send_uid")))) {
                found.add(0, surprise);
            }
        }
        if ("senders".equals(what)) {
            Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
            for (JSONObject surprise : found) {
                String from = surprise.optString("send_uid");
                counts.put(from, counts.containsKey(from) ? counts.get(from) + 1 : 1);
            }
            List<JSONObject> senders = new ArrayList<JSONObject>();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                senders.add(LocalServer.object("send_uid", count.getKey(), "count", count.getValue()));
            }
            return page(senders, query.get("offset"), query.get("limit"));
        }
        if (!sent && !"received".equals(what)) {
            return LocalServer.Response.error(404, "BIRTHDAY/NOT_FOUND", "GET /surprises/" + what);
        }
        return page(found, query.get("$offset"), query.get("$limit"));
    }
}
