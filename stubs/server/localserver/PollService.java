/*
 * Serves the vote endpoints from in-memory state. The constructor seeds mVotes through vote and
 * item, which also store a generated PNG in the ContentService under each image id. Candidate ids
 * come from one counter shared by all votes, starting at 1001. handle is synchronized, so requests
 * run one at a time, and it turns any JSONException, such as a malformed POST body, into a 400.
 * answer splits the path after BASE into segments and dispatches by method and segment count to
 * builders that read the same Vote objects. After construction, cast is the only code that changes
 * state. It raises the candidate's count and the user's used tally, which remain subtracts from
 * userTotal. It also adds to the user's voted set, which decides whether totals and the user's
 * picks appear in answers.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The vote (poll) service, below /v0.2/votes:
 * GET [?$offset&amp;$limit] the votes, newest first; GET user_votes the ones the signed-in user voted
 * in; GET {id} one vote with its candidates; GET items_info/{itemId}?vote_id= one candidate;
 * GET items_list/{id}?$offset&amp;$limit[&amp;attr_id&amp;attr_name] a page of candidates, filtered by an
 * attribute path ("North,Beijing" matches that city and "North" the whole region), with the user's
 * remaining votes and, once the user voted or the vote ended, the totals; GET items_attr/{attrId}
 * ?name=path the next level of an attribute below the path; POST {id} {it_ids} casts a vote: the
 * vote must be open, the choice between its once_min and once_max and within the user's remaining
 * votes, every candidate its own and not barred; the counts go up and the answer is the candidates
 * with their new totals. The user is the one the request names (X-User-Id). Seed: twelve votes in
 * every state (open, not started, paused, ended), the first with twelve candidates, images and two
 * filter attributes.
 */
final class PollService implements LocalServer.Service {
    private static final long HOUR = 3600 * 1000L;
    private static final long DAY = 24 * HOUR;
    private static final String BASE = "/v0.2/votes";

    private static final class Attr {
        String id;
        String name;
        int grade;
        long deadline;
        final Map<String, List<String>> levels = new HashMap<String, List<String>>();
    }

    private static final class Item {
        long id;
        String name;
        String intro;
        String image;
        int count;
        String denyReason;
        final Map<String, String> attrs = new LinkedHashMap<String, String>();
        long createdAt;
    }

    private static final class Vote {
        String id;
        String title;
        String content;
        int status;
        long createdAt;
        long startLine;
        long deadLine;
        int onceMin = 1;
        int onceMax = 1;
        int userTotal = 1;
        String cover;
        String background;
        final List<Attr> attrs = new ArrayList<Attr>();
        final List<Item> items = new ArrayList<Item>();
        final Map<String, Integer> used = new HashMap<String, Integer>();
        final Map<String, Set<Long>> voted = new HashMap<String, Set<Long>>();
    }

    private final ContentService mContent;
    private final List<Vote> mVotes = new ArrayList<Vote>();
    private long mNextItemId = 1001;

