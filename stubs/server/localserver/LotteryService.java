/*
 * Runs the lottery in memory: handle strips the version segment, requires tenid and X-User-Id,
 * then routes by method and path. A draw sums the weights of categories that still have stock and
 * answers 410 before any ticket is used. Otherwise it uses a backpack ticket and walks the
 * categories, subtracting weights from a seeded roll: with all stock the total is 1 + 4 + 9 + 20 +
 * 80 = 114, and a roll of 0 gives the Laptop. A choice category keeps its options in select_prizes
 * until pick copies one and removes them, and unclaimed_count counts such draws. select filters
 * the draws newest first, and page and counter shape them.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lottery service, below its version segment; the caller is the X-User-Id header, and every
 * request must carry the tenant header tenid.
 * <ul>
 * <li>GET c/jackpots?lotterytype= {count, items:[{turnid, lotterytype, unclaimed_count, items:[{cate_id,
 * cate_name, imgfile_id, rank}]}]}: the current turn of that ticket type, with the caller's draws
 * whose prize is still to be picked</li>
 * <li>POST c/jackpots/{turnid}/lottery {lottery_type}: uses one of the caller's tickets of the turn's
 * type (backpack), draws a prize category by weight among those with stock left, records the draw
 * and answers {id, cate_id, prize_id, prize_name, imgfile_id, rank, comment (how it is claimed), flag,
 * prizes}; a prize of choice has prize_id 0 and the two prizes to pick in prizes</li>
 * <li>POST c/jackpots/{turnid}/lottery/prize {id, cate_id, prize_id}: picks one of a draw's prizes</li>
 * <li>GET c/plogs?turnid=&amp;uid=&amp;time=&amp;rank=&amp;$offset=&amp;$limit= {count, items}: draws,
 * newest first (time: of the last that many days); c/plogs/{turnid}/category/{c}/prize/{p}: the
 * winners of a prize; c/plogs/marquee?turnid=: the latest draws of a turn; c/plogs/{turnid}/counter
 * {prize_count, items:[{rank, cate_id, prize_id, prize_name, imgfile_id, count, recent_logs:[{id, uid,
 * create_dt}]}]}: each prize's winners, the latest two of them (a turn id of 0 or less: the current
 * turn)</li>
 * </ul>
 * Flags: 1 a thing sent by post (a message to read), 2 virtual, 3 claimed in a third-party system,
 * 4 study credit. Prize images are solid squares in the content service, coloured by rank.
 */
public final class LotteryService implements LocalServer.Service {
    public static final long TURN_ID = 7;
    private static final int[] RANK_COLOURS = {0xFFC107, 0x90A4AE, 0x8D6E63, 0x42A5F5, 0x66BB6A};
    private static final int OPTION_COLOUR = 0xAB47BC;
    private static final long DAY = 24L * 3600 * 1000;

    private static final Pattern DRAW = Pattern.compile("/c/jackpots/(\\d+)/lottery");
    private static final Pattern PICK = Pattern.compile("/c/jackpots/(\\d+)/lottery/prize");
    private static final Pattern WINNERS = Pattern.compile("/c/plogs/(-?\\d+)/category/(\\d+)/prize/(\\d+)");
    private static final Pattern COUNTER = Pattern.compile("/c/plogs/(-?\\d+)/counter");

    private final BackpackService mBackpack;
    private final ContentService mContent;
    /** cate_id: {cate_id, cate_name, imgfile_id, rank, flag, weight, stock, description, options}. */
    private final Map<Integer, JSONObject> mCategories = new LinkedHashMap<Integer, JSONObject>();
    /** The draws, oldest first. */
    private final List<JSONObject> mRecords = new ArrayList<JSONObject>();
    private final Random mRandom = new Random(2570);
    private int mNextRecordId = 1001;

