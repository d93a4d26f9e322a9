/*
 * Takes the Host header on every request into mHost, so that absolute can build component download
 * addresses on this server, then routes on the path segments below BASE. Posts sit in one list in
 * creation order, and list walks it backwards for newest first, filters it, then pages it. keyword
 * finds a keyword by case-insensitive name within its type or creates one, with its id set to list
 * size plus one; hot is recounted from the posts on each keywords call. Uploads go into the shared
 * ContentService as "bbm-id" and into mUploaded, which fill searches by component_id, dropping ids
 * it does not know. create gives its reserved id back when fill rejects the form. Expiry days use
 * the system time zone.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The campus help board service, below /api/v0.1/bbm:
 * GET help/list and sale/list a page (page from 1, size) of the open posts, newest first, filtered
 * by the author's sex and grade (4: fourth year and above), the reward (help: reward_type; sale:
 * price_type 1..3, or 4 for skills) and keywords (ids, any of them); GET help|sale/{uid}/list the
 * user's own posts, closed ones too; GET help/relevant/{id} the open sales and skills related to
 * that help request (a word of its title or keywords in theirs); GET help|sale/{id} one post, with the days or hours it has left and whether the
 * signed-in user likes it; POST help|sale a new post of the signed-in user (subject, content and
 * keywords needed; keywords by name, new names become keywords; photos by the component_id their
 * upload gave; valid through the day expire_day days from today, skills for good and titled by their skills); PUT help|sale the same fields of one's
 * own post (the id in the body); DELETE help|sale/{id} closes one's own post; GET and DELETE
 * sale/{id}/like like and unlike another's sale; GET keywords/list?type=0|1,2|2 keywords of those
 * types, most used first; POST component/upload stores a file (multipart field "file") in the
 * content service and answers its component. The user is the one the request names (X-User-Id).
 * Seed: five students, eighteen help and eleven sale posts (three of them skills) of every reward,
 * some with photos, and keywords of each type.
 */
final class BbmService implements LocalServer.Service {
    private static final String BASE = "/api/v0.1/bbm/";
    private static final long HOUR = 3600 * 1000L;

    private static final class Keyword {
        long id;
        String name;
        int type;
        int hot;
    }

    private static final class Post {
        long id;
        boolean sale;
        long author;
        String subject;
        String content;
        long created;
        long expires;   // the last second of its last day; 0: for good (skills)
        int status = 1; // 2: closed
        int rewardType;
        int rewardValue;
        int saleType;
        int priceType;
        int priceValue;
        List<Long> keywords = new ArrayList<Long>();
        List<JSONObject> components = new ArrayList<JSONObject>();
        final Set<String> likers = new HashSet<String>();
    }

    private final ContentService mContent;
    private final Map<Long, Object[]> mUsers = new LinkedHashMap<Long, Object[]>();
    private final List<Keyword> mKeywords = new ArrayList<Keyword>();
    private final List<Post> mPosts = new ArrayList<Post>();
    private long mNextPostId = 100;
    private long mNextComponentId = 1;
    /** This server's address as the app reaches it, for the photos' download addresses. */
    private String mHost = "";

