/*
 * Drives the social share component end to end under Robolectric. App-factory events and a JS
 * bridge call open the share panel, and the panel's grid is read back as item names. Shares leave
 * as external intents, as SDK log lines or as posts to a local share server. One local server
 * started for the class holds short links and posts across tests, while start() gives each test a
 * new device. Events that have no handler in this build are observed through the last log line of
 * a tag.
 */
package com.nd.android.socialshare;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.android.socialshare.exception.CmdException;
import com.nd.android.socialshare.sdk.bean.SnsPlatform;
import com.nd.android.socialshare.sdk.view.ShareEditActivity;
import com.nd.android.socialshare.util.ShareImageUtils;
import com.nd.android.socialshare.util.TextLengthUtils;
import com.nd.android.socialshare.view.SocialShareMenu;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import localserver.LocalServer;
import localserver.ShortUrlService;
import localserver.SocialShareService;
import runtool.Device;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareComponentTest {
    /**
     * The link used throughout; shares are expected to carry its short link from the local
     * service.
     */
    private static final String EVENT_URL = "https://alumni.example/events/7";

    private static LocalServer server;
    private Device device;

    @BeforeClass
    public static void server() throws Exception {
        server = LocalServer.start();
    }

    /**
     * A new device for each test; the server, its short links and its posts stay shared.
     */
    @Before
    public void start() {
        device = new Device().launch();
    }

    @Test
    public void inviteByWeChatOpensThePlatformPanelWithAShortLinkPerUrl() {
        device.open("cmp://com.nd.sdp.inviting.nd-inviting-component/listInviting");
        device.tap("inviting_weixin_rlyt");
        assertEquals(ShareActivity.class, device.top().getClass());
        // Without the optional apps installed, the panel lists only these four items, in this
        // order.
        assertEquals(Arrays.asList("Sina Weibo", "WeChat", "Moments", "SMS"), panel());
        String target = shared().getTargetUrl();
        // Shortens the share object's target URL through the local service; the result must use
        // that service's own domain.
        String link = shortUrls().shortLink(target);
        assertTrue(link.startsWith("https://s.example/"));

        device.back();
        postShare(target);
        postShare(EVENT_URL + "?again");
        // Shortening is stable per URL and distinct across URLs: the same target gets the same
        // link again, and a different URL gets its own.
        assertEquals(link, shortUrls().shortLink(target));
        assertNotEquals(link, shortUrls().shortLink(EVENT_URL + "?again"));
    }

    @Test
    public void presentMenuOpensTheConfiguredPanelsAndNeedsATitleAndALink() {
        // Without shareJumpWebURL the panel does not open, and the component logs the reason.
        device.event("event_socialshare_present_menu", params("shareTitle", "Spring reunion"));
        assertFalse(device.top() instanceof ShareActivity);
        assertTrue(lastLog("ShareComponent").contains("shareJumpWebURL is empty"));

        registerMenu("forum", "Post to forum", true);
        device.event("event_socialshare_present_menu", params("shareTitle", "Spring reunion",
                "shareJumpWebURL", EVENT_URL, "shareContent", "Join us on 12 May", "shareBizType", "BIZ_EVENT"));
        // A registered menu adds a More item after the platform items.
        assertEquals(Arrays.asList("Sina Weibo", "WeChat", "Moments", "SMS", "More"), panel());
        assertEquals("BIZ_EVENT", shared().getShareBizType());
        // The availability query answers through the first result map, whose result entry must be
        // true.
        assertEquals(true, device.event("event_socialshare_able", new MapScriptable())[0].get("result"));
    }

    @Test
    public void registeredMenusFillTheMoreFlowAndGetTheShareWithTheTypedText() {
        registerMenu("forum", "Post to forum", true);
        registerMenu("chat", "Send to chat", false);
        // A menu with a null id is registered too, but only the two menus with ids appear under
        // More.
        registerMenu(null, "No id", false);
        device.event("event_socialshare_present_menu", params("shareTitle", "Spring reunion", "shareJumpWebURL", EVENT_URL));
        device.tap("More");
        // Sorted because the test does not rely on the order of registered menus in the panel.
        assertEquals(Arrays.asList("Post to forum", "Send to chat"), sorted(panel()));

        device.tap("Post to forum");
        device.type("share_dialog_input", "See you there!");
        device.tap("share_dialog_ok");
        // The menu's click event has no handler here, so the app factory logs the event name and
        // its arguments; that line carries the typed text, the short link and the menu id.
        String posted = lastLog("AppFactory");
        assertTrue(posted.startsWith("event event_click_forum has no handler"));
        assertTrue(posted.contains("shareInputText=See you there!"));
        assertTrue(posted.contains("shareJumpWebURL=" + shortUrls().shortLink(EVENT_URL)));
        assertTrue(posted.contains("menu_id=forum"));
    }

    @Test
    public void componentMenuShowsOnlyTheRegisteredMenus() {
        registerMenu("chat", "Send to chat", false);
        device.event("event_socialshare_present_component_menu", params("shareTitle", "Photo album",
                "shareContent", "Our class photos"));
        // The component menu lists the registered menus but none of the platform items.
        assertTrue(panel().contains("Send to chat"));
        assertFalse(panel().contains("WeChat"));
        device.tap("Send to chat");
        device.tap("share_dialog_ok");
        assertTrue(lastLog("AppFactory").startsWith("event event_click_chat has no handler"));
        // A menu registered without input sends no shareInputText.
        assertFalse(lastLog("AppFactory").contains("shareInputText"));
    }

    @Test
    public void smsSharesTheTextWithTheShortLinkOrTheLinkItselfWhenTheServiceRefusesIt() {
        present(EVENT_URL);
        device.tap("SMS");
        // The SMS item hands off an external intent to an "smsto:" URI, with a body of
        // "[title]content link", and the panel closes.
        Intent sms = device.externalIntents().get(0);
        assertEquals("smsto:", sms.getDataString());
        assertEquals("[Spring reunion]Join us on 12 May " + shortUrls().shortLink(EVENT_URL), sms.getStringExtra("sms_body"));
        assertFalse(device.top() instanceof ShareActivity);

        // A URL without a scheme is refused by the short link service, so the body falls back to
        // the URL as given.
        present("alumni.example/events/8");
        device.tap("SMS");
        assertEquals("[Spring reunion]Join us on 12 May alumni.example/events/8",
                device.externalIntents().get(1).getStringExtra("sms_body"));
    }

    @Test
    public void qqAndWeChatItemsNeedTheirAppsAndShareThroughTheirSdks() {
        present(EVENT_URL);
        // Items for apps that are not installed are left out or answer with a toast.
        assertFalse(panel().contains("QQ"));
        device.tap("WeChat");
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());

        // Installing both packages adds their items to the panel at the positions asserted below.
        device.install("com.tencent.mobileqq", "8.9.0");
        device.install("com.tencent.mm", "8.0.0");
        present(EVENT_URL);
        assertEquals(Arrays.asList("Sina Weibo", "QQ", "QZone", "WeChat", "Moments", "SMS"), panel());
        device.tap("QQ");
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        assertTrue(lastLog("Tencent").contains("targetUrl=" + shortUrls().shortLink(EVENT_URL)));

        present(EVENT_URL);
        device.tap("Moments");
        // The last external intent is the one this item sent; its webpage extra carries the short
        // link, and its scene extra must be 1 for this item.
        Intent weChat = device.externalIntents().get(device.externalIntents().size() - 1);
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
        assertEquals(shortUrls().shortLink(EVENT_URL), weChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(1, weChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void sinaSignsInThroughTheWeiboAppThenPostsThroughTheShareServerUntilLogout() {
        present(EVENT_URL);
        // Without the sign-in app, tapping the item and going back cancels the sign-in with a
        // toast.
        device.tap("Sina Weibo");
        device.back();
        assertEquals("Sign-in cancelled", ShadowToast.getTextOfLatestToast());

        device.install("com.sina.weibo", "5.2.0");
        present(EVENT_URL);
        device.tap("Sina Weibo");
        Activity share = device.top();
        Intent signIn = device.externalIntents().get(device.externalIntents().size() - 1);
        assertEquals("com.sina.weibo", signIn.getComponent().getPackageName());
        // Fakes the sign-in app's answer with a uid, a token and an expiry; delivering it as the
        // result of the sign-in intent and settling moves on to the edit screen.
        Intent answer = new Intent().putExtra("uid", "3001").putExtra("access_token", "weibo-token-3001")
                .putExtra("expires_in", "3600");
        shadowOf(share).receiveResult(signIn, Activity.RESULT_OK, answer);
        device.settle();
        assertEquals(ShareEditActivity.class, device.top().getClass());
        device.tap("umeng_socialize_share_send");
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        // The newest post on the local share server carries the signed-in uid and the full text
        // with the short link.
        SocialShareService.Post post = shareServer().posts().get(shareServer().posts().size() - 1);
        assertEquals("3001", post.usid);
        assertEquals("[Spring reunion]Join us on 12 May " + shortUrls().shortLink(EVENT_URL), post.text);

        // The session is kept, so a second share opens the edit screen at once.
        present(EVENT_URL);
        device.tap("Sina Weibo");
        assertEquals(ShareEditActivity.class, device.top().getClass());
        // A text of one space is sent, and the server's error code appears in the toast.
        device.type("umeng_socialize_share_edittext", " ");
        device.tap("umeng_socialize_share_send");
        assertEquals("Share failed (5006)", ShadowToast.getTextOfLatestToast());

        // After logout the session is gone, so the panel stays on top instead of moving on to the
        // edit screen.
        device.logout();
        present(EVENT_URL);
        device.tap("Sina Weibo");
        assertEquals(ShareActivity.class, device.top().getClass());
    }

    @Test
    public void jsStartShareOpensThePanelAndReportsSuccessWhenAPostStarts() throws Exception {
        // A start with no link opens nothing.
        device.js("sdp.share", "startShare", new JSONObject().put("title", "Class notes"));
        assertFalse(device.top() instanceof ShareActivity);

        device.js("sdp.share", "startShare", new JSONObject().put("title", "Class notes")
                .put("link", "https://alumni.example/notes/3").put("content", "Week 3 notes"));
        assertEquals(ShareActivity.class, device.top().getClass());
        device.tap("WeChat");
        String screen = device.screen();
        // Both bridge callbacks show on the screen: the item whose app is missing reports a
        // failure with its code, and success follows once a post starts.
        assertTrue(screen.contains("js sdp.share.startShare fail: {\"code\":-3"));
        assertTrue(screen.contains("js sdp.share.startShare success: success"));
    }

    @Test
    public void sinaTextIsCutToTheWeiboLimitAndServiceErrorsMapToTheirTexts() {
        // With 300 characters of body the text overflows the limit, so buildShareText cuts the
        // body and adds "..." and a space before the link, which stays whole at the end.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            longText.append('x');
        }
        ShareObject object = new ShareObject("Reunion", longText.toString(), "", "", null, EVENT_URL, "", "", "");
        String text = ShareImageUtils.buildShareText(object);
        assertTrue(TextLengthUtils.isWithinLimit(text));
        assertTrue(text.startsWith("[Reunion]xxx"));
        assertTrue(text.endsWith("... " + EVENT_URL));
        // Swapping the three dots for four x's adds one character and must break the limit, so the
        // cut leaves no spare room.
        assertFalse(TextLengthUtils.isWithinLimit(text.replace("...", "xxxx")));

        // A known server code maps to its own message; any other code falls back to the network
        // message with the code appended after a colon.
        String message = CmdException.parse(RuntimeEnvironment.getApplication(),
                new DaoException("SHORTURL/INVALID_URL", "bad")).getMessage();
        assertEquals("The link to share is not a valid web address", message);
        message = CmdException.parse(RuntimeEnvironment.getApplication(), new DaoException("SHORTURL/OTHER", "?")).getMessage();
        assertEquals("The network is unavailable:SHORTURL/OTHER", message);
    }

    /**
     * Opens the menu with a fixed title and content for the given URL and requires the panel to be
     * on top, so the caller's taps reach it.
     */
    private void present(String url) {
        device.event("event_socialshare_present_menu", params("shareTitle", "Spring reunion",
                "shareJumpWebURL", url, "shareContent", "Join us on 12 May"));
        assertEquals(ShareActivity.class, device.top().getClass());
    }

    /**
     * Fires event_post_share with the current activity as share_activity_inst, checks that the
     * panel opened, then goes back so the next call starts from the same screen.
     */
    private void postShare(String url) {
        MapScriptable param = params("share_title", "Join us", "share_content", "Your class is here", "share_target_url", url,
                "share_image_url", "https://alumni.example/icon.png");
        param.put("share_activity_inst", device.top());
        device.event("event_post_share", param);
        assertEquals(ShareActivity.class, device.top().getClass());
        device.back();
    }

    private void registerMenu(String id, String title, boolean needInput) {
        // The click event name is "event_click_" plus the id, so a null id gives
        // "event_click_null"; the id and the boolean are put separately because params takes only
        // strings.
        MapScriptable param = params("menu_title", title, "menu_click_event_name", "event_click_" + id);
        param.put("menu_id", id);
        param.put("menu_need_input", needInput);
        device.event("event_socialshare_register_menu", param);
    }

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException at the
     * last key.
     */
    private static MapScriptable params(String... keysAndValues) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            param.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return param;
    }

    /** The names of the items of the panel on top. */
    private List<String> panel() {
        GridView grid = (GridView) device.top().findViewById(R.id.grid_view);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Platform items show their mShowWord, and anything else is cast to a menu and asked
            // for its title; any other item type would throw ClassCastException.
            names.add(item instanceof SnsPlatform ? ((SnsPlatform) item).mShowWord
                    : ((SocialShareMenu) item).getTitle(device.top()));
        }
        return names;
    }

    private ShareObject shared() {
        // Reads back the share object the panel on top was started with.
        return (ShareObject) device.top().getIntent().getSerializableExtra("KEY_SHARE_OBJECT");
    }

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<String>(names);
        java.util.Collections.sort(copy);
        return copy;
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Gives an empty string when the tag has no logs, so the callers' contains and startsWith
        // checks fail instead of throwing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    private static ShortUrlService shortUrls() {
        return server.service("shorturl.service.example");
    }

    private static SocialShareService shareServer() {
        return server.service("social-share.service.example");
    }
}