    public LotteryService(BackpackService backpack, ContentService content) {
        mBackpack = backpack;
        mContent = content;
        category(101, 1, "Laptop", 1, 1, "We will post it to you within a week.");
        category(102, 2, "Tablet", 1, 2, "We will post it to you within a week.");
        category(103, 2, "Camera", 1, 2, "We will post it to you within a week.");
        category(104, 3, "Headphones", 1, 3, "");
        category(105, 3, "Book voucher", 3, 3, "");
        category(106, 3, "Gift of choice", 0, 3, "", option(1061, "Mug", 1), option(1062, "T-shirt", 1));
        category(107, 4, "Coffee voucher", 3, 5, "");
        category(108, 4, "Movie ticket", 2, 5, "");
        category(109, 4, "Gift of choice", 0, 5, "", option(1091, "Umbrella", 1), option(1092, "100 points", 2));
        category(110, 4, "Notebook", 1, 5, "");
        category(111, 5, "50 points", 2, 8, "");
        category(112, 5, "Course credit", 4, 8, "");
        category(113, 5, "20 points", 2, 8, "");
        category(114, 5, "Sticker pack", 1, 8, "");
        category(115, 5, "E-book", 2, 8, "");
        category(116, 5, "Lucky badge", 2, 8, "");
        category(117, 5, "Cinema snack", 3, 8, "");
        category(118, 5, "Gift of choice", 0, 8, "", option(1181, "Pen", 1), option(1182, "Keychain", 1));
        category(119, 5, "Bookmark", 1, 8, "");
        category(120, 5, "10 points", 2, 8, "");
        long now = System.currentTimeMillis();
        int[][] others = {{20002, 104}, {20003, 111}, {20004, 108}, {20005, 106}, {20006, 113}, {20002, 120},
                {20004, 102}, {20003, 109}};
        for (int i = 0; i < others.length; i++) {
            JSONObject record = record(others[i][0], others[i][1], now - (30 - i) * DAY);
            if (record.optJSONArray("select_prizes") != null) {
                pick(record, record.optJSONArray("select_prizes").optJSONObject(0));
            }
        }
        int[] mine = {111, 113, 115, 116, 120, 108, 107, 114, 119, 112, 111, 113, 110, 120, 115, 116, 112, 111, 104, 105};
        for (int i = 0; i < mine.length; i++) {
            record(20001, mine[i], now - (20 - i) * DAY + i);
        }
        record(20001, 118, now - DAY / 2);
    }

    /** Leaves the category that many prizes (0: it is not drawn any more). */
    public synchronized void setStock(int cateId, int stock) {
        put(mCategories.get(cateId), "stock", stock);
    }

    /** The draws, newest first. */
    public synchronized List<JSONObject> records() {
        List<JSONObject> records = new ArrayList<JSONObject>(mRecords);
        java.util.Collections.reverse(records);
        return records;
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) throws java.io.IOException {
        String path = request.path.replaceFirst("^/v[0-9.]+", "");
        if (request.headers.getFirst("tenid") == null) {
            return LocalServer.Response.error(400, "LOTTERY/TENANT_REQUIRED", "no tenid header");
        }
        String caller = request.headers.getFirst("X-User-Id");
        if (caller == null) {
            return LocalServer.Response.error(401, "LOTTERY/AUTH_REQUIRED", "no signed-in user");
        }
        long uid = Long.parseLong(caller);
        try {
            Matcher m;
            if ("GET".equals(request.method) && path.equals("/c/jackpots")) {
                return jackpots(uid, request.query.get("lotterytype"));
            } else if ("POST".equals(request.method) && (m = DRAW.matcher(path)).matches()) {
                return draw(uid, Long.parseLong(m.group(1)), request.body);
            } else if ("POST".equals(request.method) && (m = PICK.matcher(path)).matches()) {
                return pick(uid, new JSONObject(request.body));
            } else if ("GET".equals(request.method) && path.equals("/c/plogs")) {
                Map<String, String> q = request.query;
                return page(select(number(q.get("turnid")), number(q.get("uid")), number(q.get("rank")),
                        number(q.get("time")), -1, -1), q);
            } else if ("GET".equals(request.method) && (m = WINNERS.matcher(path)).matches()) {
                return page(select(Long.parseLong(m.group(1)), 0, 0, 0, Long.parseLong(m.group(2)),
                        Long.parseLong(m.group(3))), request.query);
            } else if ("GET".equals(request.method) && path.equals("/c/plogs/marquee")) {
                return page(select(number(request.query.get("turnid")), 0, 0, 0, -1, -1), request.query);
            } else if ("GET".equals(request.method) && (m = COUNTER.matcher(path)).matches()) {
                return counter(Long.parseLong(m.group(1)));
            }
        } catch (JSONException | IllegalArgumentException e) {
            return LocalServer.Response.error(400, "LOTTERY/INVALID_ARGUMENT", String.valueOf(e.getMessage()));
        }
        return LocalServer.Response.error(404, "LOTTERY/NOT_FOUND", request.method + " " + request.path);
    }

