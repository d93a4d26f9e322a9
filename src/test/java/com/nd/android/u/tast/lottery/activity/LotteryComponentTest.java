package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.component.MainContainerActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import localserver.BackpackService;
import localserver.LocalServer;
import localserver.LotteryService;
import runtool.Device;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LotteryComponentTest {
    /**
     * The user whose tickets, records and unpicked prizes the tests check.
     */
    private static final long ME = 20001;
    private static LotteryService lottery;
    private static BackpackService backpack;

    @BeforeClass
    public static void server() throws Exception {
        LocalServer server = LocalServer.start();
        lottery = server.service("lottery.service.example");
        backpack = server.service("backpack.service.example");
    }

    @After
    public void restock() {
        // Restores all twenty categories, since only() zeroes all but one and a later test would
        // otherwise find nothing to draw.
        for (int cateId = 101; cateId <= 120; cateId++) {
            lottery.setStock(cateId, 100);
        }
        // Drops the user override set by the no-ticket test, so later devices run as the usual
        // user.
        System.clearProperty("uc.uid");
    }

    @Test
    public void mainShowsTheJackpotTicketsWinnersAndUnclaimedDot() throws Exception {
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.lottery/main");
        assertEquals(LotMainActivity.class, device.top().getClass());
        // Expected names of the twenty wheel cells ll_lot1 to ll_lot20 in cell order; three cells
        // share the same name.
        String[] names = {"Laptop", "Tablet", "Camera", "Headphones", "Book voucher", "Gift of choice", "Coffee voucher",
                "Movie ticket", "Gift of choice", "Notebook", "50 points", "Course credit", "20 points", "Sticker pack",
                "E-book", "Lucky badge", "Cinema snack", "Gift of choice", "Bookmark", "10 points"};
        for (int i = 0; i < 20; i++) {
            // Cell ids are looked up by name at runtime, and the name is the cell's second child.
            ViewGroup cell = (ViewGroup) device.top().findViewById(
                    device.top().getResources().getIdentifier("ll_lot" + (i + 1), "id", device.top().getPackageName()));
            assertEquals(names[i], ((TextView) cell.getChildAt(1)).getText().toString());
        }
        // The count shown is the backpack count of item type 10000 for this user, followed by "
        // tickets left".
        assertEquals(backpack.count(ME, 10000) + " tickets left", text(device, R.id.txt_count));
        JSONObject newest = lottery.records().get(0);
        View firstWinner = device.top().findViewById(R.id.lot_user1);
        // The first winner row's third child shows the rank name, a colon, two spaces and the
        // prize name of the record at index 0.
        assertEquals(rank(newest.getInt("rank")) + ":  " + newest.getString("prize_name"),
                ((TextView) ((ViewGroup) firstWinner).getChildAt(2)).getText().toString());
        // The dot shows only when at least one of this user's records still holds select_prizes,
        // i.e. a prize with a choice not yet made.
        assertEquals(unpicked() > 0 ? View.VISIBLE : View.GONE, device.top().findViewById(R.id.img_unrecv_icon).getVisibility());

        // A ticket of a purchase counts that item only; a ticket type with no jackpot says so.
        int item = backpack.addItem(ME, 10000, 2);
        // With itemid the page counts that item only, so the two tickets just added show as 2.
        device.open("cmp://com.nd.social.lottery/main?itemid=" + item);
        assertEquals("2 tickets left", text(device, R.id.txt_count));
        device.open("cmp://com.nd.social.lottery/main?itemtype=10001");
        // A ticket type with no jackpot answers with a toast instead of a wheel.
        assertEquals("There is no lucky draw at the moment", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawLandsOnTheServersPrizeUsesATicketAndTellsTheApp() throws Exception {
        // Only category 108 has stock, so the draw must land there.
        Device device = mainWithOnly(108);
        int tickets = backpack.count(ME, 10000);
        Activity main = device.top();
        device.tap("ll_start_lot");
        device.waitFor(8000);
        // main is held from before the draw because the result screen is on top afterwards; one
        // ticket fewer shows there and on the server.
        assertEquals((tickets - 1) + " tickets left", ((TextView) main.findViewById(R.id.txt_count)).getText().toString());
        JSONObject drawn = lottery.records().get(0);
        assertEquals(108, drawn.getInt("cate_id"));
        assertEquals(ME, drawn.getLong("uid"));
        assertEquals(tickets - 1, backpack.count(ME, 10000));
        // The result event has no handler in this build, so the app-factory log line is checked
        // for its arguments, including this draw's log id.
        assertTrue(appFactoryLog().contains("event event_lottery_result has no handler in this build; arguments: "
                + "{key_business_type=2, key_lottery_log_id=" + drawn.getLong("id") + "}"));
        assertEquals(LotteryResultActivity.class, device.top().getClass());
        assertEquals("Movie ticket", text(device, R.id.txt_prize_name));
        assertEquals("Fourth prize", text(device, R.id.txt_level));

        // A virtual prize is claimed at once, with a message.
        device.tap("btn_recv_prize");
        // Claiming this prize needs no further step: a toast confirms it and the main page
        // returns.
        assertEquals("You have claimed Movie ticket", ShadowToast.getTextOfLatestToast());
        assertEquals(LotMainActivity.class, device.top().getClass());
    }

    @Test
    public void claimByFlagShowsTheMessageOrWaitsForTheThirdPartyResult() throws Exception {
        backpack.addItem(ME, 10000, 4);
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.lottery/main");
        claimResult(device, 1, true);   // a result before any draw here is not this page's
        assertEquals(LotMainActivity.class, device.top().getClass());

        // Sent by post, with no claim message of its own: the default message in a dialog.
        only(110);
        draw(device);
        device.tap("btn_recv_prize");
        // The message is read from the latest dialog's standard message view.
        assertEquals("We will contact you to deliver your prize.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        device.tap("OK");
        assertEquals(LotMainActivity.class, device.top().getClass());

        // Claimed in a third-party system: its result, for this draw, ends the wait.
        only(107);
        long id = draw(device);
        device.tap("btn_recv_prize");
        // A result for another log id (id + 1000) is ignored: after a second the result screen is
        // still waiting.
        claimResult(device, id + 1000, true);
        device.waitFor(1000);
        assertEquals(LotteryResultActivity.class, device.top().getClass());
        // The result with the matching id ends the wait with the claim toast.
        claimResult(device, id, true);
        device.waitFor(1000);
        assertEquals("You have claimed Coffee voucher", ShadowToast.getTextOfLatestToast());
        assertEquals(LotMainActivity.class, device.top().getClass());

        id = draw(device);
        device.tap("btn_recv_prize");
        // A failed result for this draw gives the failure toast and returns to the main page.
        claimResult(device, id, false);
        device.waitFor(1000);
        assertEquals("Claiming failed", ShadowToast.getTextOfLatestToast());
        assertEquals(LotMainActivity.class, device.top().getClass());

        // No result within the wait: it times out.
        draw(device);
        device.tap("btn_recv_prize");
        // No result arrives: after two seconds the page is still waiting, and by five it has timed
        // out.
        device.waitFor(2000);
        assertEquals(LotteryResultActivity.class, device.top().getClass());
        device.waitFor(3000);
        assertEquals("No answer from the prize system, please look in My draws later", ShadowToast.getTextOfLatestToast());
        assertEquals(LotMainActivity.class, device.top().getClass());
    }

    @Test
    public void pickingOneOfTwoPrizesPostsThePickAndClaimsIt() throws Exception {
        // Category 109 gives a prize with a choice, so the picker opens with the claim button
        // hidden until a gift is chosen.
        Device device = mainWithOnly(109);
        long id = draw(device);
        assertEquals(LotteryResultPickerActivity.class, device.top().getClass());
        assertEquals(View.INVISIBLE, device.top().findViewById(R.id.btn_recv_prize).getVisibility());
        device.tap("100 points");
        assertTrue(device.top().findViewById(R.id.gift_view2).isSelected());
        device.tap("btn_recv_prize");
        JSONObject record = record(id);
        // Picking the second gift posts its prize id and removes select_prizes from the record.
        assertEquals(1092, record.getLong("prize_id"));
        assertFalse(record.has("select_prizes"));
        assertEquals("You have claimed 100 points", ShadowToast.getTextOfLatestToast());
        assertEquals(LotMainActivity.class, device.top().getClass());
    }

    @Test
    public void withoutATicketTheCodesMessageShowsAndNothingIsDrawn() throws Exception {
        // Runs as a user holding no tickets, so the draw is refused and no record is added.
        System.setProperty("uc.uid", "20003");
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.lottery/main");
        int draws = lottery.records().size();
        assertEquals("0 tickets left", text(device, R.id.txt_count));
        device.tap("ll_start_lot");
        assertEquals("You have no lottery ticket left", ShadowToast.getTextOfLatestToast());
        assertEquals(draws, lottery.records().size());

        // A negative ticket type asks for every jackpot (no unfilled ${lotterytype} in the URL).
        device.top().startActivity(new Intent(device.top(), LotMainActivity.class).putExtra("itemtype", -1));
        device.settle();
        // The first cell inside ll_lot0105 must show a name, so the jackpots were loaded for the
        // negative type.
        assertEquals("Laptop", ((TextView) ((ViewGroup) device.top().findViewById(R.id.ll_lot0105)
                .findViewById(getId(device, "ll_lot1"))).getChildAt(1)).getText().toString());
    }

    @Test
    public void myRecordsArePagedAndAnUnpickedPrizeIsPickedInTheList() throws Exception {
        Device device = mainWithOnly(118);
        // The fresh draw comes first in the list and still has its choice open.
        long id = draw(device);
        device.back();
        device.open("cmp://com.nd.social.lottery/myLotteryRecord");
        assertEquals(MyLotteryRecordListActivity.class, device.top().getClass());
        int mine = 0;
        for (JSONObject record : lottery.records()) {
            mine += record.getLong("uid") == ME ? 1 : 0;
        }
        // More than 20 records of this user, so the first page of 20 is full and a second load
        // adds more.
        assertTrue(mine > 20);
        ListView list = (ListView) device.top().findViewById(android.R.id.list);
        assertEquals(20, ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        device.tap("Pull up to load more");
        // The second load adds up to 20 more: with 27 records the list shows 27, and the count is
        // capped at 40.
        assertEquals(Math.min(mine, 40), ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        device.tap("Pull up to load more");
        assertEquals("No more draws", ShadowToast.getTextOfLatestToast());

        View row = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("Keychain", ((TextView) row.findViewById(R.id.lot_tv_option_prize2)).getText().toString());
        device.tap("lot_rl_option_prize2@Keychain");
        assertEquals("Prize picked", ShadowToast.getTextOfLatestToast());
        // Picking the Keychain option posts prize id 1182, and the row then shows it as the gift.
        assertEquals(1182, record(id).getLong("prize_id"));
        row = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("Keychain", ((TextView) row.findViewById(R.id.giftname)).getText().toString());
    }

    @Test
    public void winnersAreGroupedByRankAndMoreShowsAPrizeClassWinners() throws Exception {
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.lottery/lotteryRecord");
        assertEquals(RecentLotteryRecordListActivity.class, device.top().getClass());
        ListView list = (ListView) device.top().findViewById(R.id.lot_listview);
        List<String> heads = new ArrayList<String>();
        // Only header rows have a rank name view; other rows give null and are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.lot_tv_rank_name);
            if (name != null) {
                heads.add(name.getText() + " " + ((TextView) row.findViewById(R.id.lot_iv_count)).getText());
            }
        }
        List<String> expected = new ArrayList<String>();
        // Builds the expected heads from the server's records: rank 1 to 5 with "nobody" at 0, the
        // plain number up to 99 and "99+" above, so 120 winners give "99+ people".
        for (int rank = 1; rank <= 5; rank++) {
            int count = 0;
            for (JSONObject record : lottery.records()) {
                count += record.getInt("rank") == rank ? 1 : 0;
            }
            expected.add(rank(rank) + " (" + (count == 0 ? "nobody" : count > 99 ? "99+ people" : count + " people") + ")");
        }
        assertEquals(expected, heads);

        device.tap("lot_btn_more@Second prize");
        assertEquals(PrizeClassRecordDetailActivity.class, device.top().getClass());
        ListView winners = (ListView) device.top().findViewById(android.R.id.list);
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) winners.getAdapter()).getWrappedAdapter();
        // The more button opens that prize class's winners, with user 20004 in the first row.
        assertEquals("20004", ((TextView) rows.getView(0, null, winners).findViewById(R.id.lot_user_name))
                .getText().toString());
        device.tap("Camera");
        // Tapping a prize filters the same adapter, which ends up with no rows.
        assertEquals(0, rows.getCount());   // nobody won a camera
    }

    @Test
    public void cacheInfoListsTheCacheFoldersAndLogoutClosesTheLotteryScreens() throws Exception {
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.lottery/main");
        device.tap("tvMyLotteryRecord");
        MapScriptable[] answers = device.event("event_appsetting_get_cache_info", new MapScriptable());
        // One answer map per handler; the first holds a cache_info array whose first entry is type
        // 2 with a path ending in /chat, and whose second is type 3 with two paths.
        JSONArray info = (JSONArray) answers[0].get("cache_info");
        assertEquals(2, info.getJSONObject(0).getInt("type"));
        assertTrue(info.getJSONObject(0).getJSONArray("paths").getString(0).endsWith("/chat"));
        assertEquals(3, info.getJSONObject(1).getInt("type"));
        assertEquals(2, info.getJSONObject(1).getJSONArray("paths").length());

        device.logout();
        // Logout closes the lottery screens and leaves the main container on top.
        assertEquals(MainContainerActivity.class, device.top().getClass());
    }

    /** Gives the user a ticket, leaves prizes only in that category and opens the lottery. */
    private static Device mainWithOnly(int cateId) {
        backpack.addItem(ME, 10000, 1);
        only(cateId);
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.lottery/main");
        return device;
    }

    /** Leaves prizes only in that category, so that the next draw gets it. */
    private static void only(int cateId) {
        for (int id = 101; id <= 120; id++) {
            lottery.setStock(id, id == cateId ? 100 : 0);
        }
    }

    /** Draws on the main page until the wheel stops; answers the draw's id. */
    private static long draw(Device device) throws Exception {
        device.tap("ll_start_lot");
        // Eight seconds of device time cover the wheel's spin, so the result screen is on top when
        // this returns.
        device.waitFor(8000);
        return lottery.records().get(0).getLong("id");
    }

    /**
     * Builds the claim result event for ME with business type 3 and asks for the result message to
     * be shown.
     */
    private static void claimResult(Device device, long logId, boolean claimed) {
        MapScriptable<String, Object> result = new MapScriptable<String, Object>();
        result.put("key_user_id", ME);
        result.put("key_claim_result", claimed);
        result.put("key_business_type", 3);
        result.put("key_lottery_log_id", logId);
        result.put("key_is_show_claim_result_msg", true);
        device.event("event_3rd_system_claim_result", result);
    }

    /**
     * Linear search by id; fails the test with an AssertionError when no record has that id.
     */
    private static JSONObject record(long id) {
        for (JSONObject record : lottery.records()) {
            if (record.optLong("id") == id) {
                return record;
            }
        }
        throw new AssertionError("no draw " + id);
    }

    private static int unpicked() {
        int count = 0;
        for (JSONObject record : lottery.records()) {
            // optLong gives 0 when uid is absent, so such records never count.
            count += record.optLong("uid") == ME && record.has("select_prizes") ? 1 : 0;
        }
        return count;
    }

    private static String rank(int rank) {
        // rank must be 1 to 5; any other value throws ArrayIndexOutOfBoundsException.
        return new String[]{"First prize", "Second prize", "Third prize", "Fourth prize", "Fifth prize"}[rank - 1];
    }

    private static String text(Device device, int id) {
        TextView view = (TextView) device.top().findViewById(id);
        // Fails as an assertion, not a NullPointerException, when the id is not on the top screen.
        assertNotNull(view);
        return view.getText().toString();
    }

    private static int getId(Device device, String name) {
        return device.top().getResources().getIdentifier(name, "id", device.top().getPackageName());
    }

    private static String appFactoryLog() {
        StringBuilder out = new StringBuilder();
        // Joins every AppFactory log line with newlines, so a contains check finds an event
        // wherever it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppFactory")) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }
}
