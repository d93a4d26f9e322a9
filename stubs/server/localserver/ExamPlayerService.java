package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The exam player's services, one state behind all their hosts (the paths do not overlap):
 * PK gateway (pk_details, pk_users, pk_records, random match, challenge, practice answers, module
 * settings, server time), PK API (pks/search, share links, predictions), resource gateway (ref
 * path, papers, questions), answer API (saving answers, checked against their MD5 check code;
 * starting and submitting answer sheets, which marks them), mark API, exam API (sittings, a
 * user's sittings of an exam), periodic exam gateway (access rules, details, results) and the
 * wrong-question gateway (a sitting that redoes the user's wrongly answered questions).
 * The user is the one the request names (X-User-Id).
 * Seed: six users; 22 enabled PKs (PK 1 open, with 25 records of user 20001 in every state; PK 5
 * over; PK 6 not started) and one disabled; a five-question paper; periodic exams ped-1 (open,
 * 23 sittings of user 20001, ps-01 to ps-23) and ped-2 (closed to the user by its access rule).
 * A marked sitting (status 2) carries its mark time; a user with no sitting of a periodic exam
 * gets a latest sitting in status 2, which the prepare page reads as "start".
 */
final class ExamPlayerService implements LocalServer.Service {
    static final String[] HOSTS = {"pk-gateway.exam.example", "pk-api.exam.example", "answer-api.exam.example",
            "mark-api.exam.example", "resource-gateway.edu.example", "exam-api.edu.example",
            "period-gateway.exam.example", "wrong-question-gateway.service.example"};

    /** One service answering under each of its hosts. */
    static Map<String, LocalServer.Service> byHost() {
        ExamPlayerService service = new ExamPlayerService();
        Map<String, LocalServer.Service> hosts = new LinkedHashMap<String, LocalServer.Service>();
        for (String host : HOSTS) {
            hosts.put(host, service);
        }
        return hosts;
    }

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final String[] NAMES = {"Li Lei", "Han Meimei", "Wang Fang", "Zhang Wei", "Liu Yang", "Chen Jie"};

    private static final class Question {
        String id;
        int type;
        String prompt;
        String[] choices;
        List<String> corrects;
        String explain;
    }

    private static final class Session {
        String id;
        String examId;
        String paperId = "paper-1";
        long userId;
        int status;
        double score;
        long costSeconds;
        boolean passed;
        long start;
        long update;
        long submit;
        final Map<String, JSONArray> answers = new LinkedHashMap<String, JSONArray>();
    }

    private static final class Pk {
        String id;
        String name;
        boolean enabled;
        long start;
        long end;
        long update;
        int chance = 40;
    }

    private static final class Record {
        long id;
        String pkId;
        long challenger;
        long defender;
        Session challengerSession;
        Session defenderSession;
        int status;
        int challengerPoint;
        int defenderPoint;
        long update;
    }

    private final long mNow = System.currentTimeMillis();
    private final Random mRandom = new Random(7);
    private final Map<String, Question> mQuestions = new LinkedHashMap<String, Question>();
    private final Map<String, Pk> mPks = new LinkedHashMap<String, Pk>();
    private final List<Record> mRecords = new ArrayList<Record>();
    private final Map<String, Session> mSessions = new LinkedHashMap<String, Session>();
    private int mNextSession = 1;
    private long mNextRecord = 101;

    ExamPlayerService() {
        question("q1", 201, "Which year was the school founded?", new String[]{"1952", "1978", "1990"}, "A");
        question("q2", 201, "Which city is the alumni office in?", new String[]{"Fuzhou", "Xiamen", "Quanzhou"}, "B");
        question("q3", 202, "Which are alumni events?", new String[]{"Reunion", "Lecture", "Exam week"}, "A", "B");
        question("q4", 203, "The library opens on Sundays.", new String[]{"True", "False"}, "A");
        question("q5", 203, "The alumni card is free.", new String[]{"True", "False"}, "B");
        for (int n = 1; n <= 23; n++) {
            Pk pk = new Pk();
            pk.id = "pk-" + n;
            pk.name = "Alumni quiz " + n;
            pk.enabled = n != 23;
            pk.start = mNow - 2 * DAY;
            pk.end = n == 5 ? mNow - DAY : mNow + 5 * DAY;
            if (n == 6) {
                pk.start = mNow + 3 * DAY;
            }
            pk.update = mNow - n * MINUTE;
            mPks.put(pk.id, pk);
        }
        // PK 1: user 20001 against everyone, in every state, newest first.
        int[][] seed = {{20001, 20002, 2}, {20003, 20001, 2}, {20001, 20004, 4}, {20005, 20001, 1},
                {20001, 20006, 0}, {20002, 20003, 3}};
        for (int[] s : seed) {
            record("pk-1", s[0], s[1], s[2], 80, 60);
        }
        for (int i = 0; i < 20; i++) {
            record("pk-1", 20001, 20002 + i % 5, 2 + i % 3, 60 + i, 70 - i);
        }
        for (int i = 0; i < 23; i++) {
            Session s = session("ped-1", 20001, 2);
            mSessions.remove(s.id);
            s.id = String.format(Locale.US, "ps-%02d", i + 1);
            mSessions.put(s.id, s);
            s.score = 40 + (i * 7) % 60;
            s.passed = s.score >= 60;
            s.costSeconds = 300 + i * 17;
            s.update = mNow - (23 - i) * DAY;
        }
    }

    private void question(String id, int type, String prompt, String[] choices, String... corrects) {
        Question q = new Question();
        q.id = id;
        q.type = type;
        q.prompt = prompt;
        q.choices = choices;
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, corrects);
        q.corrects = list;
        q.explain = "The answer is " + String.join("", corrects) + ".";
        mQuestions.put(id, q);
    }

    private Session session(String examId, long userId, int status) {
        Session s = new Session();
        s.id = "ues-" + mNextSession++;
        s.examId = examId;
        s.userId = userId;
        s.status = status;
        s.start = status == 0 ? 0 : mNow - DAY;
        s.update = mNow - DAY;
        mSessions.put(s.id, s);
        return s;
    }

    private Record record(String pkId, long challenger, long defender, int status, double challengerScore, double defenderScore) {
        Record r = new Record();
        r.id = mNextRecord++;
        r.pkId = pkId;
        r.challenger = challenger;
        r.defender = defender;
        r.challengerSession = session(pkId, challenger, status == 0 ? 0 : 2);
        r.challengerSession.score = challengerScore;
        r.challengerSession.costSeconds = 95;
        if (status >= 2) {
            r.defenderSession = session(pkId, defender, 2);
            r.defenderSession.score = defenderScore;
            r.defenderSession.costSeconds = 120;
        }
        r.status = status;
        settle(r);
        r.update = mNow - (mRecords.size() + 1) * 30 * MINUTE;
        mRecords.add(r);
        return r;
    }

    /** Points of a finished record: the winner gains 3, the loser gives 2, a draw gives 1 each. */
    private static void settle(Record r) {
        r.challengerPoint = r.status == 2 ? 3 : r.status == 3 ? -2 : r.status == 4 ? 1 : 0;
        r.defenderPoint = r.status == 3 ? 3 : r.status == 2 ? -2 : r.status == 4 ? 1 : 0;
    }

    @Override
    public LocalServer.Response handle(LocalServer.Request request) throws IOException {
        try {
            synchronized (this) {
                return route(request);
            }
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "EXAM/INVALID_ARGUMENT", e.getMessage());
        }
    }

    private LocalServer.Response route(LocalServer.Request req) throws JSONException, IOException {
        String p = req.path;
        long user = req.userId == null ? 0 : Long.parseLong(req.userId);
        String get = "GET".equals(req.method) ? p : "";
        String post = "POST".equals(req.method) ? p : "";
        Matcher m;
        if (p.equals("/v1/server_time")) {
            return ok(new JSONObject().put("time", iso(System.currentTimeMillis())));
        } else if (get.equals("/v1/pks/search")) {
            return pks(req);
        } else if ((m = match("/v1/pks/([^/]+)/share_link", get)) != null) {
            return ok(new JSONObject().put("web_link", "https://pk.share.example/pk/" + m.group(1))
                    .put("cmb_link", "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=" + m.group(1)));
        } else if (get.equals("/v1/pk_predictions")) {
            return prediction(req.query.get("pk_id"), Long.parseLong(req.query.get("user_id")), Long.parseLong(req.query.get("rival_id")));
        } else if (post.equals("/v1/action_rules")) {
            return ok(new JSONObject().put("result", true));
        } else if ((m = match("/v1/([^/]+)/modulsettings", get)) != null) {
            return ok(new JSONObject().put("settings", new JSONArray().put(new JSONObject().put("type", "share").put("status", 1))));
        } else if (get.equals("/v1/current_users")) {
            JSONArray items = new JSONArray();
            for (Pk pk : mPks.values()) {
                items.put(pkUser(pk, user));
            }
            return ok(new JSONObject().put("user_id", user).put("items", items));
        } else if ((m = match("/v1/pk_details/([^/]+)", get)) != null) {
            return pkDetail(m.group(1), user);
        } else if (get.equals("/v1/pk_users")) {
            Pk pk = mPks.get(req.query.get("pk_id"));
            return pk == null ? notFound("PK") : ok(pkUser(pk, Long.parseLong(req.query.get("user_id"))));
        } else if (get.equals("/v1/pk_records/search")) {
            return recordSearch(req);
        } else if ((m = match("/v1/pk_records/(\\d+)", get)) != null) {
            Record r = recordById(Long.parseLong(m.group(1)));
            return r == null ? notFound("PK record") : ok(recordJson(r));
        } else if (post.equals("/v1/pk_users/actions/random_match")) {
            return randomMatch(req.query.get("pk_id"), user);
        } else if (post.equals("/v1/pk_record/actions/challenge")) {
            return challenge(req.query.get("pk_id"), user, Long.parseLong(req.query.get("rival_id")));
        } else if (post.equals("/v1/pk_answers")) {
            Pk pk = mPks.get(req.query.get("pk_id"));
            if (pk == null) {
                return notFound("PK");
            }
            Session s = session(pk.id, user, 0);
            s.start = System.currentTimeMillis();
            return ok(new JSONObject().put("id", "pka-" + s.id).put("pk_id", pk.id).put("status", 0)
                    .put("user", userJson(user)).put("user_exam_session", sessionJson(s)));
        } else if (get.equals("/v1/ref_path")) {
            return ok(new JSONObject().put("ref_path", "file:///android_asset/ele/exp/core/qti-player/"));
        } else if (post.equals("/v2/paper/actions/list")) {
            JSONArray ids = new JSONArray(req.body);
            JSONArray papers = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                papers.put(paper(ids.getString(i)));
            }
            return ok(papers);
        } else if (post.equals("/v2/question/actions/list")) {
            JSONArray ids = new JSONArray(req.body);
            JSONArray list = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                Question q = mQuestions.get(ids.getString(i));
                if (q != null) {
                    list.put(questionJson(q));
                }
            }
            return ok(list);
        } else if ("PUT".equals(req.method) && p.equals("/v1/user_question_answers")) {
            return saveAnswers(req);
        } else if ((m = match("/v1/user_paper_answers/([^/]+)/actions/(start|submit)", post)) != null) {
            Session s = mSessions.get(m.group(1).replace("upa-", ""));
            if (s == null) {
                return notFound("answer sheet");
            }
            if ("submit".equals(m.group(2))) {
                submit(s);
            }
            return ok(paperAnswerJson(s));
        } else if ((m = match("/v1/user_exam_sessions/([^/]+)/user_question_marks/([^/]+)", get)) != null) {
            Session s = mSessions.get(m.group(1));
            return s == null ? notFound("sitting") : ok(new JSONObject().put("question_id", m.group(2))
                    .put("score", right(s, mQuestions.get(m.group(2))) ? 20 : 0).put("status", 2));
        } else if (get.equals("/v1/user_exam_sessions/search")) {
            return sessionSearch(req, user);
        } else if (post.equals("/v1/user_exam_sessions/actions/wrong_redo")) {
            Session s = session("wq-" + new JSONObject(req.body).optString("question_type", "all"), user, 0);
            s.paperId = "paper-wq";
            return ok(sessionJson(s));
        } else if ((m = match("/v1/user_exam_sessions/([^/]+)", get)) != null) {
            Session s = mSessions.get(m.group(1));
            return s == null ? notFound("sitting") : ok(sessionJson(s));
        } else if ((m = match("/v1/periodic_exam/([^/]+)/action_rules", get)) != null) {
            if ("ped-2".equals(m.group(1))) {
                return ok(new JSONObject().put("result", false).put("action", new JSONObject().put("code", "prompt")
                        .put("message", "Only members of the class of 2010 can sit this exam.")));
            }
            return mPeriodic(m.group(1)) ? ok(new JSONObject().put("result", true)) : notFound("periodic exam");
        } else if ((m = match("/v1/periodic_exam_details/([^/]+)", get)) != null) {
            return periodicDetail(m.group(1), user);
        } else if ((m = match("/v1/periodic_exam_session_user/user_exam_session/([^/]+)/results", get)) != null) {
            return periodicResult(m.group(1), user);
        }
        return LocalServer.Response.error(404, "EXAM/NOT_FOUND", req.method + " " + p);
    }

    private static boolean mPeriodic(String id) {
        return "ped-1".equals(id) || "ped-2".equals(id);
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static LocalServer.Response ok(Object json) {
        return LocalServer.Response.json(json);
    }

    private static LocalServer.Response notFound(String what) {
        return LocalServer.Response.error(404, "EXAM/NOT_FOUND", "No such " + what + ".");
    }

    /** A filter the app encodes before Retrofit encodes it again: decoded once more here. */
    private static String filter(LocalServer.Request req, String key) throws IOException {
        String value = req.query.get(key);
        return value == null ? "" : URLDecoder.decode(value, "UTF-8");
    }

    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(millis));
    }

    private static <T> JSONObject page(List<T> all, LocalServer.Request req, Item<T> item) throws JSONException {
        int offset = Integer.parseInt(req.query.getOrDefault("$offset", "0"));
        int limit = Integer.parseInt(req.query.getOrDefault("$limit", "20"));
        JSONArray items = new JSONArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            items.put(item.json(all.get(i)));
        }
        return new JSONObject().put("total", all.size()).put("items", items);
    }

    private interface Item<T> {
        JSONObject json(T t) throws JSONException;
    }

    private LocalServer.Response pks(LocalServer.Request req) throws JSONException, IOException {
        boolean enabledOnly = filter(req, "$filter").contains("enabled eq true");
        List<Pk> list = new ArrayList<Pk>();
        for (Pk pk : mPks.values()) {
            if (pk.enabled || !enabledOnly) {
                list.add(pk);
            }
        }
        Collections.sort(list, new Comparator<Pk>() {
            @Override
            public int compare(Pk a, Pk b) {
                return Long.compare(b.update, a.update);
            }
        });
        return ok(page(list, req, this::pkJson));
    }

    private JSONObject pkJson(Pk pk) throws JSONException {
        return new JSONObject().put("id", pk.id).put("name", pk.name).put("enabled", pk.enabled)
                .put("start_time", iso(pk.start)).put("end_time", iso(pk.end)).put("chance", pk.chance)
                .put("update_time", iso(pk.update)).put("exam_id", pk.id);
    }

    private JSONObject examJson(Pk pk) throws JSONException {
        return new JSONObject().put("id", pk.id).put("name", pk.name).put("start_time", iso(pk.start))
                .put("end_time", iso(pk.end)).put("chance", pk.chance).put("question_number", mQuestions.size())
                .put("answer_time", 600).put("total_score", 100).put("pass_score", 60)
                .put("description", "<p>Five questions on the school and its alumni.</p>");
    }

    private List<Session> sessionsOf(String examId, long user) {
        List<Session> list = new ArrayList<Session>();
        for (Session s : mSessions.values()) {
            if (s.examId.equals(examId) && s.userId == user) {
                list.add(s);
            }
        }
        return list;
    }

    private LocalServer.Response pkDetail(String pkId, long user) throws JSONException {
        Pk pk = mPks.get(pkId);
        if (pk == null) {
            return notFound("PK");
        }
        List<Session> sessions = sessionsOf(pkId, user);
        Session latest = null;
        for (Session s : sessions) {
            if (s.status == 2 && (latest == null || s.update > latest.update)) {
                latest = s;
            }
        }
        return ok(new JSONObject().put("id", pkId).put("exam", examJson(pk))
                .put("rule_description", "<p>Challenge an alumnus: the better score wins 3 points, the other gives 2; a draw gives 1 each.</p>")
                .put("total_session_number", sessions.size())
                .put("user_exam_session", latest == null ? JSONObject.NULL : sessionJson(latest)));
    }

    private JSONObject userJson(long user) throws JSONException {
        int i = (int) (user - 20001);
        String name = i >= 0 && i < NAMES.length ? NAMES[i] : "User " + user;
        return new JSONObject().put("user_id", user).put("display_name", name).put("icon", JSONObject.NULL);
    }

    private JSONObject pkUser(Pk pk, long user) throws JSONException {
        int win = 0;
        int lose = 0;
        int draw = 0;
        int point = 0;
        double scoreSum = 0;
        int finished = 0;
        for (Record r : mRecords) {
            if (!r.pkId.equals(pk.id) || r.status < 2 || (r.challenger != user && r.defender != user)) {
                continue;
            }
            boolean challenger = r.challenger == user;
            if (r.status == 4) {
                draw++;
            } else if ((r.status == 2) == challenger) {
                win++;
            } else {
                lose++;
            }
            point += challenger ? r.challengerPoint : r.defenderPoint;
            scoreSum += (challenger ? r.challengerSession : r.defenderSession).score;
            finished++;
        }
        int total = win + lose + draw;
        return new JSONObject().put("pk_id", pk.id).put("uc_user_display", userJson(user))
                .put("win_times", win).put("lose_times", lose).put("draw_times", draw)
                .put("win_rate", total == 0 ? 0 : (double) win / total)
                .put("precision_rate", finished == 0 ? 0 : scoreSum / finished / 100)
                .put("pk_point", 100 + point).put("total_times", total)
                .put("remaining_answer_times", Math.max(0, pk.chance - sessionsOf(pk.id, user).size()));
    }

    private LocalServer.Response prediction(String pkId, long user, long rival) throws JSONException {
        Pk pk = mPks.get(pkId);
        if (pk == null) {
            return notFound("PK");
        }
        int gap = pkUser(pk, rival).getInt("pk_point") - pkUser(pk, user).getInt("pk_point");
        int bonus = Math.max(0, gap / 10);
        return ok(new JSONObject().put("win_pk_point", 3 + bonus).put("drawn_pk_point", 1).put("loose_pk_point", -2 + bonus));
    }

    private Record recordById(long id) {
        for (Record r : mRecords) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    private LocalServer.Response recordSearch(LocalServer.Request req) throws JSONException, IOException {
        Matcher m = Pattern.compile("\\(defender eq (\\d+) or challenger eq (\\d+)\\) and pk_id eq (\\S+)")
                .matcher(filter(req, "$filter"));
        if (!m.find()) {
            return LocalServer.Response.error(400, "EXAM/INVALID_FILTER", "Unknown filter.");
        }
        long user = Long.parseLong(m.group(1));
        List<Record> list = new ArrayList<Record>();
        for (Record r : mRecords) {
            if (r.pkId.equals(m.group(3)) && (r.defender == user || r.challenger == user)) {
                list.add(r);
            }
        }
        Collections.sort(list, new Comparator<Record>() {
            @Override
            public int compare(Record a, Record b) {
                return Long.compare(b.update, a.update);
            }
        });
        return ok(page(list, req, this::recordJson));
    }

    private JSONObject recordJson(Record r) throws JSONException {
        JSONObject json = new JSONObject().put("id", r.id).put("pk_id", r.pkId).put("name", mPks.get(r.pkId).name)
                .put("status", r.status).put("challenger", userJson(r.challenger)).put("defender", userJson(r.defender))
                .put("challenger_pk_point", r.challengerPoint).put("defender_pk_point", r.defenderPoint)
                .put("update_time", iso(r.update)).put("create_time", iso(r.update))
                .put("challenger_pk_answer", answerJson(r, r.challenger, r.challengerSession));
        if (r.defenderSession != null) {
            json.put("defender_pk_answer", answerJson(r, r.defender, r.defenderSession));
        }
        return json;
    }

    private JSONObject answerJson(Record r, long user, Session s) throws JSONException {
        return new JSONObject().put("id", "pka-" + s.id).put("pk_id", r.pkId).put("status", s.status == 2 ? 1 : 0)
                .put("user", userJson(user)).put("user_exam_session", sessionJson(s));
    }

    private JSONObject sessionJson(Session s) throws JSONException {
        return new JSONObject().put("id", s.id).put("exam_id", s.examId).put("paper_id", s.paperId)
                .put("user_paper_answer_id", "upa-" + s.id).put("score", s.score).put("fix_cost_time", s.costSeconds)
                .put("status", s.status).put("passed", s.passed).put("user_id", s.userId)
                .put("start_time", iso(s.start)).put("update_time", iso(s.update))
                .put("mark_time", s.status == 2 ? iso(s.update) : JSONObject.NULL)
                .put("submit_time", s.submit == 0 ? JSONObject.NULL : iso(s.submit));
    }

    private LocalServer.Response randomMatch(String pkId, long user) throws JSONException {
        Pk pk = mPks.get(pkId);
        if (pk == null) {
            return notFound("PK");
        }
        List<Long> rivals = new ArrayList<Long>();
        for (Session s : mSessions.values()) {
            if (s.examId.equals(pkId) && s.userId != user && s.status == 2 && !rivals.contains(s.userId)) {
                rivals.add(s.userId);
            }
        }
        if (rivals.isEmpty()) {
            return LocalServer.Response.error(404, "EXAM/NO_RIVAL", "Nobody else has answered this PK yet.");
        }
        return ok(pkUser(pk, rivals.get(mRandom.nextInt(rivals.size()))));
    }

    private LocalServer.Response challenge(String pkId, long user, long rival) throws JSONException {
        Pk pk = mPks.get(pkId);
        if (pk == null) {
            return notFound("PK");
        }
        if (rival == user) {
            return LocalServer.Response.error(400, "EXAM/CHALLENGE_SELF", "You cannot challenge yourself.");
        }
        if (System.currentTimeMillis() < pk.start || System.currentTimeMillis() > pk.end) {
            return LocalServer.Response.error(400, "EXAM/PK_CLOSED", "This PK is not open.");
        }
        Record r = new Record();
        r.id = mNextRecord++;
        r.pkId = pkId;
        r.challenger = user;
        r.defender = rival;
        r.challengerSession = session(pkId, user, 0);
        r.challengerSession.start = System.currentTimeMillis();
        r.update = System.currentTimeMillis();
        mRecords.add(r);
        return ok(recordJson(r));
    }

    private JSONObject paper(String id) throws JSONException {
        JSONArray choice = new JSONArray();
        JSONArray judge = new JSONArray();
        for (Question q : mQuestions.values()) {
            if ("paper-wq".equals(id) && !"q2".equals(q.id) && !"q5".equals(q.id)) {
                continue;
            }
            (q.type == 203 ? judge : choice).put(new JSONObject().put("id", q.id));
        }
        return new JSONObject().put("id", id).put("title", "paper-wq".equals(id) ? "Wrong questions" : "Alumni quiz")
                .put("parts", new JSONArray().put(new JSONObject().put("title", "Choice").put("paper_questions", choice))
                        .put(new JSONObject().put("title", "True or false").put("paper_questions", judge)));
    }

    private static JSONObject questionJson(Question q) throws JSONException {
        JSONArray choices = new JSONArray();
        for (int i = 0; i < q.choices.length; i++) {
            choices.put(new JSONObject().put("identifier", String.valueOf((char) ('A' + i))).put("text", q.choices[i]));
        }
        JSONObject content = new JSONObject().put("prompt", q.prompt).put("choices", choices)
                .put("responses", new JSONArray().put(new JSONObject().put("identifier", "RESPONSE_1-1")
                        .put("corrects", new JSONArray(q.corrects))))
                .put("feedbacks", new JSONArray().put(new JSONObject().put("identifier", "showAnswer").put("content", q.explain)));
        return new JSONObject().put("id", q.id).put("type", q.type).put("content", content);
    }

    private LocalServer.Response saveAnswers(LocalServer.Request req) throws JSONException {
        Session s = mSessions.get(String.valueOf(req.query.get("user_paper_answer_id")).replace("upa-", ""));
        if (s == null) {
            return notFound("answer sheet");
        }
        if (!md5(req.body).equals(req.query.get("mac_body"))) {
            return LocalServer.Response.error(400, "EXAM/MAC_MISMATCH", "The answers do not match their check code.");
        }
        if (s.status == 2) {
            return LocalServer.Response.error(400, "EXAM/SUBMITTED", "The paper has been handed in.");
        }
        JSONArray bodies = new JSONArray(req.body);
        JSONArray receipts = new JSONArray();
        s.update = System.currentTimeMillis();
        for (int i = 0; i < bodies.length(); i++) {
            JSONObject body = bodies.getJSONObject(i);
            s.answers.put(body.getString("question_id"), body.optJSONArray("subs"));
            s.costSeconds += body.optLong("cost_seconds");
            receipts.put(new JSONObject().put("question_id", body.getString("question_id")).put("update_time", iso(s.update)));
        }
        return ok(receipts);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the saved answer of a question gives exactly its correct choices. */
    private boolean right(Session s, Question q) {
        JSONArray subs = q == null ? null : s.answers.get(q.id);
        if (subs == null || subs.length() == 0) {
            return false;
        }
        String answer = subs.optJSONObject(0) == null ? "" : subs.optJSONObject(0).optString("answer");
        try {
            JSONObject response = new JSONObject(answer).optJSONObject("RESPONSE_1-1");
            JSONArray value = response == null ? null : response.optJSONArray("value");
            List<String> given = new ArrayList<String>();
            for (int i = 0; value != null && i < value.length(); i++) {
                given.add(value.getString(i));
            }
            Collections.sort(given);
            return given.equals(q.corrects);
        } catch (JSONException e) {
            return false;
        }
    }

    /** Marks a handed-in sheet (20 points a right answer); a challenge then meets the rival's best. */
    private void submit(Session s) {
        if (s.status == 2) {
            return;
        }
        double score = 0;
        for (Question q : mQuestions.values()) {
            if (right(s, q)) {
                score += 20;
            }
        }
        s.score = score;
        s.passed = score >= 60;
        s.status = 2;
        s.submit = System.currentTimeMillis();
        s.update = s.submit;
        for (Record r : mRecords) {
            if (r.challengerSession == s) {
                Session best = null;
                for (Session other : sessionsOf(r.pkId, r.defender)) {
                    if (other.status == 2 && (best == null || other.score > best.score)) {
                        best = other;
                    }
                }
                if (best != null) {
                    r.defenderSession = best;
                    r.status = s.score > best.score ? 2 : s.score < best.score ? 3 : 4;
                } else {
                    r.status = 1;
                }
                settle(r);
                r.update = s.submit;
            }
        }
    }

    private JSONObject paperAnswerJson(Session s) throws JSONException {
        if (s.start == 0) {
            s.start = System.currentTimeMillis();
        }
        return new JSONObject().put("id", "upa-" + s.id).put("paper_id", s.paperId).put("start_time", iso(s.start))
                .put("answer_time", 600).put("latest_answer_time", iso(s.update))
                .put("submit_time", s.submit == 0 ? JSONObject.NULL : iso(s.submit));
    }

    private LocalServer.Response sessionSearch(LocalServer.Request req, long user) throws JSONException, IOException {
        Matcher m = Pattern.compile("exam_id eq (\\S+)").matcher(filter(req, "$filter"));
        if (!m.find()) {
            return LocalServer.Response.error(400, "EXAM/INVALID_FILTER", "Unknown filter.");
        }
        List<Session> list = sessionsOf(m.group(1), user);
        Collections.sort(list, new Comparator<Session>() {
            @Override
            public int compare(Session a, Session b) {
                return Long.compare(b.update, a.update);
            }
        });
        return ok(page(list, req, this::sessionJson));
    }

    private JSONObject periodicExamJson(String id) throws JSONException {
        return new JSONObject().put("id", id).put("name", "ped-1".equals(id) ? "Monthly alumni exam" : "Class of 2010 exam")
                .put("answer_time", 1800).put("chance", 30).put("question_number", mQuestions.size())
                .put("total_score", 100).put("pass_score", 60)
                .put("description", "<p>A monthly exam on the school's history.</p>");
    }

    private LocalServer.Response periodicDetail(String id, long user) throws JSONException {
        if (!mPeriodic(id)) {
            return notFound("periodic exam");
        }
        List<Session> sessions = sessionsOf(id, user);
        Session latest = null;
        Session best = null;
        for (Session s : sessions) {
            if (latest == null || s.update > latest.update) {
                latest = s;
            }
            if (best == null || s.score > best.score) {
                best = s;
            }
        }
        return ok(new JSONObject().put("current_time_millis", System.currentTimeMillis())
                .put("periodic_exam", periodicExamJson(id))
                .put("next_periodic_exam_session", new JSONObject().put("id", id + "-next").put("periodic_exam_id", id)
                        .put("start_time", iso(mNow + 2 * 60 * MINUTE)).put("end_time", iso(mNow + DAY)))
                .put("user_latest_score_exam_session", latest == null
                        ? new JSONObject().put("exam_id", id).put("user_id", user).put("status", 2) : sessionJson(latest))
                .put("user_highest_score_exam_session", best == null ? JSONObject.NULL : sessionJson(best))
                .put("total_session_number", sessions.size())
                .put("enroll", new JSONObject().put("enroll_type", 0))
                .put("user_enroll", new JSONObject().put("status", 4)));
    }

    private LocalServer.Response periodicResult(String sessionId, long user) throws JSONException {
        Session s = mSessions.get(sessionId);
        if (s == null || !mPeriodic(s.examId)) {
            return notFound("sitting");
        }
        return ok(new JSONObject().put("periodic_exam_session", new JSONObject().put("id", s.examId + "-session")
                        .put("periodic_exam_id", s.examId).put("exam", periodicExamJson(s.examId)))
                .put("user_exam_session", sessionJson(s))
                .put("total_session_number", sessionsOf(s.examId, user).size())
                .put("share_link", new JSONObject().put("web_link", "https://exam.share.example/periodic/" + s.examId)
                        .put("cmb_link", "cmp://com.nd.sdp.component.elearning-exam-player/sample_period_test"))
                .put("module_setting", new JSONObject().put("settings", new JSONArray()
                        .put(new JSONObject().put("type", "share").put("status", 1)))));
    }
}
