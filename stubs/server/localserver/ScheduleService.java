/*
 * Builds the timetable answers on the fly from the COURSES string table and from a term start
 * fixed when the service is constructed, so the same week number maps to different dates on
 * servers started on different days. handle is synchronized and checks for a user before routing.
 * It routes on the path with the /v0.1/ prefix stripped, and it maps an unparsable week number to
 * 400. currentWeek, date and week all count from mStart. week keeps a course on a day only when
 * its weekday column matches and heldIn accepts the week. For example, week 3 with distribute 1
 * (odd) gives 3 % 2 == 1 % 2, so the course is held.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The timetable service (below /v0.1/): a term of 18 weeks that began on the Monday three weeks
 * before the server's today (so today is in week 4), ten lessons a day, and seven courses, each on
 * one weekday's lessons for a range of weeks, every week or odd or even weeks only.
 * GET setting (the term; week_display 0 shows the whole week, 1 Monday to Friday: user 20002 has
 * 1), GET course/week[/{n}] (today's or week n, with each day's courses), POST course (every week),
 * GET course/{planId} (one course). Asked without a user: 401.
 */
final class ScheduleService implements LocalServer.Service {
    static final int WEEKS = 18;
    private static final String[][] COURSES = {
            // plan_id, name, type, address, teacher, weekday, lessons, first week, last week, distribute (0 every, 1 odd, 2 even), hours, credits
            {"p1001", "Advanced Mathematics", "1", "A-101", "Wang Fang", "1", "1,2", "1", "16", "0", "64", "4"},
            {"p1002", "Linear Algebra", "1", "D-110", "Zhao Min", "2", "1,2", "1", "16", "0", "48", "3"},
            {"p1003", "College English", "1", "B-203", "Liu Yang", "2", "3,4", "1", "18", "0", "64", "4"},
            {"p1004", "Data Structures", "1", "C-402", "Chen Jie", "3", "5,6,7", "2", "17", "0", "72", "4.5"},
            {"p1005", "Physical Education", "3", "Stadium", "Sun Lei", "4", "3,4", "1", "18", "1", "18", "1"},
            {"p1006", "Art History", "2", "C-305", "Zhou Li", "5", "7,8", "1", "18", "2", "18", "1.5"},
            {"p1007", "Programming Lab", "2", "Lab 2", "Chen Jie", "6", "3,4", "1", "8", "0", "16", "1"},
    };

    private final Calendar mStart;

    ScheduleService() {
        mStart = Calendar.getInstance();
        mStart.set(Calendar.HOUR_OF_DAY, 0);
        mStart.set(Calendar.MINUTE, 0);
        mStart.set(Calendar.SECOND, 0);
        mStart.set(Calendar.MILLISECOND, 0);
        mStart.add(Calendar.DATE, -((mStart.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 21);
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) {
        String path = request.path.startsWith("/v0.1/") ? request.path.substring(6) : request.path;
        if (request.userId == null) {
            return LocalServer.Response.error(401, "SYLLABUS_UNAUTHORIZED", "sign in first");
        }
        try {
            if ("GET".equals(request.method) && "setting".equals(path)) {
                return LocalServer.Response.json(setting(request.userId));
            } else if ("GET".equals(request.method) && path.startsWith("course/week")) {
                int week = path.equals("course/week") ? currentWeek() : Integer.parseInt(path.substring(12));
                if (week < 1 || week > WEEKS) {
                    return LocalServer.Response.error(404, "SYLLABUS_WEEK_NOT_FOUND", "no week " + week);
                }
                return LocalServer.Response.json(week(week));
            } else if ("POST".equals(request.method) && "course".equals(path)) {
                JSONArray weeks = new JSONArray();
                for (int week = 1; week <= WEEKS; week++) {
                    weeks.put(week(week));
                }
                return LocalServer.Response.json(weeks);
            } else if ("GET".equals(request.method) && path.startsWith("course/")) {
                String[] course = course(path.substring(7));
                return course == null ? LocalServer.Response.error(404, "SYLLABUS_COURSE_NOT_FOUND", "no course " + path.substring(7))
                        : LocalServer.Response.json(detail(course));
            }
        } catch (NumberFormatException e) {
            return LocalServer.Response.error(400, "SYLLABUS_INVALID_WEEK", path);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return LocalServer.Response.error(404, "SYLLABUS_NOT_FOUND", request.method + " " + request.path);
    }

    /** The week (from 1) that today falls in. */
    int currentWeek() {
        long days = (System.currentTimeMillis() - mStart.getTimeInMillis()) / 86400000L;
        return (int) (days / 7) + 1;
    }

    /** The date of that day (0 Monday) of that week. */
    String date(int week, int day) {
        Calendar date = (Calendar) mStart.clone();
        date.add(Calendar.DATE, (week - 1) * 7 + day);
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }

    private JSONObject setting(String userId) throws JSONException {
        JSONArray times = new JSONArray();
        for (int lesson = 0; lesson < 10; lesson++) {
            times.put(String.format("%02d:00", 8 + lesson + (lesson >= 4 ? 2 : 0)));
        }
        return LocalServer.object("current_week", currentWeek(), "start_date", date(1, 0), "end_date", date(WEEKS, 6),
                "week_num", WEEKS, "lesson_num", 10, "term_num", 1, "time_zone", "+08:00",
                "server_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "week_display", "20002".equals(userId) ? 1 : 0, "lesson_time", times);
    }

    private JSONObject week(int week) throws JSONException {
        JSONArray days = new JSONArray();
        for (int day = 0; day < 7; day++) {
            JSONArray lessons = new JSONArray();
            for (String[] course : COURSES) {
                if (Integer.parseInt(course[5]) == day + 1 && heldIn(course, week)) {
                    lessons.put(LocalServer.object("course_detail", LocalServer.object("plan_id", course[0], "name", course[1],
                            "type", Integer.parseInt(course[2]), "address", course[3]), "lesson", new JSONArray("[" + course[6] + "]")));
                }
            }
            days.put(LocalServer.object("date", date(week, day), "week", day + 1, "course_list", lessons));
        }
        return LocalServer.object("week_no", String.valueOf(week), "is_current_week", week == currentWeek(),
                "month", date(week, 0).substring(5, 7), "week_list", days);
    }

    private static boolean heldIn(String[] course, int week) {
        int distribute = Integer.parseInt(course[9]);
        return week >= Integer.parseInt(course[7]) && week <= Integer.parseInt(course[8])
                && (distribute == 0 || week % 2 == distribute % 2);
    }

    private static String[] course(String planId) {
        for (String[] course : COURSES) {
            if (course[0].equals(planId)) {
                return course;
            }
        }
        return null;
    }

    private JSONObject detail(String[] course) throws JSONException {
        String[] lessons = course[6].split(",");
        JSONObject detail = LocalServer.object("plan_id", course[0], "name", course[1], "type", Integer.parseInt(course[2]),
                "address", course[3], "teacher_name", course[4], "teacher_id", "t-" + course[4].toLowerCase().replace(' ', '-'),
                "org_name", "Class 2 of Computer Science", "week", Integer.parseInt(course[5]),
                "weeks", course[7] + "-" + course[8], "lessons", lessons[0] + "-" + lessons[lessons.length - 1],
                "week_distribute", Integer.parseInt(course[9]), "total_hour", Float.parseFloat(course[10]),
                "total_score", Float.parseFloat(course[11]), "term", 1, "start_year", Integer.parseInt(date(1, 0).substring(0, 4)));
        detail.put("end_year", detail.getInt("start_year") + 1);
        return detail;
    }
}
