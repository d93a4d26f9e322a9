package com.nd.sdp.android.module.bbm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdp.android.module.bbm.activity.BBMDetailActivity;
import com.nd.sdp.android.module.bbm.activity.ChatLinkActivity;
import com.nd.sdp.android.module.bbm.activity.MainActivity;
import com.nd.sdp.android.module.bbm.activity.PublishActivity;
import com.nd.sdp.android.module.bbm.activity.PublishSkillActivity;
import com.nd.sdp.android.module.bbm.activity.SimilarityActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BbmComponentTest {
    private static final String BOARD = "cmp://com.nd.sdp.component.bbm.nd-bbm-component/bbm";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void browseListsPagesFiltersAndOpensPosts() {
        Device device = new Device().launch();
        device.open(BOARD);
        assertEquals(MainActivity.class, device.top().getClass());
        // The first page of the help list holds 15 posts; Pull up to load more appends further
        // ones.
        List<String> help = subjects(device, 0);
        assertEquals(15, help.size());
        assertTrue(subjects(device, 1).contains("City bike, good brakes"));
        device.tap("Pull up to load more");
        assertTrue(subjects(device, 0).size() > 15);
        assertTrue(subjects(device, 0).contains("Help carrying boxes to dorm 5"));

        device.tap("main_tab1");
        // Filter choices in the first tab's panel. The result must keep the two matching help
        // posts and drop the moving post.
        device.tap("filter_sex_2");
        device.tap("filter_reward_1");
        device.tap("filter_complete");
        List<String> filtered = subjects(device, 0);
        assertTrue(filtered.toString(), filtered.contains("Group for the history essay") && filtered.contains("Help carrying boxes to dorm 5"));
        assertFalse(filtered.contains("Help moving on Saturday"));

        // The title opens a menu whose "my" entry switches to the user's own posts, lists 3 and 4.
        device.tap("titlelayout_title_tv");
        device.tap("mian_title_mypusbbm");
        assertEquals("My board", text(device.top(), R.id.titlelayout_title_tv));
        assertTrue(subjects(device, 3).contains("Winter coat"));
        assertFalse(subjects(device, 3).contains("City bike, good brakes"));

        device.tap("Winter coat");
        assertEquals(BBMDetailActivity.class, device.top().getClass());
        assertEquals("Winter coat", text(device.top(), R.id.bbm_detail_title));
    }

    @Test
    public void theSaleFilterMapsFreeAndToDiscussToTheirPriceTypes() {
        Device device = new Device().launch();
        device.open(BOARD);
        device.tap("main_tab2");
        // The pager slides to the tab; its filter opens only once it has come to rest.
        device.waitFor(1000);
        device.waitFor(1000);
        // Tapped again once the pager is at rest, the tab opens its filter.
        device.tap("main_tab2");
        device.tap("filter_reward_2");
        device.tap("filter_complete");
        // Index 1 is the campus sale list.
        List<String> free = subjects(device, 1);
        assertTrue(free.toString(), free.contains("Headphones") && free.contains("Desk lamp"));
        assertFalse(free.contains("City bike, good brakes"));
    }

    @Test
    public void publishHelpWithPhotosAndADateFromTheCalendar() throws Exception {
        Device device = new Device().launch();
        // Two gallery photos, picked later by name.
        device.photo("room.png");
        device.photo("stairs.png");
        device.open(BOARD);
        // Menu item "1" opens the publish choices on the board and publishes on the form screens.
        device.menu("1");
        device.tap("main_func_seekhelp");
        assertEquals(PublishActivity.class, device.top().getClass());
        device.type("et_input_title", "Carry a sofa upstairs");
        device.menu("1");
        // Publishing without content is refused with a toast, and the form stays open.
        assertEquals("Please enter the content", ShadowToast.getTextOfLatestToast());
        device.type("et_input_content", "Third floor, no lift.");
        device.tap("tv_reward_money");
        device.type("edt_reward_count", "40");
        device.tap("tv_custom_limit");
        device.tap("tv_input_limit");
        // Two months forward in the calendar and then day 20: from any day in month M this gives
        // day 20 of month M+2, as until computes.
        device.tap(">");
        device.tap(">");
        device.tap("20");
        String until = LocalDate.now().plusMonths(2).withDayOfMonth(20).toString();
        assertEquals(until, text(device.top(), R.id.tv_input_limit));
        device.tap("Moving");
        device.tap("im_select_photo");
        device.tap("room.png");
        device.tap("stairs.png");
        device.tap("Done");
        device.waitFor(500);
        device.menu("1");

        assertEquals(BBMDetailActivity.class, device.top().getClass());
        assertEquals("Carry a sofa upstairs", text(device.top(), R.id.bbm_detail_title));
        assertEquals("Reward: 40 yuan", text(device.top(), R.id.bbm_detail_reward));
        assertEquals("Valid: until " + until, text(device.top(), R.id.bbm_detail_expire_day));
        assertEquals(2, ((GridView) device.top().findViewById(R.id.bbm_detail_gridview)).getAdapter().getCount());
        device.back();
        // On return, the new post is first in the help list.
        assertEquals("Carry a sofa upstairs", subjects(device, 0).get(0));
    }

    @Test
    public void aPastDateIsRefused() {
        Device device = new Device().launch();
        device.open(BOARD);
        device.menu("1");
        device.tap("main_func_sell");
        device.tap("tv_custom_limit");
        device.tap("tv_input_limit");
        // One month back, day 1 lies in the past, so it is refused and the field stays empty.
        device.tap("<");
        device.tap("1");
        assertEquals("The date must lie in the future", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(device.top(), R.id.tv_input_limit));
    }

    @Test
    public void publishSkillTakesOffersAndOwnSkills() {
        Device device = new Device().launch();
        device.open(BOARD);
        device.menu("1");
        device.tap("main_func_skill");
        assertEquals(PublishSkillActivity.class, device.top().getClass());
        device.menu("1");
        assertEquals("Please choose or add at least one skill", ShadowToast.getTextOfLatestToast());
        device.tap("Photography");
        device.type("publish_skill_et", "Chess");
        device.tap("publish_skill_add");
        // Chess is added twice. Publishing reports one skill as already listed, and the title
        // names Photography and Chess once each.
        device.type("publish_skill_et", "Chess");
        device.tap("publish_skill_add");
        device.menu("1");
        assertEquals("1 of these skills are already listed", ShadowToast.getTextOfLatestToast());
        assertEquals(BBMDetailActivity.class, device.top().getClass());
        assertEquals("Photography, Chess", text(device.top(), R.id.bbm_detail_title));
        // Skill posts have no end date.
        assertEquals("Valid: permanent", text(device.top(), R.id.bbm_detail_expire_day));
    }

    @Test
    public void ownPostsAreEditedAndClosedOthersLikedAndSimilarListed() {
        Device device = new Device().launch();
        device.open(BOARD);
        device.tap("titlelayout_title_tv");
        device.tap("mian_title_mypusbbm");
        device.tap("Found keys near the canteen");
        device.menu("1");
        device.tap("mypublish_update");
        assertEquals(PublishActivity.class, device.top().getClass());
        device.type("et_input_title", "Found a key ring near the canteen");
        // Cancelling the limit leaves no validity, so publishing is refused until three months is
        // picked.
        device.tap("tv_limit_cancel");
        device.menu("1");
        assertEquals("Please choose the 有效期", ShadowToast.getTextOfLatestToast());
        device.tap("tv_three_month_limit");
        device.menu("1");
        assertEquals(BBMDetailActivity.class, device.top().getClass());
        assertEquals("Found a key ring near the canteen", text(device.top(), R.id.bbm_detail_title));
        // three months are 90 days; opened again (less than 90 days left) and edited with them left alone, it keeps its date
        String valid = "Valid: until " + LocalDate.now().plusDays(90);
        assertEquals(valid, text(device.top(), R.id.bbm_detail_expire_day));
        device.back();
        device.tap("Found a key ring near the canteen");
        device.menu("1");
        device.tap("mypublish_update");
        device.menu("1");
        assertEquals(valid, text(device.top(), R.id.bbm_detail_expire_day));
        device.menu("1");
        device.tap("mypublish_close");
        assertEquals("Post closed", ShadowToast.getTextOfLatestToast());
        // Closing changes the validity line. A second close is refused with its own toast, and the
        // closed post is gone from the campus list.
        assertEquals("Valid: closed", text(device.top(), R.id.bbm_detail_expire_day));
        device.menu("1");
        device.tap("mypublish_close");
        assertEquals("This post is already closed", ShadowToast.getTextOfLatestToast());
        device.back();
        device.tap("titlelayout_title_tv");
        device.tap("mian_title_campusbbm");
        assertFalse(subjects(device, 0).contains("Found a key ring near the canteen"));

        device.tap("Guitar, English");
        // Each tap on the like button toggles it between Like and Liked.
        assertEquals("Like", text(device.top(), R.id.bbm_detail_praise_tv));
        device.tap("bbm_detail_praise");
        assertEquals("Liked", text(device.top(), R.id.bbm_detail_praise_tv));
        device.tap("bbm_detail_praise");
        assertEquals("Like", text(device.top(), R.id.bbm_detail_praise_tv));
        device.back();

        device.tap("Return books to the city library");
        // Similar posts open in their own list, and a row there opens its detail page.
        device.tap("bbm_detail_similarity");
        assertEquals(SimilarityActivity.class, device.top().getClass());
        device.tap("Used calculus textbook");
        assertEquals("Used calculus textbook", text(device.top(), R.id.bbm_detail_title));
    }

    @Test
    public void chatAndForwardGoToTheImPagesAndTheLinkIsSentAsABoxMessage() {
        Device device = new Device().launch();
        device.open(BOARD);
        device.tap("Two concert tickets");
        device.tap("bbm_detail_transpond");
        // Forward and chat both target IM pages that aren't registered, so their addresses are
        // toasted. After 600 ms the chat link screen is on top.
        assertEquals("Page not available: cmp://com.nd.social.im/contact_choose", ShadowToast.getTextOfLatestToast());
        device.tap("bbm_detail_chat");
        assertEquals("Page not available: cmp://com.nd.social.im/chat?id=20002", ShadowToast.getTextOfLatestToast());
        device.waitFor(600);
        assertEquals(ChatLinkActivity.class, device.top().getClass());
        device.tap("chatlink_send");
        // The box message is found in the AppFactory log, where the link's ampersand appears
        // escaped as &amp;.
        String sent = log("AppFactory", "event send_box_message");
        assertTrue(sent, sent.contains("uid=20002") && sent.contains("Two concert tickets")
                && sent.contains("cmp://com.nd.sdp.component.bbm.nd-bbm-component/bbm_detail?gid=") && sent.contains("&amp;type=2"));
        assertEquals(BBMDetailActivity.class, device.top().getClass());
    }

    @Test
    public void screensAndPopupChoicesReachTheAnalyticsComponent() {
        Device device = new Device().launch();
        device.open(BOARD);
        // Page start, the click event and the page end on leaving are checked as MobclickAgent log
        // lines.
        assertFalse(log("MobclickAgent", "onPageStart social_ndbbmv1_page_review_Index").isEmpty());
        device.tap("titlelayout_title_tv");
        device.tap("mian_title_mypusbbm");
        assertFalse(log("MobclickAgent", "onEvent social_ndbbmv1_event_myBBM_clicked").isEmpty());
        device.back();
        assertFalse(log("MobclickAgent", "onPageEnd social_ndbbmv1_page_review_Index").isEmpty());
    }

    @Test
    public void logoutClearsTheImageCaches() throws Exception {
        Device device = new Device().launch();
        device.open(BOARD);
        device.tap("City bike, good brakes");
        // mConfig, discCache with its mDir, and memoryCache are private fields read by reflection.
        // A file is planted on disk, and the memory cache must already hold entries from the
        // opened post.
        Object config = field(ImageLoader.getInstance(), "mConfig");
        File disc = (File) field(field(config, "discCache"), "mDir");
        disc.mkdirs();
        assertTrue(new File(disc, "cached-image").createNewFile());
        assertTrue(((android.util.LruCache<?, ?>) field(config, "memoryCache")).size() > 0);
        device.logout();
        // Logout must empty both the disc directory and the memory cache.
        assertEquals(0, disc.list().length);
        assertEquals(0, ((android.util.LruCache<?, ?>) field(config, "memoryCache")).size());
    }

    /** The subjects of the n-th post list on the board's screen (campus help, campus sale, my help, my sale). */
    private static List<String> subjects(Device device, int n) {
        // Lists are collected in depth-first order of the view tree, which is what maps n to the
        // four lists.
        List<PullToRefreshListView> lists = new ArrayList<PullToRefreshListView>();
        collect(device.top().getWindow().getDecorView(), lists);
        ListView list = lists.get(n).getRefreshableView();
        // Unwraps the header adapter the ListView adds, so rows start at the first post. Each row
        // view is built fresh, with no view to convert.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> subjects = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            subjects.add(((TextView) rows.getView(i, null, list).findViewById(R.id.main_item_subject)).getText().toString());
        }
        return subjects;
    }

    /**
     * Stops at a PullToRefreshListView without descending into it, so nested lists aren't
     * collected.
     */
    private static void collect(View view, List<PullToRefreshListView> lists) {
        if (view instanceof PullToRefreshListView) {
            lists.add((PullToRefreshListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins every message under the tag that starts with the prefix, each followed by a newline;
     * the result is empty when none match.
     */
    private static String log(String tag, String start) {
        StringBuilder found = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                found.append(item.msg).append('\n');
            }
        }
        return found.toString();
    }

    /**
     * Looks the field up on the owner's class, then on each superclass in turn. If no class
     * declares it, the NoSuchFieldException from the topmost class is thrown.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Class<?> type = owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }
}
