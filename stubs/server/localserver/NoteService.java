/*
 * Answers note requests from memory: handle runs route under the instance lock and turns a body
 * that is not a JSON object into a 400, and route picks the action by method, the segment after v1
 * and the segment count. GET requests need no caller except users, while every other method
 * returns 401 without one. Notes stay in creation order in mNotes; list actions collect matches,
 * notes() emits them newest first (or most praised first with order_by=1, since the comparator
 * sorts descending and notes() reverses twice), and page() slices by page and size, defaulting to
 * 0 and 20. Notebook membership comes from inBook, which checks the book's own targets and then
 * recurses into its children. Times come from mClock rather than the system clock: it advances an
 * hour for each created note and a minute for each update, and is printed at GMT+08:00.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The note service of the note component, on both of its hosts: the gateway (ele_note_gate_way_host:
 * a note, my notebooks, a notebook's children, my notes, a notebook's notes, public notes by target,
 * the user) and the note API (ele_note_api_host: create, update, delete, praise and its undoing,
 * excerpt, report). A note belongs to the notebook whose targets hold its target id; the caller is
 * the X-User-Id header. Lists answer {items, total}; errors {code, message}. Seed: a course
 * notebook with two unit notebooks and a handbook notebook, six notes by three users.
 */
public final class NoteService implements LocalServer.Service {
    private static final int MAX_LENGTH = 400;
    private static final Map<String, String> USERS = new LinkedHashMap<String, String>();

    static {
        USERS.put("20001", "Li Lei");
        USERS.put("20002", "Han Meimei");
        USERS.put("20003", "Wang Fang");
    }

    private final Map<String, Book> mBooks = new LinkedHashMap<String, Book>();
    private final Map<String, Note> mNotes = new LinkedHashMap<String, Note>();
    private long mClock = 1765000000000L;
    private int mNextId = 1;

    private static final class Book {
        String id;
        String name;
        String unitId;
        String parentId;
        Set<String> targets = new LinkedHashSet<String>();
    }

    private static final class Note {
        String id;
        String userId;
        String targetId;
        String targetName;
        String bizView;
        String bizParam;
        String bizUrl;
        String contextId;
        String content;
        boolean open;
        String excerptNoteId;
        long created;
        long updated;
        Set<String> praisers = new LinkedHashSet<String>();
        Set<String> excerpters = new LinkedHashSet<String>();
        Set<String> reporters = new LinkedHashSet<String>();
    }

    public NoteService() {
        book("b1", "Java Basics", "u-java", null);
        book("b11", "Unit 1: Variables", "u-java-1", "b1", "course:java", "chapter:java-1", "video:v11");
        book("b12", "Unit 2: Loops", "u-java-2", "b1", "chapter:java-2", "document:d12");
        book("b2", "Alumni Handbook", "u-handbook", null, "course:handbook");
        String video = "{\"location\":{\"location\":\"Video 1.1 at 01:30\",\"cmp_link\":"
                + "\"cmp://com.nd.sdp.component.elearning-course/course?courseId=java&resource_id=v11&location=90\"},"
                + "\"chapter_name\":{\"name\":\"Chapter 1\",\"child\":{\"name\":\"Section 1.1\"}},"
                + "\"resource_name\":\"Variables\",\"resource_type\":\"0\"}";
        note("20001", "video:v11", "Variables", "course_biz_view", video, true, "Variables hold values; declare them before use.", "20002");
        note("20001", "document:d12", "Loops", "course_biz_view", "{\"resource_type\":1,\"location\":3}", false, "Loops: for, while and do-while.");
        note("20002", "video:v11", "Variables", "course_biz_view", video, true, "Mind int overflow at 2^31-1.", "20003");
        note("20003", "video:v11", "Variables", "course_biz_view", video, true, "Use a StringBuilder inside loops.");
        note("20002", "video:v11", "Variables", "course_biz_view", video, false, "My own reminder: redo exercise 2.");
        note("20002", "course:handbook", "Handbook", "handbook", null, true, "The reunion is in May.");
    }

    private void book(String id, String name, String unitId, String parentId, String... targets) {
        Book book = new Book();
        book.id = id;
        book.name = name;
        book.unitId = unitId;
        book.parentId = parentId;
        Collections.addAll(book.targets, targets);
        mBooks.put(id, book);
    }

    private Note note(String userId, String targetId, String targetName, String bizView, String bizParam,
            boolean open, String content, String... praisers) {
        Note note = new Note();
        note.id = "n" + mNextId++;
        note.userId = userId;
        note.targetId = targetId;
        note.targetName = targetName;
        note.bizView = bizView;
        note.bizParam = bizParam;
        note.open = open;
        note.content = content;
        note.created = note.updated = mClock += 3600000L;
        Collections.addAll(note.praisers, praisers);
        mNotes.put(note.id, note);
        return note;
    }

