/*
 * Drives the mall's touch interactions on screen, each test as a different user: the long-press
 * preview on a package detail, reloading the management list after a download, drag sorting, and
 * deleting several selected favourites at once. Each test sets the uc.uid property before
 * launching, and @After clears it so later tests start without it. Screen contents are checked
 * through the device's text dump of the current screen, and the waits poll that dump in 100 ms
 * steps.
 */
package com.nd.module_emotionmall;

import android.support.v7.widget.RecyclerView;

import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import localserver.LocalServer;
import runtool.Device;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The screens' touch jobs: preview while held, drag to sort, multi-select, reload on download. */
@RunWith(RobolectricTestRunner.class)
public class EmotionMallGesturesTest {
    private Device device;

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @After
    public void user() {
        System.clearProperty("uc.uid");
    }

    /** Boots the app for a user of this test alone (installed packages outlast a test). */
    private void launchAs(String uid) {
        // The property has to be set before launch, because the user is taken from it then.
        System.setProperty("uc.uid", uid);
        device = new Device().launch();
    }

    /** Buys a free package from the mall (or the management's add page) and waits for its download. */
    private void buy(String pkgName) {
        // Splitting on the quoted label gives the number of "Downloaded" labels plus one, and the
        // -1 limit keeps trailing empty pieces so a label at the very end still counts; for
        // example, two labels give 3.
        int downloaded = device.screen().split("\"Downloaded\"", -1).length;
        device.tap("multi_state_view@" + pkgName);
        // Waits up to 50 × 100 ms for one more Downloaded label, and returns without error if none
        // appears, leaving the caller's assertions to fail.
        for (int i = 0; i < 50 && device.screen().split("\"Downloaded\"", -1).length == downloaded; i++) {
            device.waitFor(100);
        }
    }

    @Test
    public void holdingAnEmotionInThePackageDetailPreviewsItUntilReleased() {
        launchAs("20001");
        device.open("cmp://com.nd.social.emotionmall/emotionmall_main_page");
        device.tap("Cats");
        // Long-presses the third item (index 2) and keeps holding it; the popup is shown only
        // until release.
        device.longTap("recycleView#2");
        assertTrue(device.screen(), device.screen().contains("popup:"));
        device.release();
        assertFalse(device.screen(), device.screen().contains("popup:"));
    }

    @Test
    public void managementReloadsWhenADownloadCompletes() {
        launchAs("20006");
        device.open("cmp://com.nd.social.emotionmall/emotionmall_setting_page");
        // User 20006 starts without the Cats package, so a Cats row can only come from the
        // purchase below.
        assertFalse(device.screen(), device.screen().contains("\"Cats\""));
        device.tap("tv_add_emotion");
        buy("Cats");
        // Back leads from the add page to management, which must have reloaded by itself for the
        // new row to show.
        device.back();
        assertEquals(EmotionManagementActivity.class, device.top().getClass());
        assertTrue(device.screen(), device.screen().contains("#tv_emotion_name \"Cats\""));
    }

    @Test
    public void aDraggedRowKeepsItsPlaceAfterSorting() {
        launchAs("20007");
        device.open("cmp://com.nd.social.emotionmall/emotionmall_main_page");
        buy("Busy bee");
        buy("Cats");
        device.open("cmp://com.nd.social.emotionmall/emotionmall_setting_page");
        String before = device.screen();
        // The starting order is not assumed; the row shown second is dragged onto the first one,
        // and after Done and a reopen the two must have swapped, which shows the new order was
        // saved.
        boolean beeFirst = before.indexOf("\"Busy bee\"") < before.indexOf("\"Cats\"");
        String first = beeFirst ? "Busy bee" : "Cats";
        String second = beeFirst ? "Cats" : "Busy bee";
        device.menu("Sort");
        device.drag("iv_drag@" + second, first);
        device.menu("Done");
        device.back();
        device.open("cmp://com.nd.social.emotionmall/emotionmall_setting_page");
        String after = device.screen();
        assertTrue(after, after.indexOf("\"" + second + "\"") < after.indexOf("\"" + first + "\""));
    }

    @Test
    public void selectedFavouritesAreDeletedTogether() {
        launchAs("20005");
        // Collects three favourites through the event channel before the screen opens.
        for (String code : new String[]{"[bee:001]", "[cat:03]", "[smile:01]"}) {
            MapScriptable<String, Object> param = new MapScriptable<String, Object>();
            param.put("code", code);
            device.event("emotionmall_collect_event", param);
        }
        device.open("cmp://com.nd.social.emotionmall/emotionmall_collection_page");
        device.menu("Edit");
        // Selecting items 0 and 2 makes the delete button show a count of 2.
        device.tap("recycleView#0");
        device.tap("recycleView#2");
        assertTrue(device.screen(), device.screen().contains("#btn_delete_content \"Delete (2)\""));
        device.tap("btn_delete_content");
        device.tap("tv_confirm");
        device.back();
        device.open("cmp://com.nd.social.emotionmall/emotionmall_collection_page");
        RecyclerView grid = (RecyclerView) device.top().findViewById(R.id.recycleView);
        // Reopening the page reloads the list, so one of the three favourites is left.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
