/*
 * Drives the mall's screens through the device, as user 20001 unless a test logs in as someone
 * else. It covers the mall list and its VIP prompt, a package detail's buy, stop and delete cycle,
 * the single-emotion page, the management list and its links, the favourites grid, and the test
 * page's buttons. The server starts once for the class, and each test launches a fresh device.
 * DownloadHold blocks a download's progress event so the in-progress state can be seen and tapped
 * before the download finishes.
 */
package com.nd.module_emotionmall;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.module_emotionmall.cs.download.DownloadManager2;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import localserver.LocalServer;
import runtool.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The emotion mall's screens, driven as the user would, for user 20001. */
@RunWith(RobolectricTestRunner.class)
public class EmotionMallScreensTest {
    private Device device;

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Before
    public void start() {
        device = new Device().launch();
    }

    /** Holds a download in its first progress event (on the download's thread) until released. */
    public static class DownloadHold {
        /**
         * A single countDown releases every call that is waiting.
         */
        final CountDownLatch released = new CountDownLatch(1);

        @ReceiveEvents(name = "download.ACTION_DOWNING")
        public void onDownloading(Bundle data) throws InterruptedException {
            // Runs on the download's thread, so the UI thread stays free. The 10-second cap lets
            // the download go on if the test never releases it; the await result is ignored, and
            // once the latch reaches zero, later progress events pass straight through.
            released.await(10, TimeUnit.SECONDS);
        }
    }