    BbmService(ContentService content) {
        mContent = content;
        mUsers.put(20001L, new Object[]{"Li Lei", 1, 3, "Physics"});
        mUsers.put(20002L, new Object[]{"Han Meimei", 2, 2, "Chemistry"});
        mUsers.put(20003L, new Object[]{"Wang Fang", 2, 1, "History"});
        mUsers.put(20004L, new Object[]{"Zhang Wei", 1, 4, "Computer Science"});
        mUsers.put(20005L, new Object[]{"Liu Yang", 1, 2, "Economics"});
        String[][] names = {{"Moving", "Tutoring", "Errands", "Lost and found", "Study group", "Repairs"},
                {"Books", "Bikes", "Electronics", "Furniture", "Tickets"},
                {"Guitar", "Photography", "Programming", "Drawing", "English"}};
        for (int type = 0; type < names.length; type++) {
            for (String name : names[type]) {
                keyword(name, type);
            }
        }
        long now = System.currentTimeMillis();
        String[] helps = {"Help carrying boxes to dorm 5", "Need a maths tutor for calculus", "Pick up a parcel at the north gate",
                "Lost a blue umbrella in the library", "Looking for a chemistry study group", "Fix a squeaky bike brake",
                "Move a desk across campus", "Tutor for first-year physics", "Buy lunch for a sick roommate",
                "Found keys near the canteen", "Study partner for the English exam", "Repair a desk lamp",
                "Help moving on Saturday", "Tutoring in statistics", "Return books to the city library",
                "Lost student card", "Group for the history essay", "Mend a broken chair"};
        long[] authors = {20002, 20003, 20004, 20005, 20001};
        for (int i = 0; i < helps.length; i++) {
            Post post = post(false, authors[i % authors.length], helps[i], "Details: " + helps[i].toLowerCase(Locale.US) + ". Message me.",
                    now - (helps.length - i) * 5 * HOUR, new String[]{names[0][i % 6]});
            post.expires = lastSecond(post.created, i % 3 == 0 ? 30 : i % 3 == 1 ? 3 : 90);
            post.rewardType = 1 + i % 4;
            post.rewardValue = post.rewardType == 1 ? 20 + i : post.rewardType == 3 ? 3 : 0;
        }
        mPosts.get(0).components.add(component("seed-help.png", ContentService.solidPng(48, 48, 0x4CAF50)));
        String[] sales = {"Used calculus textbook", "City bike, good brakes", "Desk lamp", "Two concert tickets",
                "Bookshelf", "Headphones", "Physics notes, free", "Winter coat"};
        long[] sellers = {20003, 20004, 20001, 20002, 20005, 20003, 20004, 20001};
        for (int i = 0; i < sales.length; i++) {
            Post post = post(true, sellers[i], sales[i], sales[i] + " for sale, pick up on campus.",
                    now - (sales.length - i) * 7 * HOUR, new String[]{names[1][i % 5]});
            post.expires = lastSecond(post.created, i % 2 == 0 ? 30 : 90);
            post.saleType = 1;
            post.priceType = 1 + i % 3;
            post.priceValue = post.priceType == 1 ? 15 * (i + 1) : 0;
            if (i % 3 == 0) {
                post.likers.add("20005");
            }
        }
        mPosts.get(helps.length + 1).components.add(component("seed-bike.png", ContentService.solidPng(48, 48, 0x2196F3)));
        mPosts.get(helps.length + 1).components.add(component("seed-bike-2.png", ContentService.solidPng(48, 48, 0x3F51B5)));
        String[][] skills = {{"Guitar", "English"}, {"Photography", "Drawing"}, {"Programming"}};
        long[] teachers = {20002, 20004, 20001};
        for (int i = 0; i < skills.length; i++) {
            Post post = post(true, teachers[i], String.join(", ", skills[i]), "", now - (3 - i) * HOUR, skills[i]);
            post.saleType = 2;
        }
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) {
        mHost = "http://" + request.headers.getFirst("Host");
        if (!request.path.startsWith(BASE)) {
            return LocalServer.Response.error(404, "BBM/NOT_FOUND", request.method + " " + request.path);
        }
        try {
            List<String> path = Arrays.asList(request.path.substring(BASE.length()).split("/"));
            String first = path.get(0);
            if (path.size() == 2 && "keywords".equals(first) && "list".equals(path.get(1))) {
                return keywords(request);
            }
            if (path.size() == 2 && "component".equals(first) && "upload".equals(path.get(1)) && "POST".equals(request.method)) {
                return upload(request);
            }
            if (!"help".equals(first) && !"sale".equals(first)) {
                return LocalServer.Response.error(404, "BBM/NOT_FOUND", request.method + " " + request.path);
            }
            boolean sale = "sale".equals(first);
            if (path.size() == 1) {
                return "POST".equals(request.method) ? create(request, sale)
                        : "PUT".equals(request.method) ? update(request, sale)
                        : LocalServer.Response.error(405, "BBM/METHOD", request.method + " " + request.path);
            }
            if (path.size() == 2 && "list".equals(path.get(1))) {
                return list(request, sale, null, null);
            }
            if (path.size() == 3 && "list".equals(path.get(2))) {
                return list(request, sale, Long.valueOf(path.get(1)), null);
            }
            if (path.size() == 3 && !sale && "relevant".equals(path.get(1))) {
                return list(request, true, null, find(false, path.get(2)));
            }
            Post post = find(sale, path.get(1));
            if (post == null) {
                return LocalServer.Response.error(404, "BBM/POST_NOT_FOUND", "no " + first + " " + path.get(1));
            }
            if (path.size() == 3 && sale && "like".equals(path.get(2))) {
                if (String.valueOf(post.author).equals(request.userId)) {
                    return LocalServer.Response.error(403, "BBM/OWN_POST", "you cannot like your own post");
                }
                if ("DELETE".equals(request.method)) {
                    post.likers.remove(request.userId);
                } else {
                    post.likers.add(request.userId);
                }
                return LocalServer.Response.json(json(post, request.userId));
            }
            if (path.size() == 2 && "DELETE".equals(request.method)) {
                if (!String.valueOf(post.author).equals(request.userId)) {
                    return LocalServer.Response.error(403, "BBM/NOT_AUTHOR", "only the author can close this post");
                }
                post.status = 2;
                return LocalServer.Response.json(json(post, request.userId));
            }
            if (path.size() == 2 && "GET".equals(request.method)) {
                return LocalServer.Response.json(json(post, request.userId));
            }
            return LocalServer.Response.error(404, "BBM/NOT_FOUND", request.method + " " + request.path);
        } catch (JSONException | NumberFormatException e) {
            return LocalServer.Response.error(400, "BBM/INVALID_REQUEST", String.valueOf(e.getMessage()));
        }
    }