    PollService(ContentService content) {
        mContent = content;
        long now = System.currentTimeMillis();
        Attr region = attr("region", "Region", 2, 600);
        region.levels.put("", Arrays.asList("North", "South"));
        region.levels.put("North", Arrays.asList("Beijing", "Tianjin"));
        region.levels.put("South", Arrays.asList("Guangzhou", "Shenzhen"));
        Attr year = attr("year", "Class of", 1, 600);
        year.levels.put("", Arrays.asList("2015", "2016", "2017"));

        Vote teacher = vote("v1", "Best teacher of the year", 3, now - 2 * HOUR, 0x1E88E5);
        teacher.content = "<p>Who made the year for you? Pick <b>one or two</b> teachers; you have three votes.</p>";
        teacher.onceMax = 2;
        teacher.userTotal = 3;
        teacher.background = image("v1-bg", 0x0D47A1);
        teacher.attrs.add(region);
        teacher.attrs.add(year);
        String[] names = {"Zhang Wei", "Wang Fang", "Li Na", "Liu Yang", "Chen Jing", "Yang Lei", "Zhao Min",
                "Huang Tao", "Zhou Jie", "Wu Xia", "Xu Bin", "Sun Li"};
        String[] places = {"North,Beijing", "North,Tianjin", "South,Guangzhou", "South,Shenzhen"};
        for (int i = 0; i < names.length; i++) {
            Item item = item(teacher, names[i], (i * 7) % 13, now - DAY);
            item.attrs.put("region", places[i % places.length]);
            item.attrs.put("year", year.levels.get("").get(i % 3));
        }
        teacher.items.get(names.length - 1).denyReason = "Withdrew from the vote";

        Vote logo = vote("v2", "Alumni logo design", 4, now - DAY, 0x8E24AA);
        item(logo, "Blue shield", 12, now - DAY);
        item(logo, "Green leaf", 9, now - DAY);
        item(logo, "Red star", 4, now - DAY);

        Vote venue = vote("v3", "Reunion venue", 5, now - 400 * DAY, 0x43A047);
        item(venue, "Old campus hall", 31, now - 400 * DAY);
        item(venue, "Lakeside hotel", 18, now - 400 * DAY);
        item(venue, "City museum", 7, now - 400 * DAY);
        cast(venue, "20001", venue.items.get(0));

        Vote outing = vote("v4", "Spring outing destination", 1, now - 3 * DAY, 0xF4511E);
        outing.startLine = now + 2 * DAY;
        item(outing, "Mountains", 0, now - 3 * DAY);
        item(outing, "Seaside", 0, now - 3 * DAY);

        for (int k = 5; k <= 12; k++) {
            Vote club = vote("v" + k, "Club poll #" + k, 3, now - k * DAY, 0x546E7A);
            item(club, "Yes", k, now - k * DAY);
            item(club, "No", k / 2, now - k * DAY);
        }
        cast(find("v5"), "20001", find("v5").items.get(0));
    }

    private Attr attr(String id, String name, int grade, long deadline) {
        Attr attr = new Attr();
        attr.id = id;
        attr.name = name;
        attr.grade = grade;
        attr.deadline = deadline;
        return attr;
    }

    private Vote vote(String id, String title, int status, long createdAt, int colour) {
        Vote vote = new Vote();
        vote.id = id;
        vote.title = title;
        vote.content = "<p>" + title + ": choose your favourite.</p>";
        vote.status = status;
        vote.createdAt = createdAt;
        vote.startLine = createdAt;
        vote.deadLine = createdAt + 30 * DAY;
        vote.cover = image(id + "-cover", colour);
        mVotes.add(vote);
        return vote;
    }

    private Item item(Vote vote, String name, int count, long createdAt) {
        Item item = new Item();
        item.id = mNextItemId++;
        item.name = name;
        item.intro = "<p>" + name + " in the running for \"" + vote.title + "\".</p>";
        item.image = image("item-" + item.id, 0x26A69A + (int) (item.id % 8) * 0x101010);
        item.count = count;
        item.createdAt = createdAt;
        vote.items.add(item);
        return item;
    }

    private String image(String dentryId, int colour) {
        mContent.put(dentryId, ContentService.solidPng(64, 40, colour));
        return dentryId;
    }

    private void cast(Vote vote, String user, Item item) {
        item.count++;
        Integer used = vote.used.get(user);
        vote.used.put(user, used == null ? 1 : used + 1);
        Set<Long> voted = vote.voted.get(user);
        if (voted == null) {
            voted = new LinkedHashSet<Long>();
            vote.voted.put(user, voted);
        }
        voted.add(item.id);
    }

