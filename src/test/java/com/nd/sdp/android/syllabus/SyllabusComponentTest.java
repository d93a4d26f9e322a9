/*
 * Drives the syllabus component end to end. A launched Device opens its pages by cmp URLs under
 * PAGE and taps views by text or id name, and the tests read the shown text back from the top
 * activity. The reminder tests also inspect the "sdp_syllabus" SharedPreferences and Robolectric's
 * shadow AlarmManager and NotificationManager, and they fire alarms and broadcasts through the
 * device. Data comes from LocalServer, which is started once for the class. The text and texts
 * helpers turn views into strings, so grids can be checked with contains.
 */
package com.nd.sdp.android.syllabus;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.syllabus.model.entity.CourseDetail;
import com.nd.sdp.android.syllabus.model.entity.RemindDay;
import com.nd.sdp.android.syllabus.util.DateUtil2;
import com.nd.sdp.android.syllabus.view.activity.MySyllabusActivity;
import com.nd.sdp.android.syllabus.view.activity.SyllabusDetailActivity;
import com.nd.sdp.android.syllabus.view.activity.SyllabusSetActivity;
import com.nd.sdp.android.syllabus.view.broadcast.RequestAlarmReceiver;
import com.nd.smartcan.commons.util.language.Json2Std;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyllabusComponentTest {
    /**
     * Base of the component's page URLs; the tests append syllabus, setting, or detail with a
     * planId query.
     */
    private static final String PAGE = "cmp://com.nd.sdp.component.socialschedule/";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void myTimetableShowsTheWeekSwitchesWeeksAndOpensACourse() {
        Device device = new Device().launch();
        device.open(PAGE + "syllabus");
        assertEquals(MySyllabusActivity.class, device.top().getClass());
        // The current week's label carries "(this week)"; after switching, another week's label is
        // expected to start with its name followed by two spaces.
        assertTrue(text(R.id.syllabus_week_sp, device).startsWith("Week 4 (this week)"));
        // texts joins the grid's TextViews, each followed by "|". A cell holding "Art History", a
        // newline and "@C-305" therefore matches as one piece, and a weekday header shows as its
        // name plus a newline.
        String grid = texts(device.top().findViewById(R.id.syllabus_listView));
        assertTrue(grid.contains("Art History\n@C-305"));
        assertFalse(grid.contains("Physical Education"));
        assertTrue(grid.contains("Sat\n"));

        // Opens the week spinner by its view id name, then picks the entry whose text is "Week 5".
        device.tap("syllabus_week_sp");
        device.tap("Week 5");
        assertTrue(text(R.id.syllabus_week_sp, device).startsWith("Week 5  "));
        grid = texts(device.top().findViewById(R.id.syllabus_listView));
        assertTrue(grid.contains("Physical Education\n@Stadium"));
        assertFalse(grid.contains("Art History"));
        // The term's weeks are kept for the next time.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("sdp_syllabus", Context.MODE_PRIVATE)
                .getAll().keySet().toString().contains("weeksen"));

        // Tapping the course in the week 5 grid opens its detail page, whose fields come from that
        // course.
        device.tap("Physical Education");
        assertEquals(SyllabusDetailActivity.class, device.top().getClass());
        assertEquals("Sun Lei", text(R.id.syllabus_detail_teacher_tv, device));
        assertEquals("Stadium", text(R.id.syllabus_detail_address_tv, device));
        assertEquals("Thu", text(R.id.syllabus_detail_week_tv, device));
        assertEquals("Odd weeks", text(R.id.syllabus_detail_frequency_tv, device));
    }

    @Test
    public void theWeekendColumnIsLeftOutWhenTheTermSaysMondayToFriday() {
        // Set before the logout and login below so that the new login runs with this id. It is
        // cleared in finally so that the other tests, which share the JVM, never see it.
        System.setProperty("uc.uid", "20002");
        try {
            Device device = new Device().launch();
            device.logout();
            device.login();
            device.open(PAGE + "syllabus");
            String grid = texts(device.top().findViewById(R.id.syllabus_listView));
            assertTrue(grid.contains("Fri\n"));
            assertFalse(grid.contains("Sat\n"));
            assertFalse(grid.contains("Programming Lab"));
        } finally {
            System.clearProperty("uc.uid");
        }
    }

    @Test
    public void anUnknownCourseShowsTheServersErrorText() {
        Device device = new Device().launch();
        device.open(PAGE + "detail?planId=p9999");
        // An unknown planId is expected to show the error layout with the text the server
        // answered.
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.syllabus_rlyt_base_error).getVisibility());
        assertEquals("This course is not in your timetable", text(R.id.syllabus_tv_error, device));
    }

    @Test
    public void aWeekdayPastTheLabelsShowsItsNumber() {
        Device device = new Device().launch();
        device.open(PAGE + "detail?planId=p1001");
        // Replaces the loaded detail with one whose only set field is week 9, which lies past the
        // weekday labels, so the page is expected to show "7" rather than a day name.
        CourseDetail detail = new CourseDetail();
        detail.setWeek(9);
        ((SyllabusDetailActivity) device.top()).showCourseDetail(detail);
        assertEquals("7", text(R.id.syllabus_detail_week_tv, device));
    }

    @Test
    public void theCoursesEndYearIsRead() throws Exception {
        // Parses through the component's own mapper, so a change to how CourseDetail maps end_year
        // shows up here.
        CourseDetail detail = Json2Std.getObectMapper().readValue("{\"start_year\":2026,\"end_year\":2027}", CourseDetail.class);
        assertEquals(2027, detail.getEndYear());
    }

    @Test
    public void theReminderIsStoredArmedAndFiredAndComesBackAfterAReboot() throws Exception {
        Device device = new Device().launch();
        device.open(PAGE + "setting");
        assertEquals(SyllabusSetActivity.class, device.top().getClass());
        // Switching the daily reminder on is expected to use 19:00 and to arm an alarm at that
        // hour.
        device.tap("syllabus_set_everyday_sbtn");
        assertEquals("19:00", text(R.id.syllabus_set_daytime_tv, device));
        assertEquals(19, alarmHour());

        // Opens the time picker and picks 20 and 30; the stored dayRemindValue string and the next
        // alarm's hour are expected to follow the new time.
        device.tap("syllabus_set_day_llyt");
        device.tap("20");
        device.tap("30");
        device.tap("OK");
        assertEquals("20:30", text(R.id.syllabus_set_daytime_tv, device));
        assertEquals("0#20#6", prefs().getString("dayRemindValue", null));
        assertEquals(20, alarmHour());

        // The remind service stored every day of the term; tomorrow's entry decides the notification.
        String tomorrow = prefs().getString("remindDay:" + DateUtil2.getTomorrowDate(), null);
        assertNotNull(tomorrow);
        boolean classes = Json2Std.getObectMapper().readValue(tomorrow, RemindDay.class).isHasCourse();
        // Fires the scheduled alarm. Tomorrow's stored hasCourse flag decides whether one "Classes
        // tomorrow" notification or none is expected, and afterwards exactly one alarm is
        // scheduled again.
        device.alarm();
        List<Notification> shown = notifications().getAllNotifications();
        assertEquals(classes ? 1 : 0, shown.size());
        if (classes) {
            assertEquals("Classes tomorrow", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        }
        assertEquals(1, alarms().getScheduledAlarms().size());

        // A boot broadcast is expected to arm the alarm again at the saved hour. A time change is
        // expected to leave exactly one alarm rather than add a second.
        device.broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(20, alarmHour());
        device.broadcast(Intent.ACTION_TIME_CHANGED);
        assertEquals(1, alarms().getScheduledAlarms().size());

        // Switching off clears the stored dayRemind flag and cancels every scheduled alarm. The
        // default of true in getBoolean makes a missing key fail the check.
        device.tap("syllabus_set_everyday_sbtn");
        assertFalse(prefs().getBoolean("dayRemind", true));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void anAlarmForADayWithoutClassesPostsNothingAndRearms() throws Exception {
        Device device = new Device().launch();
        // Seeds an enabled reminder and a tomorrow entry without classes, then calls the receiver
        // directly rather than through an alarm. settle lets its queued work finish before the
        // checks run.
        prefs().edit().putBoolean("dayRemind", true)
                .putString("remindDay:" + DateUtil2.getTomorrowDate(), "{\"day\":\"x\",\"hasCourse\":false}").apply();
        new RequestAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        device.settle();
        assertTrue(notifications().getAllNotifications().isEmpty());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void withoutASignedInUserTheLoginPageIsAskedFor() {
        Device device = new Device().launch();
        device.logout();
        device.open(PAGE + "syllabus");
        // One logged message naming the login page's goPage is enough; |= keeps asked true once it
        // has been set.
        boolean asked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            asked |= item.msg.contains("goPage cmp://com.nd.sdp.uc_component/login");
        }
        assertTrue(asked);
    }

    /**
     * Reads the trigger time of the next scheduled alarm and returns its hour in the default time
     * zone, for example 20 for an alarm at 20:30. With no alarm scheduled, peekNextScheduledAlarm
     * gives null and this throws.
     */
    private static int alarmHour() {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
        return time.get(Calendar.HOUR_OF_DAY);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sdp_syllabus", Context.MODE_PRIVATE);
    }

    /**
     * Reads the text of a view on the top activity by id; a missing view, or one that is not a
     * TextView, throws.
     */
    private static String text(int id, Device device) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    /**
     * Walks the tree depth-first. A TextView yields its text plus "|", a ViewGroup joins its
     * children's results in order, and any other view yields an empty string because the loop
     * condition fails at once. A group holding TextViews "Mon" and "Art" gives "Mon|Art|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
