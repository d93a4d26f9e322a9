/*
 * Checks the exam player's list, record, result and periodic-exam pages through cmp urls against
 * the local server, plus a sticky note event. Each test launches its own Device and opens a page.
 * It then reads texts, visibility, intent extras and toasts from the top activity. Paged lists are
 * checked by row count before and after a scroll loads the next page. NoteReceiver collects bus
 * events, so the last test can see an event posted before any receiver existed.
 */
package com.nd.ele.android.exp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.ele.android.exp.main.vp.opponent.PkChooseOpponentActivity;
import com.nd.ele.android.exp.main.vp.prepare.PkPrepareActivity;
import com.nd.ele.android.exp.main.vp.records.RecordsActivity;
import com.nd.ele.android.exp.main.vp.result.PkResultActivity;
import com.nd.ele.android.exp.period.vp.history.PeriodHistoryActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.result.PeriodResultActivity;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleTestActivity;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ExamPlayerComponentTest {
    private static final String CMP = "cmp://com.nd.sdp.component.elearning-exam-player/";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    private static String text(Device device, int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    /** Rows of a list shown through the header/footer adapter (its one footer left out). */
    private static int rows(Device device, int id) {
        // For example, 21 adapter items are 20 rows plus the footer; an empty list still holds the
        // footer, so the result is 0.
        return ((RecyclerView) device.top().findViewById(id)).getAdapter().getItemCount() - 1;
    }

    @Test
    public void pkListShowsEnabledPksTwentyAPageAndOpensThePrepare() {
        Device device = new Device().launch();
        device.open(CMP + "pk_list");
        // The first page holds 20 PKs; the scroll asks for the next page, bringing the total to
        // 22.
        assertEquals(20, rows(device, com.nd.ele.android.exp.main.R.id.rv_exam));
        device.scroll("rv_exam");
        assertEquals(22, rows(device, com.nd.ele.android.exp.main.R.id.rv_exam));
        // Tapping a row by its title opens the prepare page, with that PK's id passed in the pk_id
        // extra.
        device.tap("Alumni quiz 21");
        assertSame(PkPrepareActivity.class, device.top().getClass());
        assertEquals("pk-21", device.top().getIntent().getStringExtra("pk_id"));
    }

    @Test
    public void recordsShowTheStatsAndOpenTheResultOrTheMatch() {
        Device device = new Device().launch();
        device.open(CMP + "pk_records?pk_id=pk-1");
        int list = com.nd.ele.android.exp.main.R.id.rv_records;
        assertEquals("Won 8", text(device, com.nd.ele.android.exp.main.R.id.tv_win));
        assertEquals("Lost 8", text(device, com.nd.ele.android.exp.main.R.id.tv_lose));
        assertEquals("Drawn 7", text(device, com.nd.ele.android.exp.main.R.id.tv_draw));
        // 8 won, 8 lost and 7 drawn make 23 PKs; 8 / 23 = 0.3478, shown to one decimal as 34.8%.
        assertEquals("Win rate 34.8%", text(device, com.nd.ele.android.exp.main.R.id.tv_win_rate));
        // Records come 20 to a page; after the scroll all 25 are listed.
        assertEquals(20, rows(device, list));
        device.scroll("rv_records");
        assertEquals(25, rows(device, list));

        device.open(CMP + "pk_records?pk_id=pk-1");
        // A finished record opens its result with the record id in the extra, and a record against
        // a rival opens the match with that rival's id. A record whose PK is still running stays
        // on the records page with a toast.
        device.tap("Zhang Wei");
        assertSame(PkResultActivity.class, device.top().getClass());
        assertEquals("103", device.top().getIntent().getStringExtra("pk_record_id"));
        device.back();
        ((RecyclerView) device.top().findViewById(list)).scrollToPosition(5);
        device.settle();
        device.tap("Liu Yang");
        assertSame(PkChooseOpponentActivity.class, device.top().getClass());
        assertEquals("20005", device.top().getIntent().getStringExtra("rival_id"));
        device.back();
        device.tap("Chen Jie");
        assertSame(RecordsActivity.class, device.top().getClass());
        assertEquals("Waiting for the PK to finish; the result is not out yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsOfAPkWithoutAnyShowTheEmptyViewAndStillRefresh() {
        Device device = new Device().launch();
        device.open(CMP + "pk_records?pk_id=pk-2");
        // pk-2 has no records: the empty view shows, the stats read zero, and a scroll still runs
        // without adding rows.
        assertEquals(View.VISIBLE, device.top().findViewById(com.nd.ele.android.exp.main.R.id.ev_list_empty).getVisibility());
        assertEquals("Won 0", text(device, com.nd.ele.android.exp.main.R.id.tv_win));
        device.scroll("rv_records");
        assertEquals(0, rows(device, com.nd.ele.android.exp.main.R.id.rv_records));
    }

    @Test
    public void pkResultShowsScoresTimesOutcomeAndPointsSharesAndRematches() {
        Device device = new Device().launch();
        device.open(CMP + "pk_result?pk_record_id=102");
        int my = com.nd.ele.android.exp.main.R.id.tv_my_score;
        assertEquals("Alumni quiz 1", text(device, com.nd.ele.android.exp.core.R.id.tv_header_center));
        assertEquals("60", text(device, my));
        // Record 102 scores 60 against 80, a loss, so this user gets -2 and the challenger +3;
        // only the challenger's win mark is visible.
        assertEquals("-2", text(device, com.nd.ele.android.exp.main.R.id.tv_my_pk_score));
        // The cost time is shown as minutes'seconds", here two minutes.
        assertEquals("02'00\"", text(device, com.nd.ele.android.exp.main.R.id.tv_my_cost_time));
        assertEquals("Wang Fang", text(device, com.nd.ele.android.exp.main.R.id.tv_challenger_name));
        assertEquals("80", text(device, com.nd.ele.android.exp.main.R.id.tv_challenger_score));
        assertEquals("+3", text(device, com.nd.ele.android.exp.main.R.id.tv_challenger_pk_score));
        assertEquals(View.VISIBLE, device.top().findViewById(com.nd.ele.android.exp.main.R.id.iv_result_challenger_win).getVisibility());
        assertEquals(View.GONE, device.top().findViewById(com.nd.ele.android.exp.main.R.id.iv_result_my_win).getVisibility());

        // The header's right button opens sharing for the result.
        device.tap("tv_header_right");
        assertSame(ShareActivity.class, device.top().getClass());
        device.back();

        device.open(CMP + "pk_result?pk_record_id=103");
        // Record 103 gives +1, the points for a draw.
        assertEquals("+1", text(device, com.nd.ele.android.exp.main.R.id.tv_my_pk_score));
        // Rematch passes the same rival id, while New opponent passes an empty one.
        device.tap("Rematch");
        assertSame(PkChooseOpponentActivity.class, device.top().getClass());
        assertEquals("20004", device.top().getIntent().getStringExtra("rival_id"));
        device.back();
        device.tap("New opponent");
        assertSame(PkChooseOpponentActivity.class, device.top().getClass());
        assertEquals("", device.top().getIntent().getStringExtra("rival_id"));
    }

    @Test
    public void periodicExamPrepareHistoryAndResult() {
        Device device = new Device().launch();
        device.open(CMP + "sample_period_test");
        assertSame(PeriodSampleTestActivity.class, device.top().getClass());
        // ped-2 is limited to one class, so the sample page stays on top and a toast explains why.
        device.type("et_exam_id", "ped-2");
        device.tap("btn_go_period_prepare");
        assertEquals("Only members of the class of 2010 can sit this exam.", ShadowToast.getTextOfLatestToast());
        assertSame(PeriodSampleTestActivity.class, device.top().getClass());

        device.type("et_exam_id", "ped-1");
        device.tap("btn_go_period_prepare");
        assertSame(PeriodPrepareActivity.class, device.top().getClass());
        assertEquals("Monthly alumni exam", text(device, com.nd.ele.android.exp.core.R.id.tv_header_center));
        assertEquals("5 questions", text(device, com.nd.ele.android.exp.period.R.id.tv_question_count));
        assertEquals("30 minutes", text(device, com.nd.ele.android.exp.period.R.id.tv_duration));
        assertEquals("Start the exam", text(device, com.nd.ele.android.exp.period.R.id.tv_response));
        assertEquals("99pts", text(device, com.nd.ele.android.exp.period.R.id.tv_score_status));
        assertEquals("9min49s", text(device, com.nd.ele.android.exp.period.R.id.tv_best_time));
        device.back();
        // The uid property is set only around this login, so only this sign-in uses user 20005;
        // clearing it right away leaves later logins on the default user.
        System.setProperty("uc.uid", "20005");
        device.login();
        System.clearProperty("uc.uid");
        device.tap("btn_go_period_prepare");
        // For user 20005 the prepare page's loading and tip view is hidden.
        assertEquals(View.GONE, device.top().findViewById(com.nd.ele.android.exp.period.R.id.view_loading_and_tip).getVisibility());
        device.back();
        // Signs in again without the property, which restores the default user for the history and
        // result steps.
        device.login();

        device.tap("btn_go_period_history");
        assertSame(PeriodHistoryActivity.class, device.top().getClass());
        // History pages hold 20 rows; the scroll loads the rest, 23 in all.
        assertEquals(20, rows(device, com.nd.ele.android.exp.period.R.id.rv_list));
        device.scroll("rv_list");
        assertEquals(23, rows(device, com.nd.ele.android.exp.period.R.id.rv_list));
        device.back();

        device.type("et_session_id", "ps-99");
        device.tap("btn_go_period_result");
        // An unknown session id shows the not-found message in the loading tip instead of opening
        // a result.
        assertEquals("No such sitting.", text(device, com.nd.ele.android.exp.core.R.id.tv_loading_tip));
        device.back();
        device.type("et_session_id", "ps-23");
        device.tap("btn_go_period_result");
        assertSame(PeriodResultActivity.class, device.top().getClass());
        assertEquals("74", text(device, com.nd.ele.android.exp.period.R.id.tv_exam_result_score));
        assertEquals("Passed", text(device, com.nd.ele.android.exp.period.R.id.tv_exam_result_pass_status));
        device.tap("tv_header_right");
        assertSame(ShareActivity.class, device.top().getClass());
    }

    /**
     * Receives the refresh-note event by its name through the bus annotation and keeps each
     * NoteReturn in arrival order.
     */
    public static class NoteReceiver {
        /**
         * Package-private so the test reads the received notes directly.
         */
        final List<NoteReturn> notes = new ArrayList<NoteReturn>();

        @ReceiveEvents(name = "ele_exp_wq_event_refresh_note")
        public void onNote(NoteReturn note) {
            notes.add(note);
        }
    }

    @Test
    public void noteContentEventPostsTheStickyNoteRefresh() {
        Device device = new Device().launch();
        MapScriptable param = new MapScriptable();
        param.put("content", "<p>Remember 1952</p>");
        param.put("id", "note-7");
        param.put("other_data", "q1");
        // The event is sent before any receiver is registered.
        device.event("event_receive_note_content", param);
        NoteReceiver receiver = new NoteReceiver();
        // Registering afterwards still delivers that one earlier event, which shows it was posted
        // sticky; unregistering right away keeps this receiver out of any later events.
        EventBus.register(receiver);
        EventBus.unregister(receiver);
        assertEquals(1, receiver.notes.size());
        assertEquals("note-7", receiver.notes.get(0).getNoteId());
        assertEquals("q1", receiver.notes.get(0).getOtherData());
        assertEquals("<p>Remember 1952</p>", receiver.notes.get(0).getHtmlContent());
    }
}
