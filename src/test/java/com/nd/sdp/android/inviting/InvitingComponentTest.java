/*
 * Tests the inviting component's list page, which a fresh Device opens before every test. It
 * checks the link templates that login fills into InvitingComponent.mPropertyMap, the WeChat, SMS
 * and QR code invites with their links from the inviting service, the language change event, and
 * activity results passed on to the share component. Tests edit the static map directly, dropping
 * a cached server link or a template to see how the page copes. serverLink asks the service itself
 * for the expected link, and sharedLink reads what the share panel was given.
 */
package com.nd.sdp.android.inviting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.sdp.android.inviting.view.activity.InvitingByCodeActivity;
import com.nd.sdp.android.inviting.view.activity.InvitingListActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import localserver.LocalServer;
import runtool.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvitingComponentTest {
    /**
     * The share template after login, with its three placeholders filled and spaces encoded as +.
     */
    private static final String JOIN = "https://inviting.example/join?org=Alumni+Association&app=Alumni-zhjgst&id=zhjgst";

    /**
     * Set anew for each test by openInviting.
     */
    private Device device;

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Before
    public void openInviting() {
        device = new Device().launch();
        device.open("cmp://com.nd.sdp.inviting.nd-inviting-component/listInviting");
    }

    @Test
    public void loginFillsTheTemplatesAndFetchesServerLinksLogoutResets() {
        // Login fills the org, app and id placeholders. The QR and SMS variants add from=qr and
        // from=sms, and the server links come from the service for the wechat and message
        // channels.
        assertEquals(JOIN, InvitingComponent.mPropertyMap.get("shareJumpWebURL"));
        assertEquals(JOIN + "&from=qr", InvitingComponent.mPropertyMap.get("shareQR"));
        assertEquals(serverLink("wechat", JOIN), InvitingComponent.mPropertyMap.get("ServerShareJumpWebURL"));
        assertEquals(serverLink("message", JOIN + "&from=sms"), InvitingComponent.mPropertyMap.get("ServerShareSMS"));

        device.logout();
        // Logout puts the raw template back and drops the server link.
        assertEquals("https://inviting.example/join?org={0}&app={1}&id={2}", InvitingComponent.mPropertyMap.get("shareJumpWebURL"));
        assertNull(InvitingComponent.mPropertyMap.get("ServerShareJumpWebURL"));
        device.login();
        assertEquals(JOIN, InvitingComponent.mPropertyMap.get("shareJumpWebURL"));
    }

    @Test
    public void weChatInviteSharesTheServerLinkFetchedFirstThenCached() {
        // With the cached link removed, the first WeChat tap must fetch it and store it in the
        // map. The second tap, after returning, must share the same link.
        InvitingComponent.mPropertyMap.remove("ServerShareJumpWebURL");
        String link = serverLink("wechat", JOIN);
        device.tap("inviting_weixin_rlyt");
        assertEquals(link, sharedLink());
        assertEquals(link, InvitingComponent.mPropertyMap.get("ServerShareJumpWebURL"));
        device.back();
        device.tap("inviting_weixin_rlyt");
        assertEquals(link, sharedLink());
    }

    @Test
    public void smsInviteSendsTheTextWithTheServerLinkOrAsItIsWhenOffline() {
        String text = "Come and join us on the app: ";
        device.tap("inviting_sms_rlyt");
        // externalIntents records the intents that leave the app, in order; index 0 is this first
        // SMS.
        Intent sms = device.externalIntents().get(0);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        assertEquals(text + serverLink("message", JOIN + "&from=sms"), sms.getStringExtra("sms_body"));

        // Without the cached SMS link and with no active network, the body falls back to the plain
        // from=sms link.
        InvitingComponent.mPropertyMap.remove("ServerShareSMS");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the component.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        device.tap("inviting_sms_rlyt");
        assertEquals(text + JOIN + "&from=sms", device.externalIntents().get(1).getStringExtra("sms_body"));

        // With the SMS template gone as well, no third intent is sent and a toast explains why.
        InvitingComponent.mPropertyMap.remove("shareSMS");
        device.tap("inviting_sms_rlyt");
        assertEquals(2, device.externalIntents().size());
        assertEquals("No SMS invitation is configured", ShadowToast.getTextOfLatestToast());
        device.waitFor(1000);
    }

    @Test
    public void qrCodeShowsTheServerLinkAndTellsWhenTheServiceRefuses() throws Exception {
        device.tap("inviting_code_rlyt");
        assertEquals(InvitingByCodeActivity.class, device.top().getClass());
        // Reads the QR bitmap from the image view and decodes its ARGB pixels with ZXing.
        Bitmap qr = ((BitmapDrawable) ((ImageView) device.top().findViewById(R.id.ivCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(serverLink("qr_code", JOIN + "&from=qr"), decoded);
        device.back();

        // A shareQR with no link in it leads to the refusal: a toast is shown and the image stays
        // empty.
        InvitingComponent.mPropertyMap.put("shareQR", "no link in this text");
        device.tap("inviting_code_rlyt");
        assertEquals("Could not get the invitation link, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) device.top().findViewById(R.id.ivCode)).getDrawable());
        device.waitFor(1000);
    }

    @Test
    public void languageChangeReloadsThePropertiesAndActivityResultsGoToTheShareComponent() {
        // The event reloads the properties, and the filled template must survive the reload.
        device.event("event_app_language_changed", new MapScriptable());
        assertEquals(JOIN, InvitingComponent.mPropertyMap.get("shareJumpWebURL"));

        Activity list = device.top();
        assertEquals(InvitingListActivity.class, list.getClass());
        Intent authorize = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sso.example/authorize"));
        // Request code 5657 and RESULT_OK must reach the share component's authorize callback.
        // This is checked on the last log entry under the BackpackComponent tag.
        list.startActivityForResult(authorize, 5657);
        shadowOf(list).receiveResult(authorize, Activity.RESULT_OK, new Intent());
        String received = ShadowLog.getLogsForTag("BackpackComponent").get(ShadowLog.getLogsForTag("BackpackComponent").size() - 1).msg;
        assertTrue(received.startsWith("receiveEvent:method_authorize_callback"));
        assertTrue(received.contains("share_result_code=" + Activity.RESULT_OK));
        assertTrue(received.contains("share_request_code=5657"));
    }

    /** What the inviting service answers for a channel and link (the same link each time). */
    private static String serverLink(String type, String url) {
        // service.base is a system property holding the server's base address; the link is
        // URL-encoded as the query value.
        try (InputStream in = new URL(System.getProperty("service.base")
                + "/inviting-server.service.example/v0.1/inviting/url?os=android&type=" + type
                + "&url=" + URLEncoder.encode(url, "UTF-8")).openStream()) {
            // The \A delimiter makes the whole body a single token.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Pulls the url field out of the JSON body with a regex and unescapes \/ to /, so
            // {"url":"a\/b"} gives a/b.
            return body.replaceAll(".*\"url\":\"([^\"]*)\".*", "$1").replace("\\/", "/");
        } catch (java.io.IOException e) {
            // An I/O failure fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** The target link of the share panel on top (the share component's ShareActivity). */
    private String sharedLink() {
        // Fails unless ShareActivity is on top. The link is the target URL of the ShareObject in
        // its KEY_SHARE_OBJECT extra.
        assertEquals(ShareActivity.class, device.top().getClass());
        return ((ShareObject) device.top().getIntent().getSerializableExtra("KEY_SHARE_OBJECT")).getTargetUrl();
    }

}
