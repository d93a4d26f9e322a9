/*
 * Checks package download, install and forwarding for user 20001 against the local server. Before
 * each test a fresh device is launched, and an event bus receiver records every event as its name
 * plus the error message from its Bundle. download starts a package download and polls until a
 * completed or cancelled event has been recorded. installed counts the user's installed packages,
 * and each test compares counts before and after rather than absolute values.
 */
package com.nd.module_emotionmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.db.dao.EmotionPackagesDao;
import com.nd.module_emotionmall.cs.db.store.installed.InstalledEmotionStore;
import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.EmotionMallConfig;
import com.nd.module_emotionmall.sdk.util2.EmotionForwardHelper;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.module_emotionmall.ui.activity.EmotionPaymentActivity;
import com.nd.smartcan.core.restful.ClientResource;

import localserver.EmotionService;
import localserver.LocalServer;
import runtool.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The emotion store's downloads, installs and forwarding, for the signed-in user 20001. */
@RunWith(RobolectricTestRunner.class)
public class EmotionStoreTest {
    /**
     * User id used in the store queries and as the owner of the paid order.
     */
    private static final long USER = 20001;

    private Device device;
    private Context context;
    /**
     * Filled by the receiver registered in start; each test gets a new instance, and so a new,
     * empty list.
     */
    private final List<String> events = new ArrayList<String>();

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Before
    public void start() {
        device = new Device().launch();
        context = RuntimeEnvironment.getApplication();
        EventBus.registerReceiver(new EventReceiver() {
            @Override
            public void onEvent(String eventName, Object data) {
                // The receiver is registered without event names and casts every payload to
                // Bundle, so an event with other data would throw here; an event without error_msg
                // is recorded as its name plus a trailing space.
                events.add(eventName + " " + ((Bundle) data).getString("error_msg", ""));
            }
        });
    }

    private void download(String pkgId) {
        EmotionPackageInstaller.startDownload(pkgId);
        // Up to 100 polls, 100 ms apart (about 10 s), and returns without error on timeout.
        for (int i = 0; i < 100 && !done(); i++) {
            device.waitFor(100);
        }
    }

    private boolean done() {
        for (String event : events) {
            // Either outcome ends the wait, so callers have to check which of the two happened.
            if (event.startsWith("download.ACTION_COMPELETED") || event.startsWith("download.ACTION_CANCEL")) {
                return true;
            }
        }
        return false;
    }

    private int installed() {
        return InstalledEmotionStore.countByUid(context, USER, "FORMAL");
    }

    @Test
    public void aFreePackageBoughtInTheMallDownloadsAndInstalls() {
        int before = installed();
        device.open("cmp://com.nd.social.emotionmall/emotionmall_main_page");
        device.tap("multi_state_view@Busy bee");
        for (int i = 0; i < 100 && !done(); i++) {
            device.waitFor(100);
        }
        // The first recorded event must be the start; the other events only need to be present, in
        // any order.
        assertEquals(events.toString(), "download.ACTION_START ", events.get(0));
        assertTrue(events.toString(), events.contains("download.ACTION_DOWNING "));
        assertTrue(events.toString(), events.contains("download.ACTION_PRE_COMPELETE "));
        assertTrue(events.toString(), events.contains("download.ACTION_COMPELETED "));
        assertEquals(before + 1, installed());
        EmotionPackage bee = EmotionPackagesDao.findEmotionPackage(context, "bee", USER, "FORMAL");
        assertEquals("Busy bee", bee.getPkgName());
        assertEquals(5, bee.getSmileys().size());
        // The package's files are unpacked into the folder that the stored package points to.
        assertTrue(new File(bee.getPath(), "003.png").isFile());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must be the update for package bee.
        Intent updated = sent.get(sent.size() - 1);
        assertEquals("com.nd.social.emotionmall.updated", updated.getAction());
        assertEquals("bee", updated.getStringExtra("emotion_pkg_id"));
        assertTrue(device.screen(), device.screen().contains("\"Downloaded\""));
    }

    @Test
    public void aPaidPackageGoesToPaymentAndItsZipIsRefusedUntilTheOrderIsPaid() throws Exception {
        device.open("cmp://com.nd.social.emotionmall/emotionmall_main_page");
        device.tap("Faces");
        device.tap("multi_state_view@Golden faces");
        assertEquals(EmotionPaymentActivity.class, device.top().getClass());
        assertTrue(device.screen(), device.screen().contains("#tv_price \"¥6.0\""));

        int before = installed();
        // Without a paid order, the download is cancelled with the BILL_REQUIRED message, nothing
        // is installed, and the installed folder has no smiley XML.
        download("gold");
        assertTrue(events.toString(), events.contains("download.ACTION_CANCEL IME/BILL_REQUIRED"));
        assertEquals(before, installed());
        assertFalse(EmotionPackageInstaller.hasSmileyXml(EmotionFileManager.getInstance().getInstalledFile("gold")));

        // The order made and paid (the payment service's word, from the test): the zip comes.
        new ClientResource(EmotionMallConfig.INSTANCE.getBaseUrl() + "/packages/gold/actions/order")
                .post("{\"pay_source\":2,\"channel\":\"CHANNEL_CASH\"}");
        LocalServer.start().<EmotionService>service("emotion.im.example").payOrder(String.valueOf(USER), "gold");
        // The list must be cleared, or done() would stop at once on the earlier cancel event.
        events.clear();
        download("gold");
        assertTrue(events.toString(), events.contains("download.ACTION_COMPELETED "));
        assertEquals(before + 1, installed());
    }

    @Test
    public void anInstalledEmotionIsForwardedToImAsItsImage() {
        download("cat");
        // Clears the log so that only the forward's log lines are searched.
        ShadowLog.clear();
        EmotionForwardHelper.INSTANCE.forwardEmotion(context, "[cat:02]");
        String logged = null;
        // Keeps the last log message that mentions the forward event; the assertion reads the
        // forwarded JSON from that line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppFactory")) {
            if (item.msg.contains("event_ims_message_forward")) {
                logged = item.msg;
            }
        }
        assertNotNull(logged);
        assertTrue(logged, logged.contains("\"smiley\":\"[cat:02]\"") && logged.contains("\"content_type\":\"IMAGE\"")
                && logged.contains("\"mime\":\"png\"") && logged.contains("\"width\":96"));
    }
}