    private LocalServer.Response list(LocalServer.Request request, boolean sale, Long user, Post relevantTo) throws JSONException {
        int page = Math.max(1, Integer.parseInt(value(request.query.get("page"), "1")));
        int size = Math.max(1, Integer.parseInt(value(request.query.get("size"), "15")));
        int sex = Integer.parseInt(value(request.query.get("sex"), "0"));
        int reward = Integer.parseInt(value(request.query.get("reward_type"), "0"));
        int grade = Integer.parseInt(value(request.query.get("grade"), "0"));
        Set<Long> keywords = new HashSet<Long>();
        for (String id : value(request.query.get("keywords"), "").split(",")) {
            if (!id.trim().isEmpty()) {
                keywords.add(Long.valueOf(id.trim()));
            }
        }
        List<Post> found = new ArrayList<Post>();
        for (int i = mPosts.size() - 1; i >= 0; i--) {
            Post post = mPosts.get(i);
            Object[] author = mUsers.get(post.author);
            if (post.sale != sale || (user == null ? post.status == 2 : post.author != user)
                    || (relevantTo != null && !related(relevantTo, post))
                    || (sex != 0 && (Integer) author[1] != sex)
                    || (grade != 0 && (grade == 4 ? (Integer) author[2] < 4 : (Integer) author[2] != grade))
                    || (reward != 0 && (sale ? (reward == 4 ? post.saleType != 2 : post.saleType == 2 || post.priceType != reward)
                    : post.rewardType != reward))
                    || (!keywords.isEmpty() && !containsAny(post.keywords, keywords))) {
                continue;
            }
            found.add(post);
        }
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            items.put(json(found.get(i), request.userId));
        }
        return LocalServer.Response.json(LocalServer.object("count", found.size(), "items", items, "page", page, "size", size));
    }

    private LocalServer.Response create(LocalServer.Request request, boolean sale) throws JSONException {
        JSONObject form = new JSONObject(request.body);
        if (!mUsers.containsKey(Long.valueOf(value(request.userId, "0")))) {
            return LocalServer.Response.error(403, "BBM/NO_USER", "sign in to post");
        }
        Post post = new Post();
        post.id = mNextPostId++;
        post.sale = sale;
        post.author = Long.parseLong(request.userId);
        post.created = System.currentTimeMillis();
        LocalServer.Response invalid = fill(post, form);
        if (invalid != null) {
            mNextPostId--;
            return invalid;
        }
        mPosts.add(post);
        return LocalServer.Response.json(json(post, request.userId));
    }

    private LocalServer.Response update(LocalServer.Request request, boolean sale) throws JSONException {
        JSONObject form = new JSONObject(request.body);
        Post post = find(sale, String.valueOf(form.optLong(sale ? "sale_id" : "help_id")));
        if (post == null) {
            return LocalServer.Response.error(404, "BBM/POST_NOT_FOUND", "no such post");
        }
        if (!String.valueOf(post.author).equals(request.userId)) {
            return LocalServer.Response.error(403, "BBM/NOT_AUTHOR", "only the author can edit this post");
        }
        LocalServer.Response invalid = fill(post, form);
        return invalid != null ? invalid : LocalServer.Response.json(json(post, request.userId));
    }

    /** Takes the form's fields into the post; an error answer when one that is needed is missing. */
    private LocalServer.Response fill(Post post, JSONObject form) throws JSONException {
        int saleType = post.sale ? form.optInt("sale_type", 1) : 0;
        if (saleType != 2 && form.optString("subject", "").trim().isEmpty()) {
            return LocalServer.Response.error(400, "BBM/SUBJECT_EMPTY", "a post needs a title");
        }
        JSONArray words = form.optJSONArray("keywords");
        if (words == null || words.length() == 0) {
            return LocalServer.Response.error(400, "BBM/KEYWORDS_EMPTY", "a post needs a keyword");
        }
        post.content = form.optString("content", "");
        post.saleType = saleType;
        post.rewardType = form.optInt("reward_type");
        post.rewardValue = form.optInt("reward_value");
        post.priceType = form.optInt("price_type");
        post.priceValue = form.optInt("price_value");
        post.expires = saleType == 2 ? 0 : lastSecond(System.currentTimeMillis(), Math.max(1, form.optInt("expire_day", 1)));
        post.keywords = new ArrayList<Long>();
        for (int i = 0; i < words.length(); i++) {
            String name = words.getJSONObject(i).optString("name", "").trim();
            if (!name.isEmpty()) {
                post.keywords.add(keyword(name, post.sale ? (saleType == 2 ? 2 : 1) : 0).id);
            }
        }
        List<String> names = new ArrayList<String>();
        for (Keyword keyword : mKeywords) {
            if (post.keywords.contains(keyword.id)) {
                names.add(keyword.name);
            }
        }
        // A skill's title is its skills.
        post.subject = saleType == 2 ? String.join(", ", names) : form.getString("subject");
        post.components = new ArrayList<JSONObject>();
        JSONArray components = form.optJSONArray("components");
        for (int i = 0; components != null && i < components.length(); i++) {
            long id = components.getJSONObject(i).optLong("component_id");
            for (JSONObject known : mUploaded) {
                if (known.getLong("component_id") == id) {
                    post.components.add(known);
                }
            }
        }
        return null;
    }

    private final List<JSONObject> mUploaded = new ArrayList<JSONObject>();

    private LocalServer.Response upload(LocalServer.Request request) throws JSONException {
        String type = value(request.headers.getFirst("Content-Type"), "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return LocalServer.Response.error(400, "BBM/NO_FILE", "send the file as multipart form data");
        }
        byte[] boundary = ("--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = request.raw;
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1), start);
        if (end < 0) {
            return LocalServer.Response.error(400, "BBM/NO_FILE", "no part named file");
        }
        int nameAt = text.indexOf("filename=\"", part);
        String name = nameAt < 0 ? "upload" : text.substring(nameAt + 10, text.indexOf('"', nameAt + 10));
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(raw, start + 4, end - start - 4);
        return LocalServer.Response.json(absolute(component(name, data.toByteArray())));
    }

    /** The component with its download address on this server. */
    private JSONObject absolute(JSONObject component) throws JSONException {
        return new JSONObject(component.toString()).put("cs_url", mHost + component.getString("cs_url"));
    }

    private JSONObject component(String name, byte[] data) {
        long id = mNextComponentId++;
        String dentry = "bbm-" + id;
        mContent.put(dentry, data);
        JSONObject component = LocalServer.object("component_id", id, "cs_id", dentry, "cs_path", "/bbm/" + name,
                "cs_url", "/cdn.content.example/download?dentryId=" + dentry, "name", name, "size", data.length, "status", 1,
                "index", id);
        mUploaded.add(component);
        return component;
    }

    private LocalServer.Response keywords(LocalServer.Request request) throws JSONException {
        Set<String> types = new HashSet<String>(Arrays.asList(value(request.query.get("type"), "0").split(",")));
        int page = Math.max(1, Integer.parseInt(value(request.query.get("page"), "1")));
        int size = Math.max(1, Integer.parseInt(value(request.query.get("size"), "20")));
        List<Keyword> found = new ArrayList<Keyword>();
        for (Keyword keyword : mKeywords) {
            if (types.contains(String.valueOf(keyword.type))) {
                found.add(keyword);
            }
        }
        for (Keyword keyword : found) {
            keyword.hot = 0;
            for (Post post : mPosts) {
                keyword.hot += post.keywords.contains(keyword.id) ? 1 : 0;
            }
        }
        java.util.Collections.sort(found, (a, b) -> b.hot - a.hot);
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            items.put(json(found.get(i)));
        }
        return LocalServer.Response.json(LocalServer.object("count", found.size(), "items", items, "page", page, "size", size));
    }

    private Keyword keyword(String name, int type) {
        for (Keyword keyword : mKeywords) {
            if (keyword.type == type && keyword.name.equalsIgnoreCase(name)) {
                return keyword;
            }
        }
        Keyword keyword = new Keyword();
        keyword.id = mKeywords.size() + 1;
        keyword.name = name;
        keyword.type = type;
        mKeywords.add(keyword);
        return keyword;
    }

    private Post post(boolean sale, long author, String subject, String content, long created, String[] keywords) {
        Post post = new Post();
        post.id = mNextPostId++;
        post.sale = sale;
        post.author = author;
        post.subject = subject;
        post.content = content;
        post.created = created;
        for (String name : keywords) {
            post.keywords.add(keyword(name, sale ? (content.isEmpty() ? 2 : 1) : 0).id);
        }
        mPosts.add(post);
        return post;
    }

    private Post find(boolean sale, String id) {
        for (Post post : mPosts) {
            if (post.sale == sale && String.valueOf(post.id).equals(id)) {
                return post;
            }
        }
        return null;
    }

    /** Whether a sale answers a help request: a word of four letters or more (plural or not) in both titles or keywords. */
    private boolean related(Post help, Post sale) {
        Set<String> words = words(help);
        words.retainAll(words(sale));
        return !words.isEmpty();
    }

    private Set<String> words(Post post) {
        StringBuilder text = new StringBuilder(post.subject);
        for (Keyword keyword : mKeywords) {
            if (post.keywords.contains(keyword.id)) {
                text.append(' ').append(keyword.name);
            }
        }
        Set<String> words = new HashSet<String>();
        for (String word : text.toString().toLowerCase(Locale.US).split("[^a-z]+")) {
            if (word.length() >= 4) {
                words.add(word.endsWith("s") ? word.substring(0, word.length() - 1) : word);
            }
        }
        return words;
    }

    private static boolean containsAny(List<Long> ids, Set<Long> wanted) {
        for (Long id : ids) {
            if (wanted.contains(id)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject json(Post post, String userId) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long left = post.expires - System.currentTimeMillis();
        Object[] user = mUsers.get(post.author);
        JSONArray keywords = new JSONArray();
        for (Keyword keyword : mKeywords) {
            if (post.keywords.contains(keyword.id)) {
                keywords.put(json(keyword));
            }
        }
        JSONArray components = new JSONArray();
        for (JSONObject component : post.components) {
            components.put(absolute(component));
        }
        boolean relevant = false;
        for (Post other : mPosts) {
            relevant |= !post.sale && other.sale && other.status != 2 && related(post, other);
        }
        JSONObject json = LocalServer.object("subject", post.subject, "content", post.content,
                "create_time", format.format(new Date(post.created)), "status", post.status,
                "expire_time", post.expires == 0 ? JSONObject.NULL : format.format(new Date(post.expires)),
                "expire_day", post.expires == 0 ? 0 : (int) Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), day(post.expires))),
                "expire_hour", post.expires == 0 ? 0 : (int) Math.max(0, left / HOUR),
                "has_image", post.components.isEmpty() ? 0 : 1, "components", components,
                "has_relevant", relevant, "like_count", post.likers.size(), "liked", post.likers.contains(userId),
                "keywords", keywords,
                "author", LocalServer.object("user_id", post.author, "user_name", user[0], "sex", user[1], "grade", user[2],
                        "major", user[3], "profile_img_url", ""));
        if (post.sale) {
            json.put("sale_id", post.id).put("sale_type", post.saleType).put("price_type", post.priceType).put("price_value", post.priceValue);
        } else {
            json.put("help_id", post.id).put("reward_type", post.rewardType).put("reward_value", post.rewardValue);
        }
        return json;
    }

    /** A post is valid through a whole day: the last second of the day that many days after the given moment's. */
    private static long lastSecond(long from, int days) {
        return day(from).plusDays(days + 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1000;
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static JSONObject json(Keyword keyword) {
        return LocalServer.object("keyword_id", keyword.id, "name", keyword.name, "type", keyword.type, "hot", keyword.hot);
    }

    private static String value(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }
}
