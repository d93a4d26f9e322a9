package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The e-learning gateway (elearning-gateway.edu.example): the channel search
 * (POST /v1/channels/resources/search {resource_name, page_no, page_size, channel_id?}) answers,
 * for each channel (or the one asked for), how many seed resources hold the name, ignoring case,
 * and that page of them: [{channel_id, channel_name, item: {total, items}}].
 */
public final class ElearningService implements LocalServer.Service {
    private static final String[][] CHANNELS = {
            {"course", "Courses"}, {"exam", "Exams"}, {"train", "Training"},
            {"certificate", "Certificates"}, {"lecturer", "Lecturers"}, {"live", "Live classes"}};

    /** channel, unit id, title, type, description. */
    private static final String[][] RESOURCES = {
            {"course", "c1", "Java basics", "open-course", "12 lessons, 340 learners"},
            {"course", "c2", "Java concurrency", "open-course", "8 lessons, 120 learners"},
            {"course", "c3", "Advanced Java streams", "auxo-open-course", "6 lessons, 75 learners"},
            {"course", "c4", "Java web services", "business_course", "10 lessons, 98 learners"},
            {"course", "c5", "Java for data", "open-course", "9 lessons, 61 learners"},
            {"course", "c6", "Java testing", "open-course", "7 lessons, 44 learners"},
            {"course", "c7", "Python basics", "open-course", "11 lessons, 210 learners"},
            {"course", "c8", "Leadership 101", "business_course", "5 lessons, 33 learners"},
            {"exam", "e1", "Java certification exam", "standard_exam", "90 minutes"},
            {"exam", "e2", "Java weekly quiz", "custom_exam", "20 minutes"},
            {"exam", "e3", "Java PK challenge", "pk", "Two players"},
            {"exam", "e4", "Coding competition", "competition", "Open to all"},
            {"train", "t1", "Java onboarding training", "auxo-train", "4 weeks"},
            {"train", "s1", "Software engineering major", "auxo-specialty", "3 years"},
            {"certificate", "z1", "Java developer certificate", "e-certificate", "Issued on passing"},
            {"lecturer", "l1", "Wang Java", "lecturer", "Senior lecturer"},
            {"live", "v1", "Java live class", "live-class", "Every Friday"}};

    @Override
    public LocalServer.Response handle(LocalServer.Request request) {
        if ("POST".equals(request.method) && "/v1/channels/resources/search".equals(request.path)) {
            try {
                return LocalServer.Response.json(search(new JSONObject(request.body)));
            } catch (JSONException e) {
                return LocalServer.Response.error(400, "ELEARNING/INVALID_BODY", "body must be a JSON object");
            }
        }
        return LocalServer.Response.error(404, "ELEARNING/NOT_FOUND", request.method + " " + request.path);
    }

    private static JSONArray search(JSONObject find) throws JSONException {
        String name = find.optString("resource_name", "").toLowerCase(Locale.ROOT);
        int page = find.optInt("page_no", 0);
        int size = find.optInt("page_size", 10);
        String only = find.optString("channel_id", "");
        JSONArray answer = new JSONArray();
        for (String[] channel : CHANNELS) {
            if (!only.isEmpty() && !only.equals(channel[0])) {
                continue;
            }
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (String[] resource : RESOURCES) {
                if (resource[0].equals(channel[0]) && resource[2].toLowerCase(Locale.ROOT).contains(name)) {
                    found.add(LocalServer.object("unit_id", resource[1], "title", resource[2], "type", resource[3],
                            "description", resource[4],
                            "extra", LocalServer.object("node_id", "node-" + resource[1], "start_year", "2026")));
                }
            }
            JSONArray items = new JSONArray();
            for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
                items.put(found.get(i));
            }
            answer.put(LocalServer.object("channel_id", channel[0], "channel_name", channel[1],
                    "item", LocalServer.object("total", found.size(), "items", items)));
        }
        return answer;
    }
}