    private Vote find(String id) {
        for (Vote vote : mVotes) {
            if (vote.id.equals(id)) {
                return vote;
            }
        }
        return null;
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) {
        try {
            return answer(request);
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "POLL/INVALID_REQUEST", String.valueOf(e.getMessage()));
        }
    }

    private LocalServer.Response answer(LocalServer.Request request) throws JSONException {
        String path = request.path;
        if (!path.equals(BASE) && !path.startsWith(BASE + "/")) {
            return notFound(request);
        }
        String rest = path.substring(BASE.length()).replaceFirst("^/", "");
        String[] parts = rest.isEmpty() ? new String[0] : rest.split("/");
        if ("GET".equals(request.method)) {
            if (parts.length == 0) {
                return LocalServer.Response.json(page(sorted(mVotes), request));
            } else if (parts.length == 1 && "user_votes".equals(parts[0])) {
                if (request.userId == null) {
                    return unauthorized();
                }
                List<Vote> mine = new ArrayList<Vote>();
                for (Vote vote : mVotes) {
                    if (vote.voted.containsKey(request.userId)) {
                        mine.add(vote);
                    }
                }
                return LocalServer.Response.json(page(sorted(mine), request));
            } else if (parts.length == 2 && "items_attr".equals(parts[0])) {
                return itemsAttr(parts[1], request.query.get("name"));
            } else if (parts.length == 2 && "items_info".equals(parts[0])) {
                Vote vote = find(request.query.get("vote_id"));
                Item item = vote == null ? null : item(vote, parts[1]);
                return item == null ? error(404, "POLL/ITEM_NOT_FOUND", "no candidate " + parts[1])
                        : LocalServer.Response.json(itemJson(item));
            } else if (parts.length == 2 && "items_list".equals(parts[0])) {
                Vote vote = find(parts[1]);
                return vote == null ? voteNotFound(parts[1]) : LocalServer.Response.json(itemsList(vote, request));
            } else if (parts.length == 1) {
                Vote vote = find(parts[0]);
                return vote == null ? voteNotFound(parts[0]) : LocalServer.Response.json(voteJson(vote, request.userId, true));
            }
        } else if ("POST".equals(request.method) && parts.length == 1) {
            Vote vote = find(parts[0]);
            return vote == null ? voteNotFound(parts[0]) : castVote(vote, request);
        }
        return notFound(request);
    }

    private LocalServer.Response castVote(Vote vote, LocalServer.Request request) throws JSONException {
        String user = request.userId;
        if (user == null) {
            return unauthorized();
        }
        if (vote.status == 1 || vote.status == 2) {
            return error(403, "POLL/VOTE_NOT_STARTED", "the vote has not started");
        } else if (vote.status == 4) {
            return error(403, "POLL/OUT_OF_SERVICE", "Voting is paused by the organizer for now.");
        } else if (vote.status == 5) {
            return error(403, "POLL/VOTE_ENDED", "the vote has ended");
        }
        JSONArray ids = new JSONObject(request.body).optJSONArray("it_ids");
        int chosen = ids == null ? 0 : ids.length();
        if (chosen == 0 || chosen < vote.onceMin) {
            return error(400, "POLL/LESS_THAN_MIN", "choose at least " + Math.max(1, vote.onceMin));
        }
        if (chosen > vote.onceMax) {
            return error(400, "POLL/MORE_THAN_MAX", "choose at most " + vote.onceMax + " at a time");
        }
        if (chosen > remain(vote, user)) {
            return error(400, "POLL/MORE_THAN_REMAIN", remain(vote, user) + " votes left");
        }
        List<Item> items = new ArrayList<Item>();
        for (int i = 0; i < chosen; i++) {
            Item item = item(vote, ids.getString(i));
            if (item == null) {
                return error(404, "POLL/ITEM_NOT_FOUND", "no candidate " + ids.getString(i));
            }
            if (item.denyReason != null) {
                return error(403, "POLL/ITEM_DENIED", item.denyReason);
            }
            items.add(item);
        }
        for (Item item : items) {
            cast(vote, user, item);
        }
        return LocalServer.Response.json(itemsAnswer(vote, user, vote.items, vote.items.size()));
    }

    private JSONObject itemsList(Vote vote, LocalServer.Request request) throws JSONException {
        String attrId = request.query.get("attr_id");
        String attrName = request.query.get("attr_name");
        List<Item> matched = new ArrayList<Item>();
        for (Item item : vote.items) {
            String value = attrId == null ? null : item.attrs.get(attrId);
            if (attrId == null || attrName == null || attrName.isEmpty()
                    || (value != null && (value.equals(attrName) || value.startsWith(attrName + ",")))) {
                matched.add(item);
            }
        }
        int offset = number(request, "$offset", 0);
        int limit = number(request, "$limit", 10);
        List<Item> page = matched.subList(Math.min(offset, matched.size()), Math.min(offset + limit, matched.size()));
        return itemsAnswer(vote, request.userId, page, matched.size());
    }

    /** Candidates with the user's remaining votes, and their totals once the user voted or the vote ended. */
    private JSONObject itemsAnswer(Vote vote, String user, List<Item> items, int count) throws JSONException {
        JSONObject answer = LocalServer.object("count", count, "remain_num", remain(vote, user));
        JSONArray list = new JSONArray();
        JSONArray totals = new JSONArray();
        for (Item item : items) {
            list.put(itemJson(item));
            totals.put(LocalServer.object("it_id", item.id, "total_num", item.count));
        }
        answer.put("vote_items", list);
        if (vote.status == 5 || (user != null && vote.voted.containsKey(user))) {
            answer.put("vote_res", totals);
        }
        return answer;
    }

    private LocalServer.Response itemsAttr(String attrId, String name) throws JSONException {
        for (Vote vote : mVotes) {
            for (Attr attr : vote.attrs) {
                if (attr.id.equals(attrId)) {
                    List<String> level = attr.levels.get(name == null ? "" : name);
                    List<String> items = level == null ? Collections.<String>emptyList() : level;
                    return LocalServer.Response.json(LocalServer.object("count", items.size(),
                            "deadline", attr.deadline, "items", new JSONArray(items)));
                }
            }
        }
        return error(404, "POLL/ATTR_NOT_FOUND", "no attribute " + attrId);
    }

    private JSONObject page(List<Vote> votes, LocalServer.Request request) throws JSONException {
        int offset = number(request, "$offset", 0);
        int limit = number(request, "$limit", 10);
        JSONArray items = new JSONArray();
        for (Vote vote : votes.subList(Math.min(offset, votes.size()), Math.min(offset + limit, votes.size()))) {
            items.put(voteJson(vote, request.userId, false));
        }
        return LocalServer.object("count", votes.size(), "items", items);
    }

    private JSONObject voteJson(Vote vote, String user, boolean full) throws JSONException {
        int total = 0;
        JSONArray items = new JSONArray();
        for (Item item : vote.items) {
            total += item.count;
            items.put(itemJson(item));
        }
        JSONArray attrs = new JSONArray();
        for (Attr attr : vote.attrs) {
            attrs.put(LocalServer.object("id", attr.id, "name", attr.name, "grade", attr.grade,
                    "children", new JSONArray(attr.levels.get("")), "deadline", attr.deadline));
        }
        JSONObject json = LocalServer.object("id", vote.id, "title", vote.title, "content", vote.content,
                "status", vote.status, "uid", 10001, "created_at", vote.createdAt, "updated_at", vote.createdAt,
                "start_line", vote.startLine, "dead_line", vote.deadLine, "once_min", vote.onceMin,
                "once_max", vote.onceMax, "votes", total, "join_num", vote.voted.size(),
                "vote_limit", LocalServer.object("user_total", vote.userTotal),
                "cover_images", new JSONArray(Collections.singletonList(vote.cover)),
                "bg_images", new JSONArray(vote.background == null ? Collections.<String>emptyList()
                        : Collections.singletonList(vote.background)),
                "item_attr", attrs);
        if (full) {
            json.put("items_info", items);
            Set<Long> voted = user == null ? null : vote.voted.get(user);
            json.put("vote_items", new JSONArray(voted == null ? Collections.<Long>emptySet() : voted));
        }
        return json;
    }

    private JSONObject itemJson(Item item) throws JSONException {
        return LocalServer.object("it_id", item.id, "item_name", item.name, "item_intro", item.intro,
                "item_image", item.image, "count", item.count, "deny_vote", item.denyReason != null,
                "deny_reason", item.denyReason == null ? JSONObject.NULL : item.denyReason,
                "item_attr", new JSONObject(item.attrs), "created_at", item.createdAt, "updated_at", item.createdAt);
    }

    private int remain(Vote vote, String user) {
        Integer used = user == null ? null : vote.used.get(user);
        return user == null ? 0 : Math.max(0, vote.userTotal - (used == null ? 0 : used));
    }

    private static Item item(Vote vote, String id) {
        for (Item item : vote.items) {
            if (String.valueOf(item.id).equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static List<Vote> sorted(List<Vote> votes) {
        List<Vote> sorted = new ArrayList<Vote>(votes);
        Collections.sort(sorted, (a, b) -> Long.compare(b.createdAt, a.createdAt));
        return sorted;
    }

    private static int number(LocalServer.Request request, String name, int otherwise) {
        try {
            return Integer.parseInt(request.query.get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static LocalServer.Response voteNotFound(String id) {
        return error(404, "POLL/VOTE_NOT_FOUND", "no vote " + id);
    }

    private static LocalServer.Response unauthorized() {
        return error(401, "POLL/UNAUTHORIZED", "sign in first");
    }

    private static LocalServer.Response notFound(LocalServer.Request request) {
        return error(404, "POLL/NOT_FOUND", request.method + " " + request.path);
    }

    private static LocalServer.Response error(int status, String code, String message) {
        return LocalServer.Response.error(status, code, message);
    }
}
