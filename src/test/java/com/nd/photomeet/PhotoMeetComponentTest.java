package com.nd.photomeet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.photomeet.photo.PhotoChooseActivity;
import com.nd.photomeet.ui.activity.EncounterActivity;
import com.nd.photomeet.ui.activity.MyMeetActivity;
import com.nd.photomeet.ui.activity.WeMeetActivity;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.photomeet.widget.MutualLoveView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import localserver.ContentService;
import localserver.LocalServer;
import localserver.PhotoMeetService;
import runtool.Device;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PhotoMeetComponentTest {
    /**
     * Photo meet service of the local server, fetched anew before each test. Tests read likes,
     * reports, chats, photos and access counts from it.
     */
    private PhotoMeetService mService;
    /**
     * Content service; the upload test checks the stored file under the new photo id.
     */
    private ContentService mContent;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Before
    public void resetServer() throws Exception {
        // start returns the server object, and each service is looked up by its host name.
        LocalServer server = LocalServer.start();
        mService = server.service("photomeet.service.example");
        mService.reset();
        mContent = server.service("cdn.content.example");
    }

    @Test
    public void encounterLikesMatchesSkipsReportsAndGuidesOnce() {
        Device device = new Device().launch();
        device.open("cmp://com.nd.sdp.photomeet/meet");
        assertEquals(EncounterActivity.class, device.top().getClass());
        // The first visit shows a two-step guide; Next and then Got it close it, and afterwards
        // its confirm view is gone.
        device.tap("Next");
        device.tap("Got it");
        assertNull(device.top().findViewById(R.id.tv_second_guide_view_confirm));

        device.tap("photo_meet_like_btn");
        // 20001 is the signed-in user, the same id the login test expects. The first like goes to
        // 20002 and is no match, so there is no chat button.
        assertTrue(mService.likes(20001, 20002));
        assertNull(device.top().findViewById(R.id.photomeet_chat_btn));
        device.tap("photo_meet_unlike_btn");
        // Unlike moves on to 20003 and records no like.
        assertFalse(mService.likes(20001, 20003));
        // 20005 liked him already: the match mask, on this first visit too.
        device.tap("photo_meet_like_btn");
        assertNotNull(device.top().findViewById(R.id.photomeet_chat_btn));
        assertEquals("Li Lei", text(device, R.id.photomeet_my_name_tv));
        device.tap("Say hi");
        // The IM chat page isn't registered, so its address appears as a toast. The greeting is
        // still recorded by the service, with 20005 as recipient.
        assertEquals("Page not available: cmp://com.nd.social.im/chat?id=20005", ShadowToast.getTextOfLatestToast());
        assertEquals(20005, mService.chats().get(0).optLong("to_user_id"));
        assertNull(device.top().findViewById(R.id.photomeet_chat_btn));

        // the matched page's buttons are off: a swipe goes on from it to 20011
        try {
            device.tap("photo_meet_unlike_btn");
            fail();
        } catch (Device.StepException e) {
            assertEquals("photo_meet_unlike_btn is disabled: the tap is refused", e.getMessage());
        }
        // Scrolling the photo pager moves on to 20011, which is then reported through the inform
        // icon and its confirm button.
        device.scroll("peer_image_vp");
        device.tap("photo_meet_inform_image_iv");
        device.tap("photomeet_inform_confirm_btn");
        assertEquals("Report sent, thank you", ShadowToast.getTextOfLatestToast());
        assertTrue(mService.reported(20011));

        // Leaving and opening the page again must not show the guide a second time.
        device.back();
        device.open("cmp://com.nd.sdp.photomeet/meet");
        assertEquals(EncounterActivity.class, device.top().getClass());
        assertNull(device.top().findViewById(R.id.tv_first_guide_view_next_step));
    }

    @Test
    public void aReportedOwnPhotoShowsTheExitDialog() {
        Device device = new Device().launch();
        device.logout();
        // uc.uid switches the user for the next login. It is cleared in finally so that later
        // tests are not affected.
        System.setProperty("uc.uid", "20022");
        try {
            device.login();
            device.open("cmp://com.nd.sdp.photomeet/meet");
            device.tap("Next");
            device.tap("Got it");
            // For 20022 the latest dialog is showing, and its exit button leaves the encounter
            // page.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            device.tap("photomeet_inform_exit_btn");
            assertNotEquals(EncounterActivity.class, device.top().getClass());
        } finally {
            System.clearProperty("uc.uid");
        }
    }

    @Test
    public void setPhotoPicksFromAFolderCropsThreeByFourAndUploads() throws Exception {
        Device device = new Device().launch();
        // Two gallery images in different folders. The picker is then narrowed from All photos to
        // the Camera folder, so only one image can be chosen.
        device.gallery("DCIM/Camera/IMG_001.png", 0xC62828);
        device.gallery("Pictures/Reunion/party.png", 0x1565C0);
        device.open("cmp://com.nd.sdp.photomeet/setPhoto");
        assertEquals(PhotoChooseActivity.class, device.top().getClass());
        device.tap("All photos");
        device.tap("Camera");
        // Done stays off until a photo is picked.
        assertTrue(device.screen().contains("#choose_photo_complete_action \"Done\" (disabled)"));
        device.tap("sfl_choose_photo_image");
        device.tap("Done (1)");
        assertEquals(UCropActivity.class, device.top().getClass());
        // The crop screen must be asked for a 3:4 aspect ratio; a delta of 0 demands the exact
        // floats.
        assertEquals(3f, device.top().getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(4f, device.top().getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);

        // crop writes the result file in place of the crop screen, and the component then uploads
        // it.
        crop(device);
        assertEquals("Photo uploaded", ShadowToast.getTextOfLatestToast());
        String photo = mService.photoOf(20001);
        // photo-20001 is the id that login stores (see the login test). The new id must name a
        // non-empty file in the content service and be saved under the user's dentry key.
        assertNotEquals("photo-20001", photo);
        assertTrue(mContent.file(photo).length > 0);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(photo, PreferenceUtil.read(context, "20001_login_user_dentry_id", ""));
    }

    @Test
    public void anUploadWithAnExpiredSessionGetsANewSessionAndUploadsAgain() throws Exception {
        Device device = new Device().launch();
        device.waitFor(500);
        Context context = RuntimeEnvironment.getApplication();
        String expired = UUID.randomUUID().toString();
        // Plants a random session under the user-prefixed key after the wait. The upload must then
        // end with a different session stored and a new photo id.
        PreferenceUtil.write(context, "20001_photo_meet_session", expired);
        device.gallery("DCIM/Camera/IMG_002.png", 0x2E7D32);
        device.open("cmp://com.nd.sdp.photomeet/setPhoto");
        device.tap("sfl_choose_photo_image");
        device.tap("Done (1)");
        crop(device);
        assertEquals("Photo uploaded", ShadowToast.getTextOfLatestToast());
        assertNotEquals(expired, PreferenceUtil.read(context, "20001_photo_meet_session", ""));
        assertNotEquals("photo-20001", mService.photoOf(20001));
    }

    @Test
    public void myMeetShowsAdmirersAndMutualLoversAndOpensTheirPages() {
        Device device = new Device().launch();
        device.open("cmp://com.nd.sdp.photomeet/myMeet");
        assertEquals(MyMeetActivity.class, device.top().getClass());
        // Both counts come from the service's data for 20001.
        assertEquals("9 people like you", text(device, R.id.tv_my_meet_love_me));
        assertEquals("We meet (6)", text(device, R.id.tv_my_meet_mutual_love));
        // The mutual love row holds 5 children for 6 mutual lovers. The first child is Chen Jing,
        // marked new, and it has been laid out with a positive width.
        ViewGroup row = (MutualLoveView) device.top().findViewById(R.id.mlv_my_meet_love);
        assertEquals(5, row.getChildCount());
        assertEquals("Chen Jing", ((TextView) row.getChildAt(0).findViewById(R.id.tv_item_mutual_love_name)).getText().toString());
        assertEquals(View.VISIBLE, row.getChildAt(0).findViewById(R.id.iv_item_mutual_love_new).getVisibility());
        assertTrue(row.getChildAt(0).getLayoutParams().width > 0);

        // A name opens that user's profile page. That page isn't registered, so its address,
        // carrying the uid, is toasted.
        device.tap("Liu Yang");
        assertEquals("Page not available: cmp://com.nd.pbl.pblcomponent/others?uid=20007", ShadowToast.getTextOfLatestToast());
        device.tap("More");
        assertEquals(WeMeetActivity.class, device.top().getClass());
    }

    @Test
    public void myMeetOfAUserWithoutAPhotoSaysSo() {
        Device device = new Device().launch();
        device.logout();
        System.setProperty("uc.uid", "20030");
        try {
            device.login();
            device.waitFor(500);
            // Signed in again, as at a later start: the service knows the new user by now.
            device.login();
            device.waitFor(500);
            device.open("cmp://com.nd.sdp.photomeet/myMeet");
            device.waitFor(500);
            // A user without a portrait gets the no-portrait text, and the upload action opens the
            // photo picker.
            assertNotNull(device.top().findViewById(R.id.photomeet_no_portrait_tv));
            device.menu("upload_photo_action");
            assertEquals(PhotoChooseActivity.class, device.top().getClass());
        } finally {
            System.clearProperty("uc.uid");
        }
    }

    @Test
    public void weMeetPagesOverMutualLoversAndSaysHi() throws Exception {
        Device device = new Device().launch();
        device.open("cmp://com.nd.sdp.photomeet/myMeet");
        device.tap("More");
        assertEquals(WeMeetActivity.class, device.top().getClass());
        // The first mutual lover's line joins name, year and major, separated by two spaces.
        assertEquals("Chen Jing  2013级  Chemistry", text(device, R.id.tv_we_meet_info));
        assertNotNull(device.top().findViewById(R.id.vp_we_meet));
        device.tap("Say hi");
        assertEquals("Page not available: cmp://com.nd.social.im/chat?id=20006", ShadowToast.getTextOfLatestToast());
        // The recorded chat names both sides: the signed-in 20001 and the shown lover 20006.
        JSONObject chat = mService.chats().get(0);
        assertEquals(20001, chat.getLong("user_id"));
        assertEquals(20006, chat.getLong("to_user_id"));
    }

    @Test
    public void loginFetchesUserTipsAndSessionAndLogoutForgetsTheUser() {
        Device device = new Device().launch();
        Context context = RuntimeEnvironment.getApplication();
        // Taken before logout, so that after login the check is for exactly one more access.
        int accesses = mService.accesses(20001);
        device.logout();
        // Logout sets the component's user id to 0.
        assertEquals(0, PhotoMeetComponent.getUserId());
        // commit, unlike apply, writes the cleared preferences synchronously, before login runs.
        context.getSharedPreferences("photo_meet_sp_file", Context.MODE_PRIVATE).edit().clear().commit();

        device.login();
        device.waitFor(500);
        assertEquals(20001, PhotoMeetComponent.getUserId());
        assertEquals(accesses + 1, mService.accesses(20001));
        // Keys are prefixed by the user id, for example 20001_photo_meet_path; the nobody-likes
        // tip key has no prefix.
        assertEquals("photo-20001", PreferenceUtil.read(context, "20001_login_user_dentry_id", ""));
        assertEquals(1, PreferenceUtil.read(context, "20001_login_user_gender", 0));
        assertEquals("/photomeet/20001", PreferenceUtil.read(context, "20001_photo_meet_path", ""));
        assertFalse(PreferenceUtil.read(context, "20001_photo_meet_session", "").isEmpty());
        assertTrue(PreferenceUtil.read(context, "nobody_likes_tip_content", "").startsWith("Nobody likes you yet"));
    }

    /**
     * Crops as the crop screen's Crop button does: its 3:4 image to the output address, then done.
     * (Its own cropping needs real bitmaps, which Robolectric's legacy graphics on Arm lack; ./run
     * crops for real where native graphics exist.)
     */
    private static void crop(Device device) throws Exception {
        Activity crop = device.top();
        // The output URI is the one the component put into the crop intent, so the component reads
        // the file it asked for.
        Uri output = crop.getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // A 450 by 600 PNG, which is 3:4 as requested.
            out.write(ContentService.solidPng(450, 600, 0x1565C0));
        }
        // The result carries the same output URI back with RESULT_OK. finish returns to the
        // caller, and settle lets the component handle the result.
        crop.setResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        crop.finish();
        device.settle();
    }

    /**
     * Text of a TextView on the top activity; an id that isn't on screen gives a
     * NullPointerException.
     */
    private static String text(Device device, int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }
}