    /** A note's text, null when there is no such note (for tests that look at the state). */
    public synchronized String content(String noteId) {
        Note note = mNotes.get(noteId);
        return note == null ? null : note.content;
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) {
        try {
            return route(request);
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "NOTE/INVALID_BODY", "body must be a JSON object");
        }
    }

    private LocalServer.Response route(LocalServer.Request request) throws JSONException {
        String[] parts = request.path.replaceAll("^/|/$", "").split("/");
        String method = request.method;
        String user = request.userId;
        if (parts.length < 2 || !"v1".equals(parts[0])) {
            return notFound(request);
        }
        String what = parts[1];
        if ("GET".equals(method)) {
            if ("users".equals(what) && parts.length == 2) {
                return user == null ? signIn() : LocalServer.Response.json(LocalServer.object("user_id", Long.parseLong(user), "display_name", name(user)));
            }
            if ("my_notebooks".equals(what) && parts.length == 2) {
                List<JSONObject> books = new ArrayList<JSONObject>();
                for (Book book : mBooks.values()) {
                    if (book.parentId == null) {
                        books.add(json(book, user));
                    }
                }
                return page(books, request);
            }
            if ("my_notes".equals(what) && parts.length == 2) {
                String target = request.query.get("target_id");
                List<Note> notes = new ArrayList<Note>();
                for (Note note : mNotes.values()) {
                    if (note.userId.equals(user) && (empty(target) || target.equals(note.targetId))) {
                        notes.add(note);
                    }
                }
                return notes(notes, user, request);
            }
            if ("notes".equals(what) && parts.length == 2) {
                String target = request.query.get("target_id");
                String keyword = request.query.get("keyword");
                List<Note> notes = new ArrayList<Note>();
                for (Note note : mNotes.values()) {
                    if (note.open && (empty(target) || target.equals(note.targetId))
                            && (empty(keyword) || note.content.contains(keyword))) {
                        notes.add(note);
                    }
                }
                if ("1".equals(request.query.get("order_by"))) {
                    Collections.sort(notes, new Comparator<Note>() {
                        @Override
                        public int compare(Note a, Note b) {
                            return b.praisers.size() - a.praisers.size();
                        }
                    });
                }
                return notes(notes, user, request);
            }
            if ("notes".equals(what) && parts.length == 3) {
                Note note = mNotes.get(parts[2]);
                if (note == null || !note.open && !note.userId.equals(user)) {
                    return LocalServer.Response.error(404, "NOTE/NOTE_NOT_FOUND", "no note " + parts[2]);
                }
                return LocalServer.Response.json(json(note, user));
            }
            if ("notebooks".equals(what) && parts.length == 4) {
                Book book = mBooks.get(parts[2]);
                if (book == null) {
                    return LocalServer.Response.error(404, "NOTE/NOTEBOOK_NOT_FOUND", "no notebook " + parts[2]);
                }
                if ("my_notes".equals(parts[3])) {
                    List<Note> notes = new ArrayList<Note>();
                    for (Note note : mNotes.values()) {
                        if (note.userId.equals(user) && inBook(book, note)) {
                            notes.add(note);
                        }
                    }
                    return notes(notes, user, request);
                }
                if ("noteBookAndChildren".equals(parts[3])) {
                    String unit = request.query.get("unit_id");
                    if (!empty(unit) && !unit.equals(book.unitId)) {
                        return LocalServer.Response.error(404, "NOTE/NOTEBOOK_NOT_FOUND", "notebook " + book.id + " is not of unit " + unit);
                    }
                    JSONArray children = new JSONArray();
                    for (Book child : mBooks.values()) {
                        if (book.id.equals(child.parentId)) {
                            children.put(json(child, user));
                        }
                    }
                    return LocalServer.Response.json(LocalServer.object("id", book.id, "name", book.name, "children", children));
                }
            }
            return notFound(request);
        }
        if (user == null) {
            return signIn();
        }
        if ("notes".equals(what) && parts.length == 2 && "POST".equals(method)) {
            JSONObject body = new JSONObject(request.body);
            String content = body.optString("content", "");
            if (empty(body.optString("target_id", "")) || empty(body.optString("biz_view", ""))) {
                return LocalServer.Response.error(400, "NOTE/INVALID_ARGUMENT", "target_id and biz_view are required");
            }
            LocalServer.Response invalid = checkContent(content);
            if (invalid != null) {
                return invalid;
            }
            Note note = note(user, body.getString("target_id"), body.optString("target_name", null), body.getString("biz_view"),
                    body.optString("biz_param", null), body.optBoolean("open", true), content);
            note.bizUrl = body.optString("biz_url", null);
            note.contextId = body.optString("context_id", null);
            return LocalServer.Response.json(json(note, user));
        }
        if (!"notes".equals(what) || parts.length < 3) {
            return notFound(request);
        }
        Note note = mNotes.get(parts[2]);
        if (note == null || !note.open && !note.userId.equals(user)) {
            return LocalServer.Response.error(404, "NOTE/NOTE_NOT_FOUND", "no note " + parts[2]);
        }
        boolean own = note.userId.equals(user);
        if (parts.length == 3 && "PUT".equals(method)) {
            if (!own) {
                return LocalServer.Response.error(403, "NOTE/NOT_OWNER", "only its author changes a note");
            }
            JSONObject body = new JSONObject(request.body);
            LocalServer.Response invalid = checkContent(body.optString("content", ""));
            if (invalid != null) {
                return invalid;
            }
            note.content = body.getString("content");
            note.open = body.optBoolean("open", note.open);
            note.updated = mClock += 60000L;
            return LocalServer.Response.json(json(note, user));
        }
        if (parts.length == 3 && "DELETE".equals(method)) {
            if (!own) {
                return LocalServer.Response.error(403, "NOTE/NOT_OWNER", "only its author deletes a note");
            }
            mNotes.remove(note.id);
            return LocalServer.Response.json(LocalServer.object("id", note.id));
        }
        if (parts.length == 4 && !own) {
            if ("praises".equals(parts[3]) && "POST".equals(method) && note.praisers.add(user)
                    || "praises".equals(parts[3]) && "DELETE".equals(method) && note.praisers.remove(user)
                    || "reports".equals(parts[3]) && "POST".equals(method) && note.reporters.add(user)) {
                return LocalServer.Response.json(LocalServer.object("id", note.id, "praise_count", note.praisers.size()));
            }
            if ("excerpts".equals(parts[3]) && "POST".equals(method) && note.excerpters.add(user)) {
                Note copy = note(user, note.targetId, note.targetName, note.bizView, note.bizParam, false, note.content);
                copy.excerptNoteId = note.id;
                return LocalServer.Response.json(json(copy, user));
            }
            return LocalServer.Response.error(409, "NOTE/ALREADY_DONE", method + " " + parts[3] + " of " + note.id + " by " + user + " is done already");
        }
        if (parts.length == 4) {
            return LocalServer.Response.error(400, "NOTE/OWN_NOTE", parts[3] + " is for other users' notes");
        }
        return notFound(request);
    }

    private LocalServer.Response checkContent(String content) {
        if (content.trim().isEmpty()) {
            return LocalServer.Response.error(400, "NOTE/CONTENT_REQUIRED", "a note needs text");
        }
        if (content.length() > MAX_LENGTH) {
            return LocalServer.Response.error(400, "NOTE/CONTENT_TOO_LONG", "a note has at most " + MAX_LENGTH + " characters");
        }
        return null;
    }

    private boolean inBook(Book book, Note note) {
        if (book.targets.contains(note.targetId)) {
            return true;
        }
        for (Book child : mBooks.values()) {
            if (book.id.equals(child.parentId) && inBook(child, note)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject json(Book book, String user) {
        int count = 0;
        for (Note note : mNotes.values()) {
            if (note.userId.equals(user) && inBook(book, note)) {
                count++;
            }
        }
        boolean hasChild = false;
        for (Book child : mBooks.values()) {
            hasChild |= book.id.equals(child.parentId);
        }
        return LocalServer.object("id", book.id, "name", book.name, "unit_id", book.unitId, "note_count", count, "has_child", hasChild);
    }

    private JSONObject json(Note note, String user) {
        JSONObject json = LocalServer.object("id", note.id, "target_id", note.targetId, "target_name", note.targetName,
                "biz_view", note.bizView, "biz_param", note.bizParam, "open", note.open, "content", note.content,
                "user_id", Long.parseLong(note.userId), "user_name", name(note.userId),
                "praise_count", note.praisers.size(), "i_praised", note.praisers.contains(user),
                "i_excerpted", note.excerpters.contains(user), "i_reported", note.reporters.contains(user),
                "report_count", note.reporters.size(), "excerpt_note_id", note.excerptNoteId,
                "create_time", time(note.created), "update_time", time(note.updated));
        return json;
    }

    private LocalServer.Response notes(List<Note> notes, String user, LocalServer.Request request) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            items.add(json(notes.get(i), user));
        }
        if ("1".equals(request.query.get("order_by"))) {
            Collections.reverse(items);
        }
        return page(items, request);
    }

    private static LocalServer.Response page(List<JSONObject> items, LocalServer.Request request) {
        int page = number(request.query.get("page"), 0);
        int size = number(request.query.get("size"), 20);
        JSONArray array = new JSONArray();
        for (int i = page * size; i < Math.min(items.size(), (page + 1) * size); i++) {
            array.put(items.get(i));
        }
        return LocalServer.Response.json(LocalServer.object("items", array, "total", items.size()));
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date(millis));
    }

    private static String name(String userId) {
        String name = USERS.get(userId);
        return name == null ? "User " + userId : name;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static LocalServer.Response signIn() {
        return LocalServer.Response.error(401, "NOTE/AUTH_REQUIRED", "sign in first");
    }

    private static LocalServer.Response notFound(LocalServer.Request request) {
        return LocalServer.Response.error(404, "NOTE/NOT_FOUND", request.method + " " + request.path);
    }
}
