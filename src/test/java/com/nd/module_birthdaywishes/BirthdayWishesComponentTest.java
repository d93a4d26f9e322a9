/*
 * Robolectric tests for the birthday-wishes component, reached either through cmp URIs under CMP
 * or through Device.event calls, with data from LocalServer. day() and YEAR are derived from the
 * current clock, so dates in requests and expectations follow the day the tests run. map() builds
 * the MapScriptable arguments for events. The assertions read the rendered screen text, toasts,
 * the top activity class, a ListView's adapter and rows from the module's database helper.
 */
package com.nd.module_birthdaywishes;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.module_birthdaywishes.db.BirthdayWishesDbHelper;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesPlaySurpriseActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRedenvelopeActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRemindActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesSurpriseActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesUsersActivityV2;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BirthdayWishesComponentTest {
    private static final String CMP = "cmp://com.nd.social.birthdaywishes/";
    /**
     * Evaluated once, when the class loads.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    /**
     * Formats today shifted by offset days as yyyyMMdd; Calendar.add rolls over months and years,
     * so day(1) on a month's last day yields the 1st of the next month, and Locale.US keeps the
     * digits ASCII.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    /**
     * Pairs alternating arguments as key then value, so map("uid", "20002") gives {uid=20002}; an
     * odd count throws ArrayIndexOutOfBoundsException on the missing value.
     */
    private static MapScriptable map(Object... keysAndValues) {
        MapScriptable map = new MapScriptable();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void usersPageShowsTodaysUsersWithAvatarsAndLoadsAnotherDate() {
        Device device = new Device().launch();
        device.open(CMP + "birthdaywishes_users");
        String screen = device.screen();
        // The screen text is passed as the failure message, so a failed check prints what was
        // rendered.
        assertTrue(screen, screen.contains("\"3 birthdays\""));
        assertTrue(screen.contains("\"20002\"") && screen.contains("\"20003\"") && screen.contains("\"20004\""));
        assertTrue(screen.contains("\"Birthday " + day(0) + " · "));
        ListView list = (ListView) device.top().findViewById(R.id.birthdaywishes_users_list);
        ImageView avatar = (ImageView) list.getChildAt(0).findViewById(R.id.birthdaywishes_user_avatar);
        // Today's first row carries an avatar bitmap 32 pixels wide.
        assertEquals(32, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        // tomorrow's users were fetched ahead: their avatar rows are kept for tomorrow
        List<String> ahead = new ArrayList<>();
        // Reads the avatar rows for today's date and records each user id with its download state.
        for (BirthdayWishesAvatar row : BirthdayWishesDbHelper.queryAvatarsByDate(device.top(), new Date())) {
            ahead.add(row.getUser_id() + ":" + row.getDownload_state());
        }
        assertEquals("[20005:1, 20006:1]", ahead.toString());

        // "1218" is not a full yyyyMMdd date, so it is refused with a toast; day(1) is then
        // accepted and shows tomorrow's two users in place of today's.
        device.type("birthdaywishes_users_date", "1218");
        device.tap("birthdaywishes_users_date_go");
        assertEquals("Enter a date as yyyyMMdd, e.g. 20261217", ShadowToast.getTextOfLatestToast());
        device.type("birthdaywishes_users_date", day(1));
        device.tap("birthdaywishes_users_date_go");
        screen = device.screen();
        assertTrue(screen, screen.contains("\"2 birthdays\"") && screen.contains("\"20005\"") && screen.contains("\"20006\""));
        assertFalse(screen.contains("\"20002\""));
    }

    @Test
    public void blessListAndMySurprisesShowWhatTheUserGotAndSent() {
        Device device = new Device().launch();
        device.open(CMP + "birthdaywishes_bless_list");
        String screen = device.screen();
        // The count covers only wishes received in the current year.
        assertTrue(screen, screen.contains("\"4 wishes in " + YEAR + "\""));
        assertTrue(screen.contains("From 20005 at ") && screen.contains("From 20002 at "));
        device.back();
        device.open(CMP + "birthdaywishes_bless_mine");
        screen = device.screen();
        assertTrue(screen, screen.contains("\"BONUS from 20004: 88\"") && screen.contains("\"TEXT from 20002: Happy birthday, Li Lei!\""));
        // The second list button switches from wishes received to wishes sent.
        device.tap("birthdaywishes_list_button2");
        assertTrue(device.screen().contains("\"TEXT to 20006: All the best!\""));
    }

    @Test
    public void makeBlessingCreatesTheSurpriseAndChecksTheInput() {
        Device device = new Device().launch();
        device.open(CMP + "birthdaywishes_make_bless?birthday_user_id=20004&year=" + YEAR + "&birthday=" + day(0));
        assertEquals(BirthdayWishesSurpriseActivity.class, device.top().getClass());
        assertTrue(device.screen().contains("\"Wishes for 20004 (birthday " + day(0) + ") · you sent 0\""));
        // An empty message is refused, and in audio mode the content is taken as a file path, so a
        // missing file is refused too.
        device.tap("birthdaywishes_surprise_send");
        assertEquals("Write your wishes first", ShadowToast.getTextOfLatestToast());
        device.tap("birthdaywishes_type_audio");
        device.type("birthdaywishes_surprise_content", "/no/such/clip.amr");
        device.tap("birthdaywishes_surprise_send");
        assertEquals("No recording at that path", ShadowToast.getTextOfLatestToast());

        // The tapped quick phrase becomes the message; after sending, the counter goes from 0 to 1
        // and the sent list shows it as TEXT to 20004.
        device.tap("Many happy returns of the day!");
        device.tap("birthdaywishes_surprise_send");
        assertEquals("Wishes sent; no chat message (the IM component is not in this app)", ShadowToast.getTextOfLatestToast());
        assertTrue(device.screen().contains("· you sent 1\""));
        device.back();
        device.open(CMP + "birthdaywishes_bless_mine");
        device.tap("birthdaywishes_list_button2");
        assertTrue(device.screen().contains("\"TEXT to 20004: Many happy returns of the day!\""));
    }

    @Test
    public void receivedBlessingOpensTheRedEnvelopeOrPlaysTheSurprise() {
        Device device = new Device().launch();
        // The type parameter selects the page: BONUS opens the red-envelope activity, lower-case
        // audio opens the player, and an unrecognised GIFT opens nothing but the toast.
        device.open(CMP + "birthdaywishes_received_bless?type=BONUS&birthday_user_id=20001&year=" + YEAR);
        assertEquals(BirthdayWishesRedenvelopeActivity.class, device.top().getClass());
        String screen = device.screen();
        assertTrue(screen, screen.contains("Red envelopes (Coins)\\n2 colleagues sent red envelopes in " + YEAR));
        assertTrue(screen.contains("\"20005: 1\"") && screen.contains("\"20004: 1\""));
        device.back();
        device.open(CMP + "birthdaywishes_received_bless?type=audio&birthday_user_id=20001&year=" + YEAR);
        assertEquals(BirthdayWishesPlaySurpriseActivity.class, device.top().getClass());
        device.tap("1/1 · AUDIO from 20003: wishes-20003.amr");
        // Tapping the audio entry hands the clip to an external intent whose data is just the file
        // name.
        assertEquals("wishes-20003.amr", device.externalIntents().get(0).getData().toString());
        device.back();
        // an unknown type opens nothing
        device.open(CMP + "birthdaywishes_received_bless?type=GIFT&year=" + YEAR);
        assertEquals("Page not available: " + CMP + "birthdaywishes_received_bless?type=GIFT&year=" + YEAR,
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startBlessAnswersZeroThenAlreadyBlessedThenFailure() {
        Device device = new Device().launch();
        device.screen();
        // The answer arrives asynchronously, hence waitFor: 0 for the first wish to 20003, -2 when
        // wishing the same user again, and -1 for 20006, whose birthday is not today.
        device.event("birthdaywishes_start_bless", map("birthdayUserId", "20003"));
        device.waitFor(300);
        assertTrue(device.screen().contains("birthdaywishes_start_bless_result has no handler in this build; arguments: {result=0}"));
        device.event("birthdaywishes_start_bless", map("birthdayUserId", "20003"));
        device.waitFor(300);
        assertTrue(device.screen().contains("arguments: {result=-2}"));
        // not their birthday: a failure of another kind
        device.event("birthdaywishes_start_bless", map("birthdayUserId", "20006"));
        device.waitFor(300);
        assertTrue(device.screen().contains("arguments: {result=-1}"));
    }

    @Test
    public void alreadyBlessedIsRecognisedInTheAppsLanguage() {
        Device device = new Device().launch();
        // With the app language set to Chinese, the repeated wish still yields -2, and the
        // localised already-blessed message appears on screen.
        device.language("zh-CN");
        device.event("birthdaywishes_start_bless", map("birthdayUserId", "20002"));
        device.waitFor(300);
        device.screen();
        device.event("birthdaywishes_start_bless", map("birthdayUserId", "20002"));
        device.waitFor(300);
        String screen = device.screen();
        assertTrue(screen, screen.contains("你已经送过祝福了") && screen.contains("arguments: {result=-2}"));
    }

    @Test
    public void blessCountVipGuideAndFlowerRefresh() {
        Device device = new Device().launch();
        MapScriptable[] answers = device.event("birthdaywishes_query_blesscount", map("birthdayUserId", "20001", "blessYear", String.valueOf(YEAR)));
        // The count depends on blessYear: 4 for this year and 1 for last year for the same user.
        assertEquals("{blessCount=4, birthdayUserId=20001, success=true}", answers[0].toString());
        answers = device.event("birthdaywishes_query_blesscount", map("birthdayUserId", "20001", "blessYear", String.valueOf(YEAR - 1)));
        assertEquals(1, answers[0].get("blessCount"));
        device.screen();
        device.event("birthdaywishes_vip_guide", new MapScriptable());
        assertTrue(device.screen().contains("birthdaywishes_vip_guide_result has no handler in this build; arguments: {result=0}"));

        device.open(CMP + "birthdaywishes_users");
        device.screen();
        // A refresh for a uid not on the list is ignored; one for listed user 20002 reloads the
        // list.
        device.event("f_refresh_flower_receive_count", map("uid", "20009"));
        assertFalse(device.screen().contains("reloading"));
        device.event("f_refresh_flower_receive_count", map("uid", "20002"));
        assertTrue(device.screen().contains("flowers of 20002 changed, reloading"));
    }

    @Test
    public void surpriseRemindOpensOnTheBirthdayOnly() {
        Device device = new Device().launch();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // A birthday that is not today opens no reminder; today's date in yyyy-MM-dd opens it, and
        // its OK button follows sender_uri to the users page.
        device.event("com.nd.social.birthdaywishes_surpriseremind",
                map("content", "{\"user_count\":3,\"birthday\":\"" + YEAR + "-01-0\",\"sender_uri\":\"" + CMP + "birthdaywishes_users\"}"));
        assertFalse(device.top() instanceof BirthdayWishesRemindActivity);
        device.event("com.nd.social.birthdaywishes_surpriseremind",
                map("content", "{\"user_count\":3,\"birthday\":\"" + today + "\",\"sender_uri\":\"" + CMP + "birthdaywishes_users\"}"));
        assertEquals(BirthdayWishesRemindActivity.class, device.top().getClass());
        assertTrue(device.screen().contains("\"3 colleagues have their birthday today\""));
        device.tap("birthdaywishes_message_ok");
        assertEquals(BirthdayWishesUsersActivityV2.class, device.top().getClass());
    }

    @Test
    public void quickPhrasesAreSavedMovedDeletedAndFollowTheLanguage() {
        Device device = new Device().launch();
        device.open(CMP + "birthdaywishes_make_bless?birthday_user_id=20003&year=" + YEAR);
        device.type("birthdaywishes_surprise_content", "Cake at four!");
        device.tap("birthdaywishes_phrase_save");
        // Save appends the typed phrase, up moves it one place earlier, and delete removes "Happy
        // birthday!", which gives the asserted order.
        device.tap("birthdaywishes_phrase_up@Cake at four!");
        device.tap("birthdaywishes_phrase_delete@Happy birthday!");
        assertEquals("[Many happy returns of the day!, Cake at four!, Wishing you a wonderful year ahead]", phrases(device).toString());
        device.back();
        // The uid is set only around login so that login() signs in as 20005, who sees the default
        // phrases; clearing it makes the next login() return to the default user.
        System.setProperty("uc.uid", "20005");
        device.login();
        System.clearProperty("uc.uid");
        device.open(CMP + "birthdaywishes_make_bless?birthday_user_id=20003&year=" + YEAR);
        assertEquals("[Happy birthday!, Many happy returns of the day!, Wishing you a wonderful year ahead]", phrases(device).toString());
        device.back();
        device.login();
        device.language("zh-CN");
        device.open(CMP + "birthdaywishes_make_bless?birthday_user_id=20003&year=" + YEAR);
        // The default user's edits survive the switch to Chinese: default phrases are translated
        // while "Cake at four!" keeps its place and "Happy birthday!" stays deleted.
        assertEquals("[祝你年年有今日，岁岁有今朝！, Cake at four!, 愿你新的一岁万事如意]", phrases(device).toString());
    }

    /**
     * Each adapter item must be a BirthdayWishesQuickBlessing; the texts come back in list order.
     */
    private static List<String> phrases(Device device) {
        ListView list = (ListView) device.top().findViewById(R.id.birthdaywishes_phrase_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((com.nd.module_birthdaywishes.model.BirthdayWishesQuickBlessing) list.getAdapter().getItem(i)).getText());
        }
        return texts;
    }
}