    /**
     * Collects a favourite through the event channel; the answer is ignored.
     */
    private void collect(String code) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("code", code);
        device.event("emotionmall_collect_event", param);
    }

    @Test
    public void theMallListsPackagesWithTheirStateAndAVipPackageAsksForVip() {
        device.open("cmp://com.nd.social.emotionmall/emotionmall_main_page");
        String screen = device.screen();
        // The list shows category names, package names and the VIP level label of a VIP package.
        assertTrue(screen, screen.contains("\"Animals\"") && screen.contains("\"Faces\""));
        assertTrue(screen, screen.contains("\"Golden faces\"") && screen.contains("\"VIP 1\""));
        device.tap("Faces");
        device.tap("multi_state_view@Crowns");
        // Tapping a VIP package's button leads to the VIP confirm dialog; polls for up to about 5
        // s.
        for (int i = 0; i < 50 && !device.screen().contains("Open the VIP page?"); i++) {
            device.waitFor(100);
        }
        assertTrue(device.screen(), device.screen().contains("Open the VIP page?"));
    }

    @Test
    public void thePackageDetailBuysAndDeletesItsPackage() {
        // A user and a downloader of its own: installs and finished downloads outlast a test.
        System.setProperty("uc.uid", "20008");
        // login reads the property, so it is cleared straight afterwards, leaving later tests on
        // the default user.
        device.login();
        System.clearProperty("uc.uid");
        // Empties the download manager so this package's download starts from nothing.
        DownloadManager2.getInstance().clear();
        device.open("cmp://com.nd.social.emotionmall/emotionmall_main_page");
        device.tap("Cats");
        assertEquals(EmotionDetailActivity.class, device.top().getClass());
        RecyclerView grid = (RecyclerView) device.top().findViewById(R.id.recycleView);
        // The Cats package detail grid holds 4 emotions.
        assertEquals(4, grid.getAdapter().getItemCount());
        DownloadHold hold = new DownloadHold();
        // Registered before the tap, so the download's progress event is caught and held, which
        // keeps the button in its progress state.
        EventBus.registerAnnotatedReceiver(hold);
        device.tap("multi_state_view");
        for (int i = 0; i < 50 && !device.screen().contains("#progressbar_round"); i++) {
            device.waitFor(100);
        }
        // A tap while the download runs asks whether to stop it; Cancel lets the download go on.
        device.tap("multi_state_view");
        assertTrue(device.screen(), device.screen().contains("Stop the download?"));
        device.tap("Cancel");
        // Releasing the latch lets the held event return, so the download can complete.
        hold.released.countDown();
        for (int i = 0; i < 50 && !device.screen().contains("\"Downloaded\""); i++) {
            device.waitFor(100);
        }
        assertTrue(device.screen(), device.screen().contains("\"Downloaded\""));
        device.menu("Delete");
        device.tap("Confirm");
        // After the delete, the button is back to Download.
        assertTrue(device.screen(), device.screen().contains("\"Download\""));
    }

    @Test
    public void theEmotionPageShowsTheEmotionAndItsPackage() {
        device.open("cmp://com.nd.social.emotionmall/emotionmall_emotion_page?code=[smile:03]");
        assertEquals(EmotionShowActivity.class, device.top().getClass());
        String screen = device.screen();
        // The emotion is shown as a 96x96 bitmap together with its package name, and no
        // more-actions item is offered.
        assertTrue(screen, screen.contains("#im_emotion_show [bitmap 96x96]") && screen.contains("\"Smiles\""));
        assertFalse(screen, screen.contains("action_more"));
    }

    @Test
    public void managementListsInstalledPackagesByCategoryAndRemovesThem() {
        System.setProperty("uc.uid", "20009");
        device.login();
        System.clearProperty("uc.uid");
        DownloadManager2.getInstance().clear();
        device.open("cmp://com.nd.social.emotionmall/emotionmall_main_page");
        // Two packages of a category to sort (Sort is on with one or more, off with none).
        for (String name : new String[]{"Busy bee", "Cats"}) {
            device.tap("multi_state_view@" + name);
            // Waits up to 5 s per package, until the screen shows at least one Downloaded label.
            for (int i = 0; i < 50 && device.screen().split("\"Downloaded\"", -1).length < 2; i++) {
                device.waitFor(100);
            }
        }
        device.open("cmp://com.nd.social.emotionmall/emotionmall_setting_page");
        assertEquals(EmotionManagementActivity.class, device.top().getClass());
        assertTrue(device.screen(), device.screen().contains("#tv_emotion_name \"Busy bee\""));
        device.menu("Sort");
        // In sort mode each row has its own delete button, addressed by the row's name.
        device.tap("btn_delete_content@Busy bee");
        assertFalse(device.screen(), device.screen().contains("\"Busy bee\""));
        device.tap("tv_open_mall");
        assertEquals(EmotionMallListActivity.class, device.top().getClass());
        // Back from the mall returns to management, where the next link is tapped.
        device.back();
        device.tap("tv_open_collection");
        assertEquals(EmotionCollectionActivity.class, device.top().getClass());
    }

    @Test
    public void theFavouritesGridShowsTheServersFavourites() {
        collect("[bee:003]");
        collect("[cat:02]");
        device.open("cmp://com.nd.social.emotionmall/emotionmall_collection_page");
        assertEquals(EmotionCollectionActivity.class, device.top().getClass());
        RecyclerView grid = (RecyclerView) device.top().findViewById(R.id.recycleView);
        // At least two rather than exactly two, because user 20001's favourites from other tests
        // in the same run can already be on the server.
        assertTrue(grid.getAdapter().getItemCount() >= 2);
        device.menu("Edit");
        // With nothing selected, the delete button shows no count.
        assertTrue(device.screen(), device.screen().contains("#btn_delete_content \"Delete\""));
    }

    @Test
    public void theTestPageRunsItsCallsWithItsFixedCode() {
        device.open("cmp://com.nd.social.emotionmall/emotionmall_test_page");
        // The test page's buttons use a fixed code, [bee:001], and each result is read from the
        // toast or the screen that the button leads to.
        device.tap("验证表情是否可用");
        assertEquals("测试表情可用 :: [bee:001] :: true :: msg-->", ShadowToast.getTextOfLatestToast());
        device.tap("获取购买表情数量( triggerEventSync )");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("已安装表情数量( triggerEventSync )："));
        device.tap("查看表情");
        assertTrue(device.screen(), device.screen().contains("#im_emotion_show [bitmap 96x96]"));
    }
}
