package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The my-study service (my-study-gateway.edu.example), for the user the request names (X-User-Id):
 * GET /v1/module_settings, /v1/channel_settings/{type}, and below /v1/my/: study_data (rank among
 * the seed learners by hours), study_status_count (counted from the user's units and enrolments),
 * study_units?status=studying|finished|checking|exam, required_courses and registrations, each
 * paged (page, size) as {total_count, items}. Seed: user 20001 studies five units, has finished
 * three, must take two required courses and has twelve enrolments in progress; user 20002 has
 * nothing yet.
 */
public final class MyStudyService implements LocalServer.Service {
    /** user, unit id, type, title, status, progress, required. */
    private static final Object[][] UNITS = {
            {"20001", "c1", "open-course", "Java basics", "studying", 40, true},
            {"20001", "c2", "open-course", "Java concurrency", "studying", 15, false},
            {"20001", "c4", "business_course", "Java web services", "studying", 70, true},
            {"20001", "c7", "open-course", "Python basics", "studying", 5, false},
            {"20001", "e2", "custom_exam", "Java weekly quiz", "studying", 0, false},
            {"20001", "c8", "business_course", "Leadership 101", "finished", 100, false},
            {"20001", "c5", "open-course", "Java for data", "finished", 100, false},
            {"20001", "e1", "standard_exam", "Java certification exam", "finished", 100, false}};

    /** user, unit id, type, title, price, status, extra (name=value;...). */
    private static final Object[][] REGISTRATIONS = {
            {"20001", "t1", "auxo-train", "Java onboarding training", "", 0, "require_course_count=3;option_course_count=2;total_period=24"},
            {"20001", "s1", "auxo-specialty", "Software engineering major", "$1200", 2, "course_count=18;total_course_score=60;node_id=node-s1;start_year=2026"},
            {"20001", "c3", "open-course", "Advanced Java streams", "$49", 2, "period=6.5"},
            {"20001", "c6", "business_course", "Java testing", "", 1, "resource_total_count=7;period=3"},
            {"20001", "e4", "competition", "Coding competition", "", 5, ""},
            {"20001", "v1", "live-class", "Java live class", "", 0, ""},
            {"20001", "c9", "open-course", "Kotlin basics", "$29", 0, "period=4"},
            {"20001", "c10", "open-course", "Spring in practice", "", 0, "period=12"},
            {"20001", "c11", "business_course", "Team management", "", 5, "resource_total_count=5;period=2"},
            {"20001", "t2", "auxo-train", "Leadership training", "", 0, "require_course_count=4;option_course_count=0;total_period=16"},
            {"20001", "c12", "open-course", "Clean code", "$19", 2, "period=5"},
            {"20001", "c13", "open-course", "Design patterns", "", 0, "period=8"}};

    /** user, hours studied. */
    private static final Object[][] LEARNERS = {{"20003", 52.0}, {"20001", 36.5}, {"20004", 20.0}, {"20002", 0.0}};

    @Override
    public LocalServer.Response handle(LocalServer.Request request) {
        String path = request.path;
        String user = request.userId;
        int page = Integer.parseInt(request.query.containsKey("page") ? request.query.get("page") : "0");
        int size = Integer.parseInt(request.query.containsKey("size") ? request.query.get("size") : "20");
        if (!"GET".equals(request.method)) {
            return LocalServer.Response.error(405, "MYSTUDY/METHOD", request.method + " " + path);
        }
        if (path.equals("/v1/module_settings")) {
            JSONArray settings = new JSONArray();
            for (int type = 1; type <= 4; type++) {
                settings.put(LocalServer.object("type", type, "status", 1));
            }
            return LocalServer.Response.json(LocalServer.object("module_settings", settings));
        }
        if (path.startsWith("/v1/channel_settings/")) {
            return LocalServer.Response.json(LocalServer.object("is_open", path.endsWith("/measurement") ? 1 : 0));
        }
        if (user == null) {
            return LocalServer.Response.error(401, "MYSTUDY/AUTH", "sign in first");
        }
        switch (path) {
            case "/v1/my/study_data":
                return LocalServer.Response.json(studyData(user));
            case "/v1/my/study_status_count":
                return LocalServer.Response.json(LocalServer.object(
                        "checking_count", registrations(user, 0).size(),
                        "enrolling_count", registrations(user, -1).size(),
                        "studying_count", units(user, "studying", false).size(),
                        "finish_count", units(user, "finished", false).size()));
            case "/v1/my/study_units":
                String status = request.query.get("status");
                return page("checking".equals(status) ? checking(user) : units(user, status, false), page, size);
            case "/v1/my/required_courses":
                return page(units(user, null, true), page, size);
            case "/v1/my/registrations":
                return page(registrations(user, -1), page, size);
            default:
                return LocalServer.Response.error(404, "MYSTUDY/NOT_FOUND", path);
        }
    }

    private static JSONObject studyData(String user) {
        double hours = 0;
        for (Object[] learner : LEARNERS) {
            if (learner[0].equals(user)) {
                hours = (Double) learner[1];
            }
        }
        int rank = 1;
        for (Object[] learner : LEARNERS) {
            if ((Double) learner[1] > hours) {
                rank++;
            }
        }
        return LocalServer.object("rank", rank, "total_users", LEARNERS.length, "study_hours", hours);
    }

    /** The user's units of a status (exam: every exam; null: any), or the required ones. */
    private static List<JSONObject> units(String user, String status, boolean required) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object[] unit : UNITS) {
            boolean exam = ((String) unit[2]).endsWith("_exam");
            boolean wanted = required ? (Boolean) unit[6]
                    : "exam".equals(status) ? exam : unit[4].equals(status);
            if (unit[0].equals(user) && wanted && !(required && "finished".equals(unit[4]))) {
                found.add(LocalServer.object("unit_id", unit[1], "unit_type", unit[2], "title", unit[3], "progress", unit[5]));
            }
        }
        return found;
    }

    /** The user's enrolments under review, as units. */
    private static List<JSONObject> checking(String user) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject registration : registrations(user, 0)) {
            found.add(LocalServer.object("unit_id", registration.opt("unit_id"), "unit_type", registration.opt("object_type"),
                    "title", registration.opt("title"), "progress", 0));
        }
        return found;
    }

    /** The user's enrolments of a status (-1: all). */
    private static List<JSONObject> registrations(String user, int status) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object[] registration : REGISTRATIONS) {
            if (!registration[0].equals(user) || (status >= 0 && (Integer) registration[5] != status)) {
                continue;
            }
            List<Object> extra = new ArrayList<Object>();
            for (String pair : ((String) registration[6]).split(";")) {
                if (!pair.isEmpty()) {
                    extra.add(pair.substring(0, pair.indexOf('=')));
                    extra.add(pair.substring(pair.indexOf('=') + 1));
                }
            }
            found.add(LocalServer.object("unit_id", registration[1], "object_type", registration[2], "title", registration[3],
                    "price", registration[4], "status", registration[5], "display_info", LocalServer.object("extra", LocalServer.object(extra.toArray()))));
        }
        return found;
    }

    private static LocalServer.Response page(List<JSONObject> all, int page, int size) {
        JSONArray items = new JSONArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            items.put(all.get(i));
        }
        return LocalServer.Response.json(LocalServer.object("total_count", all.size(), "items", items));
    }
}
