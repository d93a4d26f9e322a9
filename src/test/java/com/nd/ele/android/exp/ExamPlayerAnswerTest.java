/*
 * Runs the exam player's PK and wrong-question flows through cmp urls against the local server,
 * and each test launches its own Device. Bridge calls stand in for notifications from the question
 * page, such as a question finishing loading or an answer changing. Waits let timed steps, such as
 * the countdown, run. Tests run in name order, and pages opened by one test stay open in the
 * process, so that order is part of the setup. The helpers read a view's text on the top activity
 * or in the latest dialog.
 */
package com.nd.ele.android.exp;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.biz.pk.container.PkContainerActivity;
import com.nd.ele.android.exp.main.vp.opponent.PkChooseOpponentActivity;
import com.nd.ele.android.exp.main.vp.prepare.pk.PkRuleActivity;
import com.nd.ele.android.exp.main.vp.result.PkResultActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The answering test runs first: a countdown started after other screens' tests (whose pages stay
 * open in this process) ran out at once.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExamPlayerAnswerTest {
    /**
     * Prefix of every page url here; a page name and query are appended, as in
     * pk_prepare?pk_id=pk-4.
     */
    private static final String CMP = "cmp://com.nd.sdp.component.elearning-exam-player/";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    /**
     * Reads a TextView on the top activity; a wrong id or a non-text view throws rather than
     * failing an assertion.
     */
    private static String text(Device device, int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    /**
     * Reads from the most recently shown dialog, so it must be called right after the step that
     * opens that dialog.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pkPrepareShowsTheRangeChancesAndOpensRulesAndTheMatch() {
        Device device = new Device().launch();
        device.open(CMP + "pk_prepare?pk_id=pk-4");
        assertEquals("Alumni quiz 4", text(device, com.nd.ele.android.exp.core.R.id.tv_header_center));
        assertTrue(text(device, com.nd.ele.android.exp.main.R.id.tv_start_time).contains(" to "));
        // pk-4 still has chances left, and the start button shows their count; for pk-5, which has
        // ended, the same button shows the over message.
        assertEquals("Start now (40 left)", text(device, com.nd.ele.android.exp.main.R.id.tv_first_response));
        device.tap("tv_pk_rule");
        assertSame(PkRuleActivity.class, device.top().getClass());
        device.back();
        device.open(CMP + "pk_prepare?pk_id=pk-5");
        assertEquals("This PK is over.", text(device, com.nd.ele.android.exp.main.R.id.tv_first_response));
    }

    @Test
    public void chooseOpponentShowsBothSidesAndAFirstTimerGetsTheForbidDialog() {
        Device device = new Device().launch();
        // On pk-3 the signed-in user has not yet answered alone, so tapping challenge brings the
        // forbid dialog, and confirming it opens the PK container instead of the match.
        device.open(CMP + "pk_match?pk_id=pk-3&rival_id=20002");
        assertEquals("Li Lei", text(device, com.nd.ele.android.exp.main.R.id.tv_my_name));
        assertEquals("Han Meimei", text(device, com.nd.ele.android.exp.main.R.id.tv_rival_name));
        assertEquals("40 chances left. Win +3, draw +1, lose -2 points.",
                text(device, com.nd.ele.android.exp.main.R.id.tv_pk_rule));
        device.waitFor(600);
        device.tap("tv_challenge");
        assertEquals("Answer the PK once by yourself before you challenge others.",
                dialogText(com.nd.ele.android.exp.main.R.id.tv_confirm_content));
        device.tap("tv_confirm_sure");
        assertSame(PkContainerActivity.class, device.top().getClass());

        // Choosing the signed-in user as the rival on pk-1 is refused with a toast.
        device.open(CMP + "pk_match?pk_id=pk-1&rival_id=20001");
        assertTrue(ShadowToast.showedToast("You cannot challenge yourself."));
    }

    @Test
    public void answerPkChallengeSavesAndSubmitsToTheResult() throws Exception {
        Device device = new Device().launch();
        device.open(CMP + "pk_match?pk_id=pk-1&rival_id=20003");
        assertSame(PkChooseOpponentActivity.class, device.top().getClass());
        device.tap("tv_challenge");
        assertSame(PkContainerActivity.class, device.top().getClass());
        device.waitFor(2000);
        // Reports that question 0 finished loading, which brings up the Ready dialog before
        // answering starts.
        device.bridge("JsNotifyApi.onLoadQuizFinish 0 true false");
        assertEquals("Ready", dialogText(com.nd.ele.android.exp.core.R.id.tv_ready_go));
        device.waitFor(2500);
        // Answers question 0 with choice A; by then the countdown shows between nine and ten
        // minutes left, so its text starts with 00:09:.
        device.bridge("JsNotifyApi.onUserAnswerChange 0 {\"RESPONSE_1-1\":{\"value\":[\"A\"]}} true");
        assertTrue(text(device, com.nd.ele.android.exp.core.R.id.tv_timer).startsWith("00:09:"));
        device.tap("tv_submit");
        // Submitting while questions are still unanswered asks for confirmation first, naming how
        // many are left.
        assertEquals("4 questions are not answered yet. Hand in anyway?",
                dialogText(com.nd.ele.android.exp.core.R.id.tv_confirm_content));
        device.tap("tv_confirm_sure");
        device.waitFor(3000);
        assertSame(PkResultActivity.class, device.top().getClass());
        // A score of 20 against 80 is a loss, so under the rule win +3, draw +1, lose -2 the
        // points change shown is -2.
        assertEquals("20", text(device, com.nd.ele.android.exp.main.R.id.tv_my_score));
        assertEquals("Wang Fang", text(device, com.nd.ele.android.exp.main.R.id.tv_challenger_name));
        assertEquals("80", text(device, com.nd.ele.android.exp.main.R.id.tv_challenger_score));
        assertEquals("-2", text(device, com.nd.ele.android.exp.main.R.id.tv_my_pk_score));
    }

    @Test
    public void wrongQuestionSetAnswersAndShowsTheResult() throws Exception {
        Device device = new Device().launch();
        // Opens a wrong-question set of judge questions; the wait lets it load before the bridge
        // calls.
        device.open(CMP + "wq_set?type=judge");
        assertSame(WqResponseContainerActivity.class, device.top().getClass());
        device.waitFor(2000);
        // Both questions, indices 0 and 1, are loaded and answered before the answer card is
        // opened and the set is submitted.
        device.bridge("JsNotifyApi.onLoadQuizFinish 0 true false");
        device.bridge("JsNotifyApi.onUserAnswerChange 0 {\"RESPONSE_1-1\":{\"value\":[\"B\"]}} true");
        device.bridge("JsNotifyApi.onLoadQuizFinish 1 true false");
        device.bridge("JsNotifyApi.onUserAnswerChange 1 {\"RESPONSE_1-1\":{\"value\":[\"A\"]}} true");
        device.tap("tv_card");
        assertEquals("Answer card", dialogText(com.nd.ele.android.exp.core.R.id.tv_header_center));
        device.tap("tv_submit");
        // The result appears in a dialog after the submit, so the wait comes before reading its
        // score.
        device.waitFor(1000);
        assertEquals("Score: 20", dialogText(com.nd.ele.android.exp.core.R.id.tv_wq_result_score));
    }
}