    private LocalServer.Response jackpots(long uid, String type) {
        JSONArray turns = new JSONArray();
        if (type == null || Integer.parseInt(type) == BackpackService.LOTTERY_TICKET_TYPE) {
            JSONArray cells = new JSONArray();
            for (JSONObject category : mCategories.values()) {
                cells.put(LocalServer.object("cate_id", category.optInt("cate_id"), "cate_name", category.optString("cate_name"),
                        "imgfile_id", category.optString("imgfile_id"), "rank", category.optInt("rank")));
            }
            int unclaimed = 0;
            for (JSONObject record : select(TURN_ID, uid, 0, 0, -1, -1)) {
                unclaimed += record.optJSONArray("select_prizes") != null ? 1 : 0;
            }
            turns.put(LocalServer.object("turnid", TURN_ID, "lotterytype", BackpackService.LOTTERY_TICKET_TYPE,
                    "section", 1, "total", cells.length(), "unclaimed_count", unclaimed, "items", cells));
        }
        return LocalServer.Response.json(LocalServer.object("count", turns.length(), "items", turns));
    }

    private LocalServer.Response draw(long uid, long turnId, String body) throws JSONException {
        int type = body.isEmpty() ? BackpackService.LOTTERY_TICKET_TYPE
                : new JSONObject(body).optInt("lottery_type", BackpackService.LOTTERY_TICKET_TYPE);
        if (turnId != TURN_ID || type != BackpackService.LOTTERY_TICKET_TYPE) {
            return LocalServer.Response.error(404, "LOTTERY/NO_AVAILABLE_JACKPOT", "no turn " + turnId + " of type " + type);
        }
        int total = 0;
        for (JSONObject category : mCategories.values()) {
            total += category.optInt("stock") > 0 ? category.optInt("weight") : 0;
        }
        if (total == 0) {
            return LocalServer.Response.error(410, "LOTTERY/NO_AVAILABLE_JACKPOT", "all prizes are gone");
        }
        if (!mBackpack.useItem(uid, type)) {
            return LocalServer.Response.error(403, "PACK/ITEM_NOT_ENOUGH", "no ticket of type " + type);
        }
        int roll = mRandom.nextInt(total);
        JSONObject drawn = null;
        for (Iterator<JSONObject> it = mCategories.values().iterator(); drawn == null; ) {
            JSONObject category = it.next();
            if (category.optInt("stock") > 0 && (roll -= category.optInt("weight")) < 0) {
                drawn = category;
            }
        }
        put(drawn, "stock", drawn.optInt("stock") - 1);
        JSONObject record = record(uid, drawn.optInt("cate_id"), System.currentTimeMillis());
        JSONObject result = LocalServer.object("id", record.opt("id"), "cate_id", record.opt("cate_id"),
                "prize_id", record.opt("prize_id"), "prize_name", record.opt("prize_name"),
                "imgfile_id", record.opt("imgfile_id"), "rank", record.opt("rank"), "comment", record.opt("description"),
                "flag", record.opt("flag"));
        if (record.has("select_prizes")) {
            put(result, "prizes", record.opt("select_prizes"));
        }
        return LocalServer.Response.json(result);
    }

    private LocalServer.Response pick(long uid, JSONObject body) {
        JSONObject record = null;
        for (JSONObject candidate : mRecords) {
            if (candidate.optLong("id") == body.optLong("id") && candidate.optLong("uid") == uid) {
                record = candidate;
            }
        }
        if (record == null || record.optLong("cate_id") != body.optLong("cate_id")) {
            return LocalServer.Response.error(404, "LOTTERY/RECORD_NOT_FOUND", "no draw " + body.optLong("id"));
        }
        JSONArray options = record.optJSONArray("select_prizes");
        if (options == null) {
            return LocalServer.Response.error(409, "LOTTERY/PRIZE_ALREADY_PICKED", "the prize is picked");
        }
        for (int i = 0; i < options.length(); i++) {
            if (options.optJSONObject(i).optLong("prize_id") == body.optLong("prize_id")) {
                pick(record, options.optJSONObject(i));
                return LocalServer.Response.json(options.optJSONObject(i));
            }
        }
        return LocalServer.Response.error(400, "LOTTERY/INVALID_PRIZE", "prize " + body.optLong("prize_id") + " is not offered");
    }

