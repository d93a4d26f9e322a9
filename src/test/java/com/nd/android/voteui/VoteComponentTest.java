package com.nd.android.voteui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.voteui.module.detail.view.VoteDetailActivity;
import com.nd.android.voteui.module.detail.view.VoteOperationActivity;
import com.nd.android.voteui.module.list.MyVotesListActivity;
import com.nd.android.voteui.module.list.VoteMainActivity;
import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.android.voteui.utils.PropertySp;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoteComponentTest {
    /**
     * Runs once before any test in the class, so all tests share one server and the data it
     * serves.
     */
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void voteListPagesRefreshesAndOpensTheDetail() {
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.vote/VoteMain");
        assertEquals(VoteMainActivity.class, device.top().getClass());
        // The list lives inside a PullToRefreshListView, so the inner ListView is taken and its
        // rows are read through rows() rather than through the header-wrapped adapter.
        ListView list = ((PullToRefreshListView) device.top().findViewById(R.id.list_view)).getRefreshableView();
        assertEquals(10, rows(list).getCount());
        View first = rows(list).getView(0, null, list);
        assertEquals("Best teacher of the year", text(first, R.id.title_text));
        assertEquals("2 hours ago", text(first, R.id.time_text));
        assertEquals("Open", text(first, R.id.status_text));

        device.tap("Pull up to load more");
        // Loading more appends the second page: 10 rows become 12, and the newest row, Reunion
        // venue, is last at index 11.
        assertEquals(12, rows(list).getCount());
        View last = rows(list).getView(11, null, list);
        assertEquals("Reunion venue", text(last, R.id.title_text));
        assertEquals("1 years ago", text(last, R.id.time_text));
        assertEquals("Ended", text(last, R.id.status_text));
        device.tap("Pull up to load more");
        // All 12 rows are already loaded, so the next page is empty; a toast shows and the count
        // stays the same.
        assertEquals("No more votes", ShadowToast.getTextOfLatestToast());
        device.tap("Pull down to refresh");
        // A refresh replaces the rows instead of appending, so the count falls back to the page
        // size of 10.
        assertEquals(10, rows(list).getCount());

        // Tapping a row opens the detail screen, and the vote id travels in the vote_id extra.
        device.tap("Club poll #7");
        assertEquals(VoteDetailActivity.class, device.top().getClass());
        assertEquals("v7", device.top().getIntent().getStringExtra("vote_id"));
    }

    @Test
    public void myVotesListsTheSignedInUsersVotes() {
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.vote/MyVote");
        assertEquals(MyVotesListActivity.class, device.top().getClass());
        ListView list = ((PullToRefreshListView) device.top().findViewById(R.id.ptrl_my_votes)).getRefreshableView();
        List<String> titles = titles(list);
        // The list of titles is the failure message, so a miss shows what was actually listed.
        assertTrue(titles.toString(), titles.contains("Reunion venue") && titles.contains("Club poll #5"));
        assertFalse(titles.contains("Alumni logo design"));

        device.tap("Reunion venue");
        assertEquals("v3", device.top().getIntent().getStringExtra("vote_id"));
        // After going back and signing out, a refresh of the same list is refused with a sign-in
        // toast instead of loading.
        device.back();
        device.logout();
        device.tap("Pull down to refresh");
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailPageGetsTheVoteThroughTheBridgeSharesAndOpensLinks() throws Exception {
        Device device = new Device().launch();
        // The voteId query parameter picks the vote; the page itself is a local asset HTML file,
        // and the vote data arrives later through the bridge.
        device.open("cmp://com.nd.social.vote/VoteDetail?voteId=v1");
        Activity detail = device.top();
        WebView page = (WebView) detail.findViewById(R.id.wb_content);
        assertEquals("file:///android_asset/vote_detail.html", shadowOf(page).getLastLoadedUrl());
        // isGuest answers false for the user the Device launches with.
        assertEquals(false, device.bridge("voteBridge.isGuest"));

        // getVoteInfo takes the names of the success and failure callbacks. On success the vote
        // JSON, including its translate block, is passed to javascript:showVote(...), and the
        // screen title and the vote button are set from the same data.
        device.bridge("voteBridge.getVoteInfo showVote showError");
        String shown = shadowOf(page).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith("javascript:showVote({\"id\":\"v1\""));
        assertTrue(shown, shown.contains("\"translate\":{\"to\":\"to\""));
        assertEquals("Best teacher of the year", ((VoteDetailActivity) detail).getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_go_vote).getVisibility());
        // getImgUrls turns a JSON list of dentryId and size pairs into image addresses that carry
        // both as query parameters.
        assertTrue(String.valueOf(device.bridge("voteBridge.getImgUrls [{\"dentryId\":\"v1-cover\",\"size\":480}]"))
                .contains("dentryId=v1-cover&size=480"));

        // Links the page opens are sent out as external intents and recorded in order: SMSTO
        // becomes ACTION_SENDTO and tel becomes ACTION_DIAL.
        device.link("SMSTO:10086");
        device.link("tel:10086");
        assertEquals(Intent.ACTION_SENDTO, device.externalIntents().get(0).getAction());
        assertEquals(Intent.ACTION_DIAL, device.externalIntents().get(1).getAction());

        // Share opens the share screen. Choosing SMS sends a third external intent whose body
        // starts with the title in brackets, followed by the vote text, and the detail screen is
        // on top again.
        device.menu("Share");
        assertEquals("com.nd.android.socialshare.activity.ShareActivity", device.top().getClass().getName());
        device.tap("SMS");
        Intent sms = device.externalIntents().get(2);
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").startsWith(
                "[Best teacher of the year]Who made the year for you? Pick one or two teachers"));
        assertEquals(detail, device.top());
        // Favourite logs an add-favourite event under the AppFactory tag with the vote's title and
        // cover id, and a failure toast follows.
        device.menu("Favourite");
        // Only the log text from the event name onward is kept, so the checks see just the
        // favourite event's parameters.
        String favourite = appFactoryLog().substring(appFactoryLog().indexOf("com.nd.social.collection_event_add_favorite"));
        assertTrue(favourite, favourite.contains("title=Best teacher of the year") && favourite.contains("image_url=v1-cover"));
        assertEquals("Could not add to favourites", ShadowToast.getTextOfLatestToast());

        // An unknown id makes getVoteInfo call the failure callback with no arguments and show a
        // not-found toast.
        device.open("cmp://com.nd.social.vote/VoteDetail?voteId=nope");
        page = (WebView) device.top().findViewById(R.id.wb_content);
        device.bridge("voteBridge.getVoteInfo showVote showError");
        assertEquals("javascript:showError();", shadowOf(page).getLastLoadedUrl());
        assertEquals("This vote does not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void votingChecksTheChoiceUpdatesTheCountsAndBroadcasts() throws Exception {
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.vote/VoteDetail?voteId=v1");
        device.bridge("voteBridge.getVoteInfo showVote showError");
        // The vote button opens the voting screen, whose label counts the choices still allowed,
        // starting at 3.
        device.tap("btn_go_vote");
        Activity operation = device.top();
        assertEquals(VoteOperationActivity.class, operation.getClass());
        assertEquals("Vote (3 left)", text(operation.getWindow().getDecorView(), R.id.btn_vote));
        AdapterView<?> grid = (AdapterView<?>) operation.findViewById(R.id.sgv_test);
        // The candidate grid pages like the list does: 10 candidates first, then 12 after loading
        // more.
        assertEquals(10, grid.getAdapter().getCount());
        device.tap("Pull up to load more");
        assertEquals(12, grid.getAdapter().getCount());

        // Submitting with nothing chosen is refused with a toast.
        device.tap("btn_vote");
        assertEquals("Choose at least 1", ShadowToast.getTextOfLatestToast());
        // A candidate's selector is addressed as iv_select@name; this candidate cannot be chosen.
        device.tap("iv_select@Sun Li");
        assertEquals("This one cannot be voted for", ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"Zhang Wei", "Li Na", "Liu Yang", "Chen Jing"}) {
            device.tap("iv_select@" + name);
        }
        // Once the allowed choices are used up, the label stops at 0 left.
        assertEquals("Vote (0 left)", text(operation.getWindow().getDecorView(), R.id.btn_vote));
        // Submitting asks for confirmation through tv_positive. This selection is then rejected
        // with the too-many toast and sends no broadcast.
        device.tap("btn_vote");
        device.tap("tv_positive");
        assertEquals("Too many candidates chosen at once", ShadowToast.getTextOfLatestToast());

        // Tapping a chosen candidate again unselects it. The smaller submission goes through and
        // leaves 1 of the 3 votes.
        device.tap("iv_select@Liu Yang");
        device.tap("btn_vote");
        device.tap("tv_positive");
        assertEquals("Your vote is in", ShadowToast.getTextOfLatestToast());
        assertEquals("Vote (1 left)", text(operation.getWindow().getDecorView(), R.id.btn_vote));
        // The grid shows the new counts at once: Zhang Wei, first in the grid, now has 1 vote.
        View zhang = grid.getAdapter().getView(0, null, grid);
        assertEquals("Zhang Wei", text(zhang, R.id.tv_vote_title));
        assertEquals("1 votes", text(zhang, R.id.tv_votes_got));

        // The last allowed vote goes in, the label switches to No votes left, and the second
        // candidate shows 8 votes.
        device.tap("iv_select@Wang Fang");
        device.tap("btn_vote");
        device.tap("tv_positive");
        assertEquals("No votes left", text(operation.getWindow().getDecorView(), R.id.btn_vote));
        assertEquals("8 votes", text(grid.getAdapter().getView(1, null, grid), R.id.tv_votes_got));

        // Each accepted submission broadcasts VOTE_COMPLETE with the vote id and the number of
        // candidates it covered, here 2 and then 1.
        List<Integer> counts = new ArrayList<Integer>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.nd.social.vote.VOTE_COMPLETE".equals(intent.getAction())) {
                assertEquals("v1", intent.getStringExtra("vote_id"));
                counts.add(intent.getIntExtra("vote_num", 0));
            }
        }
        assertEquals("[2, 1]", counts.toString());
    }

    @Test
    public void filterDrawerWalksTheAttributeLevelsAndReloadsTheItems() throws Exception {
        Device device = operationScreen();
        Activity operation = device.top();
        AdapterView<?> grid = (AdapterView<?>) operation.findViewById(R.id.sgv_test);
        device.tap("tv_filter");
        // The drawer is given time to open before its entries are tapped.
        device.waitFor(500);
        // Region is the first attribute level. Choosing South shows it as the selected condition,
        // and Shenzhen, one level down, narrows the choice further.
        device.tap("Region");
        device.tap("South");
        assertEquals("South", text(operation.getWindow().getDecorView(), R.id.tv_selected_condition));
        device.tap("Shenzhen");
        device.tap("Confirm");
        // Confirm reloads the grid with the chosen path, and the header shows the match count
        // followed by the path in brackets.
        assertEquals("3 candidates ( South,Shenzhen )", text(operation.getWindow().getDecorView(), R.id.tv_num));
        assertEquals(3, grid.getAdapter().getCount());

        device.waitFor(500);
        device.tap("tv_filter");
        device.waitFor(500);
        device.tap("Region");
        // Unlimited clears the region filter. The header then counts all 12 candidates, while the
        // grid holds only its first page of 10.
        device.tap("Unlimited");
        device.tap("Confirm");
        assertEquals("12 candidates", text(operation.getWindow().getDecorView(), R.id.tv_num));
        assertEquals(10, grid.getAdapter().getCount());
    }

    @Test
    public void taskCompletedEventOffersTheJump() throws Exception {
        Device device = operationScreen();
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("content", "{\"title\":\"Task done\",\"text\":\"\",\"jump_text\":\"See\",\"cmp_url\":\"cmp://com.nd.social.vote/MyVote\"}");
        device.event("com.nd.social.vote_event_vote_task_complete", param);
        // With an empty text no dialog shows, or any earlier one is already closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        param.put("content", "{\"title\":\"Task done\",\"text\":\"10 points for voting\",\"jump_text\":\"See points\",\"cmp_url\":\"cmp://com.nd.social.vote/MyVote\"}");
        device.event("com.nd.social.vote_event_vote_task_complete", param);
        // Once the text is present a dialog shows, and its jump button opens the cmp_url target.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        device.tap("See points");
        assertEquals(MyVotesListActivity.class, device.top().getClass());
    }

    @Test
    public void startStoresThePropertiesAndLogoutIsBroadcast() throws Exception {
        Device device = new Device().launch();
        PropertySp prefs = PropertySp.getInstance(RuntimeEnvironment.getApplication());
        // The properties arrive after launch returns, so this polls up to 100 times at 50 ms,
        // about 5 seconds, until the share url is stored.
        for (int i = 0; i < 100 && prefs.getString("voteDetailShareUrl", null) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("https://page.service.example/vote/${orgname}/${voteid}/${language}", prefs.getString("voteDetailShareUrl", null));
        // An empty property is stored as an empty string, not left absent. Both booleans are read
        // with the opposite default, so a missing key fails the check.
        assertEquals("", prefs.getString("thirdMobileHandlePage", null));
        assertFalse(prefs.getBoolean("showItemListVoteDone", true));
        assertTrue(prefs.getBoolean("vote_has_share_com", false));

        // Signing out must send the vote LOGIN broadcast, which is looked for among every
        // broadcast sent so far.
        device.logout();
        boolean sent = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= "com.nd.android.vote.LOGIN".equals(intent.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void serverErrorsReadAsTheirStringsOrMessages() {
        Context context = RuntimeEnvironment.getApplication();
        // A known error code maps to its own string, and the server's message is ignored.
        assertEquals("The vote has ended", ErrMsgHelper.getDaoExceptionErrMsg(context, error(403, "POLL/VOTE_ENDED", "ended")));
        // For this code the server's message is shown as it came.
        assertEquals("Paused for today", ErrMsgHelper.getDaoExceptionErrMsg(context, error(403, "POLL/OUT_OF_SERVICE", "Paused for today")));
        // An unknown code falls back to the generic text with the code appended.
        assertEquals("Something went wrong: POLL/NEW_RULE", ErrMsgHelper.getDaoExceptionErrMsg(context, error(400, "POLL/NEW_RULE", "x")));
        // A failed network connection has its own string, whatever the exception message says.
        assertEquals("Network connection failed", ErrMsgHelper.getDaoExceptionErrMsg(context, new DaoException(
                new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, null, "refused", null))));
        // Without extra error info there is no code, so the generic text ends right after the
        // colon.
        assertEquals("Something went wrong: ", ErrMsgHelper.getDaoExceptionErrMsg(context, new DaoException(
                new ResourceException(new Status(502), null, "bad gateway", null))));
    }

    /** The detail page of the first vote read, then its vote screen. */
    private static Device operationScreen() throws Exception {
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.vote/VoteDetail?voteId=v1");
        device.bridge("voteBridge.getVoteInfo showVote showError");
        device.tap("btn_go_vote");
        // Fails here if the vote button did not open the voting screen, before any caller relies
        // on it.
        assertEquals(VoteOperationActivity.class, device.top().getClass());
        return device;
    }

    /**
     * Puts a status plus a server error code and message into the DaoException shape that
     * ErrMsgHelper reads; the message is also used as the exception's own message.
     */
    private static DaoException error(int status, String code, String message) {
        return new DaoException(new ResourceException(new Status(status), new ExtraErrorInfo(code, message), message, null));
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the test at that point.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a pull-to-refresh list, without its loading frames. */
    private static android.widget.ListAdapter rows(ListView list) {
        // The cast relies on the list having header or footer views, which is what makes ListView
        // wrap its adapter in a HeaderViewListAdapter.
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Each row is built fresh with no view to reuse, and its title is read.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            titles.add(text(rows(list).getView(i, null, list), R.id.title_text));
        }
        return titles;
    }

    /**
     * Joins every message logged under the AppFactory tag, one per line, so a test can search the
     * whole log as one text.
     */
    private static String appFactoryLog() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppFactory")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }
}
