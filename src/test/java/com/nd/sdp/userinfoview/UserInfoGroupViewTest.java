/*
 * Drives the user-info group example activity through Device under Robolectric and checks how each
 * UserInfoGroupView lays out its children. The first test gives three uids and checks that they go
 * out as one logged request, then checks where the avatar, text lines and host view sit. The
 * second narrows a view until one info wraps to the next line. The third rebinds a view through
 * the manager and checks that the visible texts switch to the new user. Helpers walk the view tree
 * to find group views and their text children. They poll with Device.waitFor, because avatars and
 * infos arrive after the activity starts.
 */
package com.nd.sdp.userinfoview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInfoGroupViewTest {
    /**
     * Runs once before any test in the class, so every test's requests reach the same started
     * server.
     */
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void groupViewsShowAvatarAndLinesFromOneBatchedRequest() {
        Device device = new Device().launch();
        device.start("com.nd.sdp.userinfoview.example.UserInfoGroupExampleActivity",
                Collections.singletonMap("uids", "20001,20002,29999"));
        // Two avatars are awaited although three uids are given: the view for 29999 gets no infos,
        // so it never shows an avatar, and waiting for three would run out of rounds.
        List<UserInfoGroupView> views = showAvatars(device, 2);
        assertEquals(3, views.size());
        // sent() joins every "Buffer" log message, one per line; all three uids inside one message
        // is what shows that the views were served by a single request.
        assertTrue(sent().contains("uid=20001,20002,29999"));

        UserInfoGroupView first = views.get(0);
        // Child 1 is read as the avatar, the same index showAvatars checks for a drawable; the
        // cast fails if another view type sits there.
        ImageView avatar = (ImageView) first.getChildAt(1);
        TextView name = text(first, "Li Lei");
        TextView title = text(first, "Alumni Association secretary");
        TextView insert = text(first, "Posted by 20001");
        // avatar on the left, the name beside it, the mono title on a line of its own, the host's view below
        assertEquals(0, avatar.getLeft());
        assertTrue(name.getLeft() >= avatar.getRight());
        assertEquals(name.getLeft(), title.getLeft());
        assertTrue(title.getTop() >= name.getBottom());
        assertTrue(insert.getTop() >= title.getBottom());
        // "Class of 2008" shares the name's top, so it stays on the name's line, while the title
        // starts a line of its own.
        assertEquals(name.getTop(), text(first, "Class of 2008").getTop());
        // an unknown user gets no infos: only the host's view
        assertEquals(1, views.get(2).getChildCount());
    }

    @Test
    public void narrowerViewWrapsTheAutoInfoToTheNextLine() {
        Device device = new Device().launch();
        device.start("com.nd.sdp.userinfoview.example.UserInfoGroupExampleActivity", Collections.singletonMap("uids", "20003"));
        UserInfoGroupView view = showAvatars(device, 1).get(0);
        TextView name = text(view, "Wang Fang");
        TextView department = text(view, "Chemistry and Chemical Engineering");
        // Before narrowing, the department sits on the first line beside the name.
        assertEquals(name.getTop(), department.getTop());
        // one pixel short of room for the department beside the name and class: being auto, it starts the next line
        view.setWidth(department.getRight() - 1);
        view.requestLayout();
        // settle runs the main looper, so the layout requested above has happened before any
        // position is read.
        device.settle();
        assertEquals(name.getLeft(), department.getLeft());
        assertTrue(department.getTop() >= name.getBottom());
        // The line after the department moves down with it instead of overlapping it.
        assertTrue(text(view, "Engineer").getTop() >= department.getBottom());
    }

    @Test
    public void unknownComponentShowsNothingAndRebindingMovesTheViewToTheNewUser() {
        Device device = new Device().launch();
        Map<String, String> extras = new HashMap<>();
        extras.put("uids", "20004");
        extras.put("component", "com.nd.social.nosuch");
        device.start("com.nd.sdp.userinfoview.example.UserInfoGroupExampleActivity", extras);
        // A fixed wait instead of showAvatars: with no layout for the component, no avatar ever
        // appears to poll for.
        device.waitFor(300);
        UserInfoGroupView view = groupViews(device.top().findViewById(android.R.id.content), new ArrayList<UserInfoGroupView>()).get(0);
        assertEquals(1, view.getChildCount());
        // The logged message under "Buffer" is the only sign that the component was looked up and
        // refused; the view itself just keeps its one child.
        assertTrue(ShadowLog.getLogsForTag("Buffer").toString().contains("no layout for component com.nd.social.nosuch"));

        // The manager is fetched from the component graph so that the test can rebind the existing
        // view directly.
        IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        manager.bindGroupView(view, "com.nd.social.im", 20004, new HashMap<String, String>(), 0, null);
        // texts() returns what is actually shown, so a failed comparison prints the real visible
        // texts.
        assertEquals("[Zhang Wei, Physics]", texts(device, view, "[Zhang Wei, Physics]"));
        // the earlier user's particles are hidden, the new user's shown
        manager.bindGroupView(view, "com.nd.social.im", 20005, new HashMap<String, String>(), 0, null);
        // Only VISIBLE TextViews count, so the first user's texts pass here only if they are
        // hidden, even when they stay children of the view.
        assertEquals("[Liu Yang, History]", texts(device, view, "[Liu Yang, History]"));
    }

    private static String sent() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Buffer")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** Waits until that many group views show their avatars, and gives all group views. */
    private static List<UserInfoGroupView> showAvatars(Device device, int count) {
        List<UserInfoGroupView> views = null;
        // At most 20 rounds of 300 ms each, about 6 s of app time, before the AssertionError.
        for (int i = 0; i < 20; i++) {
            device.waitFor(300);
            views = groupViews(device.top().findViewById(android.R.id.content), new ArrayList<UserInfoGroupView>());
            int shown = 0;
            for (UserInfoGroupView view : views) {
                // A view with one child (host view only) or without a drawable on child 1 does not
                // count as shown.
                if (view.getChildCount() > 1 && ((ImageView) view.getChildAt(1)).getDrawable() != null) {
                    shown++;
                }
            }
            // Exact equality: if more avatars show than expected, polling goes on and ends in the
            // AssertionError.
            if (shown == count) {
                return views;
            }
        }
        throw new AssertionError("avatars not shown");
    }

    /**
     * Searches direct children only and returns the first exact match; a missing text fails with
     * an AssertionError that names it.
     */
    private static TextView text(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Waits (a while at most) until the group shows those texts, and gives the texts it shows. */
    private static String texts(Device device, ViewGroup group, String expected) {
        // Stops as soon as the visible texts match; otherwise it gives up after 20 waits of 200 ms
        // and lets the caller's assertion report the mismatch.
        for (int i = 0; i < 20 && !visibleTexts(group).toString().equals(expected); i++) {
            device.waitFor(200);
        }
        return visibleTexts(group).toString();
    }

    private static List<String> visibleTexts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Collects in depth-first tree order and does not descend into a found group view, which the
     * tests rely on when they index the list in uid order.
     */
    private static List<UserInfoGroupView> groupViews(View view, List<UserInfoGroupView> found) {
        if (view instanceof UserInfoGroupView) {
            found.add((UserInfoGroupView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                groupViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