    /** Draws of a turn / user / rank / the last days / category and prize (0 or -1: any). */
    private List<JSONObject> select(long turnId, long uid, int rank, int days, long cateId, long prizeId) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject record : records()) {
            if ((turnId <= 0 || record.optLong("turn_id") == turnId) && (uid <= 0 || record.optLong("uid") == uid)
                    && (rank <= 0 || record.optInt("rank") == rank)
                    && (days <= 0 || record.optLong("create_dt") > System.currentTimeMillis() - days * DAY)
                    && (cateId < 0 || record.optLong("cate_id") == cateId)
                    && (prizeId < 0 || record.optLong("prize_id") == prizeId)) {
                result.add(record);
            }
        }
        return result;
    }

    private LocalServer.Response page(List<JSONObject> records, Map<String, String> query) {
        int offset = query.containsKey("$offset") ? number(query.get("$offset")) : 0;
        int limit = query.containsKey("$limit") ? number(query.get("$limit")) : 20;
        JSONArray items = new JSONArray();
        for (int i = offset; i < records.size() && i < offset + limit; i++) {
            items.put(records.get(i));
        }
        return LocalServer.Response.json(LocalServer.object("count", records.size(), "items", items));
    }

    private LocalServer.Response counter(long turnId) {
        JSONArray groups = new JSONArray();
        List<JSONObject> turn = select(turnId, 0, 0, 0, -1, -1);
        for (JSONObject category : mCategories.values()) {
            Map<Long, JSONObject> byPrize = new LinkedHashMap<Long, JSONObject>();
            for (JSONObject record : turn) {
                if (record.optInt("cate_id") != category.optInt("cate_id")) {
                    continue;
                }
                JSONObject group = byPrize.get(record.optLong("prize_id"));
                if (group == null) {
                    group = group(category, record.optLong("prize_id"), record.optString("prize_name"), record.optString("imgfile_id"));
                    byPrize.put(record.optLong("prize_id"), group);
                }
                put(group, "count", group.optInt("count") + 1);
                if (group.optJSONArray("recent_logs").length() < 2) {
                    group.optJSONArray("recent_logs").put(LocalServer.object("id", record.opt("id"),
                            "uid", record.opt("uid"), "create_dt", record.opt("create_dt")));
                }
            }
            if (byPrize.isEmpty()) {
                byPrize.put(0L, group(category, category.optLong("prize_id"), category.optString("cate_name"),
                        category.optString("imgfile_id")));
            }
            for (JSONObject group : byPrize.values()) {
                groups.put(group);
            }
        }
        return LocalServer.Response.json(LocalServer.object("prize_count", turn.size(), "items", groups));
    }

    private static JSONObject group(JSONObject category, long prizeId, String name, String image) {
        return LocalServer.object("turn_id", TURN_ID, "rank", category.optInt("rank"), "cate_id", category.optInt("cate_id"),
                "prize_id", prizeId, "prize_name", name, "imgfile_id", image, "count", 0, "recent_logs", new JSONArray());
    }

    private JSONObject record(long uid, int cateId, long time) {
        JSONObject category = mCategories.get(cateId);
        JSONObject record = LocalServer.object("id", mNextRecordId++, "uid", uid, "turn_id", TURN_ID, "cate_id", cateId,
                "prize_id", category.optLong("prize_id"), "prize_name", category.optString("cate_name"),
                "imgfile_id", category.optString("imgfile_id"), "rank", category.optInt("rank"),
                "flag", category.optInt("flag"), "description", category.optString("description"),
                "comment", "", "status", 0, "sale", 0, "create_dt", time);
        if (category.has("options")) {
            put(record, "select_prizes", category.opt("options"));
            put(record, "select_description", "Pick one of the two prizes");
        }
        mRecords.add(record);
        return record;
    }

    private static void pick(JSONObject record, JSONObject prize) {
        for (String key : new String[]{"prize_id", "prize_name", "imgfile_id", "flag", "description"}) {
            put(record, key, prize.opt(key));
        }
        record.remove("select_prizes");
    }

    private void category(int cateId, int rank, String name, int flag, int weight, String description, JSONObject... options) {
        String image = "lottery-prize-" + cateId;
        mContent.put(image, ContentService.solidPng(48, 48, RANK_COLOURS[rank - 1]));
        JSONObject category = LocalServer.object("cate_id", cateId, "cate_name", name, "imgfile_id", image, "rank", rank,
                "flag", flag, "weight", weight, "stock", 100, "description", description, "prize_id", cateId * 10);
        if (options.length > 0) {
            JSONArray list = new JSONArray();
            for (JSONObject option : options) {
                for (Object[] pair : new Object[][]{{"id", option.optLong("prize_id")}, {"cate_id", cateId},
                        {"cate_name", name}, {"rank", rank}}) {
                    put(option, (String) pair[0], pair[1]);
                }
                mContent.put(option.optString("imgfile_id"), ContentService.solidPng(48, 48, OPTION_COLOUR));
                list.put(option);
            }
            put(category, "options", list);
            put(category, "prize_id", 0);
        }
        mCategories.put(cateId, category);
    }

    private static JSONObject option(int prizeId, String name, int flag) {
        return LocalServer.object("prize_id", prizeId, "prize_name", name, "imgfile_id", "lottery-prize-" + prizeId,
                "flag", flag, "description", flag == 1 ? "We will post it to you within a week." : "", "comment", "");
    }

    private static int number(String text) {
        return text == null || text.isEmpty() ? 0 : Integer.parseInt(text.trim());
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
