/*
 * Robolectric tests that open the my-study page by its cmp URI on a Device whose data comes from
 * LocalServer, then check the rank line, the counts, the tabs and where each tap leads. Pages that
 * are not in this app show up as a "Page not available" toast carrying the target URI, and
 * unhandled events show up as log lines read through logged(). Setting the uc.uid system property
 * runs one test as another user, and the @After method clears it again.
 */
package com.nd.hy.android.elearning.mystudy;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import runtool.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyStudyPageTest {
    private static final String PAGE = "cmp://com.nd.sdp.component.ele-my-study/mystudy";

    /**
     * Started once before any test in the class, so every test reads the same server data.
     */
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    /**
     * Removes the uid set by tabsComeAndGoWithTheCounts so the next test runs as the default user.
     */
    @After
    public void defaultUser() {
        System.clearProperty("uc.uid");
    }

    /**
     * Each tab must have a TextView as its custom view; titles come back in tab order, such as
     * "Required(2)".
     */
    private static List<String> tabs(Device device) {
        TabLayout tabLayout = (TabLayout) device.top().findViewById(R.id.ele_fg_study_mine_indicator);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(((TextView) tabLayout.getTabAt(i).getCustomView()).getText().toString());
        }
        return titles;
    }

    /**
     * Yields "" for a view that is INVISIBLE or GONE, so an expected "" means hidden or empty
     * text.
     */
    private static String text(View view, int id) {
        TextView text = (TextView) view.findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /**
     * Substring match over every message Robolectric has captured from android.util.Log so far.
     */
    private static boolean logged(String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void thePageShowsRankCountsAndTabsAndTheFunctionRowOpensItsPages() {
        Device device = new Device().launch();
        device.open(PAGE);
        assertEquals(EleStudyMineActivity.class, device.top().getClass());
        // Rank, hours and tab counts are the default user's figures on the local server.
        assertEquals("Rank 2 of 4", text(device.top().getWindow().getDecorView(), R.id.tv_study_rank));
        assertEquals("36.5 hours studied", text(device.top().getWindow().getDecorView(), R.id.tv_study_hours));
        assertEquals("[Required(2), Learning(5), Completed(3), Enrolled(12)]", tabs(device).toString());
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.ll_study_mine_eva).getVisibility());

        device.tap("Notes");
        assertEquals(com.nd.ele.android.note.pages.myAndAll.MyAndAllNoteActivity.class, device.top().getClass());
        device.back();
        device.tap("Downloads");
        // Downloads opens nothing here; the only trace is the log line about the unhandled event.
        assertTrue(logged("event ele_download_open_manager has no handler"));
        device.tap("Exams");
        assertEquals(EleMyStudyExamCenterActivity.class, device.top().getClass());
        device.tap("Java weekly quiz");
        // The exam centre lists "Java weekly quiz", and its exam page is not in this app, so the
        // toast shows the target URI with exam_id=e2.
        assertEquals("Page not available: cmp://com.nd.hy.e-exam/exam_preparation?exam_id=e2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsSentToSignIn() {
        Device device = new Device().launch();
        device.open(PAGE);
        // The user logs out while the notes page is on top; on returning, the hours line is
        // hidden, and reopening the page routes to the login URI, which is absent, so only its
        // toast appears.
        device.tap("Notes");
        device.logout();
        device.back();
        assertEquals("", text(device.top().getWindow().getDecorView(), R.id.tv_study_hours));
        device.open(PAGE);
        assertTrue(ShadowToast.showedToast("Page not available: cmp://com.nd.sdp.uc_component/login?open_guest_mode=false"));
        assertEquals("", text(device.top().getWindow().getDecorView(), R.id.tv_study_hours));
    }

    @Test
    public void tabsComeAndGoWithTheCounts() {
        // User 20002 has no required courses, so only the Learning and Completed tabs exist.
        System.setProperty("uc.uid", "20002");
        Device device = new Device().launch();
        device.open(PAGE);
        assertEquals("[Learning(0), Completed(0)]", tabs(device).toString());

        // The first count event adds a Required tab at the front and needs settle() before
        // reading; the next count only retitles it, and the remove event drops it again.
        EventBus.postEvent("event_notify_require_count", 3);
        device.settle();
        assertEquals("[Required(3), Learning(0), Completed(0)]", tabs(device).toString());
        EventBus.postEvent("event_notify_require_count", 4);
        assertEquals("[Required(4), Learning(0), Completed(0)]", tabs(device).toString());
        EventBus.postEvent("event_remove_require_tab", "");
        assertEquals("[Learning(0), Completed(0)]", tabs(device).toString());
        device.tap("Completed(0)");
        device.tap("Nothing here yet");
    }

    @Test
    public void theEnrolmentListShowsEachRowPagesAndReportsALongPress() {
        Device device = new Device().launch();
        device.open(PAGE);
        device.tap("Enrolled(12)");
        RecyclerView list = (RecyclerView) device.top().findViewById(R.id.rv_enroll_underway);
        // Enrolled(12) but only 11 items so far: 10 loaded rows plus a footer at position 10 whose
        // state reads "Loading more...".
        assertEquals(11, list.getAdapter().getItemCount());
        // Fields are title|courses|hours|price|status, and a hidden field is empty, so row 4 shows
        // only a title and a status.
        assertEquals("Java onboarding training|5 courses|24 hours||Under review", row(list, 0));
        assertEquals("Software engineering major|18 courses|60 credits|$1200|Awaiting payment", row(list, 1));
        assertEquals("Java testing|7 courses|3 hours||Refused", row(list, 3));
        assertEquals("Coding competition||||Details to complete", row(list, 4));
        assertEquals("Java live class|Unknown type|||Under review", row(list, 5));
        assertEquals("Loading more...", text(bound(list, 10), R.id.state));

        device.tap("Java onboarding training");
        assertEquals("Page not available: cmp://com.nd.elearning.train/etraincert?trainId=t1", ShadowToast.getTextOfLatestToast());
        device.longTap("Advanced Java streams");
        // A long press reports the row's unit id in a toast.
        assertEquals("Unit c3", ShadowToast.getTextOfLatestToast());

        device.scroll("rv_enroll_underway");
        device.scroll("rv_enroll_underway");
        // Two scrolls fetch the remaining 2 rows: 12 rows plus the footer make 13, and tapping the
        // footer's "No more" loads nothing further.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("Design patterns||8 hours||Under review", row(list, 11));
        device.tap("No more");
        assertEquals(13, list.getAdapter().getItemCount());
        // Scrolling back to position 5 lays the live-class row out so it can be tapped; its empty
        // cmp URI is only logged.
        list.scrollToPosition(5);
        device.settle();
        device.tap("Java live class");
        assertTrue(logged("cmpUri is :[]"));
    }

    /**
     * Creates and binds a fresh holder outside layout, so any position can be read even when it is
     * off screen.
     */
    private static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String row(RecyclerView list, int position) {
        View row = bound(list, position);
        return text(row, R.id.tv_title) + "|" + text(row, R.id.tv_course_count) + "|" + text(row, R.id.tv_course_hours)
                + "|" + text(row, R.id.tv_price) + "|" + text(row, R.id.tv_status);
    }
}
