/*
 * Drives the main component end to end under Robolectric. A local server is started once for the
 * class and a fresh Device is launched before each test. Each test then acts through the Device
 * and reads back views, toasts and stored performance records. The checks cover the tab bar, cmp
 * page routing, the performance list pages and the pruning of old performance records. The private
 * helpers turn a list or view group into its texts, so assertions compare plain strings.
 */
package com.nd.component;

import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.android.inviting.view.activity.InvitingListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.model.EventBean;

import localserver.LocalServer;
import runtool.Device;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainComponentTest {
    private Device device;

    @BeforeClass
    public static void server() throws Exception {
        // Started once in @BeforeClass, so every test in the class talks to the same local server.
        LocalServer.start();
    }

    @Before
    public void launch() {
        // A newly launched device for each test means each test starts with the main container on
        // top, as the first test asserts.
        device = new Device().launch();
    }

    @Test
    public void startShowsTheConfiguredTabsAndATabOfAMissingComponentShowsTheMessage() {
        assertEquals(MainContainerActivity.class, device.top().getClass());
        // The tab bar's children are read in layout order, so the expected list also fixes the
        // order of the tabs.
        assertEquals(List.of("ERP", "Chats", "Learn", "Discover", "Me"), texts(device.top().findViewById(R.id.maincomponent_tab_bar)));
        device.tap("Chats");
        // A tab whose component is absent does not navigate away: the toast names its cmp url, the
        // main container stays on top, and the tab title still switches to the tapped tab.
        assertEquals("Page not available: cmp://com.nd.social.im/chat_list", ShadowToast.getTextOfLatestToast());
        assertEquals(MainContainerActivity.class, device.top().getClass());
        assertEquals("Chats", ((TextView) device.top().findViewById(R.id.maincomponent_tab_title)).getText().toString());
    }

    @Test
    public void pagesOpenByCmpUrlAndUnknownPagesShowTheMessage() {
        device.open("cmp://com.nd.sdp.inviting.nd-inviting-component/listInviting");
        assertEquals(InvitingListActivity.class, device.top().getClass());
        device.back();
        // A known component with an unknown page and a wholly unknown component both end in the
        // same kind of toast, checked one after the other.
        device.open("cmp://com.nd.sdp.inviting.nd-inviting-component/noSuchPage");
        assertEquals("Page not available: cmp://com.nd.sdp.inviting.nd-inviting-component/noSuchPage",
                ShadowToast.getTextOfLatestToast());
        device.open("cmp://com.nd.no.such/page");
        assertEquals("Page not available: cmp://com.nd.no.such/page", ShadowToast.getTextOfLatestToast());
        assertEquals(MainContainerActivity.class, device.top().getClass());
    }

    @Test
    public void performancePagesShowEachStartAndDropIncompleteRecords() {
        // The record under key appfactory_per@@1000 holds only an end event, so it is an
        // incomplete start that showing the list is expected to drop.
        DataCollection.logEvent(RuntimeEnvironment.getApplication(), "appFactoryPerformance", "appfactory_per@@1000",
                new EventBean("app_life_timeend_appfactory", "5"));
        device.start(ShowPerformListActivity.class.getName(), Collections.<String, String>emptyMap());
        List<String> runs = texts((ListView) device.top().findViewById(R.id.myListView));
        // Only the launch's own start is listed; the incomplete record logged above is not.
        assertEquals(1, runs.size());
        assertTrue(runs.get(0).endsWith("----测试记录"));
        // Listing the starts removed the incomplete record from storage, not just from the screen.
        assertNull(MainComponentUtils.getPerData("appfactory_per@@1000", "appFactoryPerformance"));

        device.tap("测试记录");
        List<String> rows = texts((ListView) device.top().findViewById(R.id.myListView));
        assertEquals("总耗时", rows.get(0));
        assertTrue(rows.contains(">首界面类名: " + MainContainerActivity.class.getName()));
        // The component-time heading must come before the inviting component's row, whose text
        // starts with the component name followed by a CRLF.
        assertTrue(rows.indexOf("组件耗时") < indexStartingWith(rows, "com.nd.sdp.inviting.nd-inviting-component\r\n"));

        device.tap("com.nd.sdp.inviting.nd-inviting-component");
        List<String> steps = new ArrayList<String>();
        for (String row : texts((ListView) device.top().findViewById(R.id.myListView))) {
            // Only each row's first line, before the CRLF, is kept as the step name, so the
            // timings after it do not affect the comparison.
            steps.add(row.split("\r\n")[0]);
        }
        // afterInitByAsyn runs on a thread of its own, so it may end before or after the login.
        assertEquals(List.of("onInit", "afterInit"), steps.subList(0, 2));
        assertEquals(java.util.Set.of("afterInitByAsyn", "loginEvent"), new java.util.HashSet<String>(steps.subList(2, 4)));
    }

    @Test
    public void cleanPreDataKeepsTheNewestTenStarts() {
        // With this start's own record, thirteen starts are stored.
        for (int i = 1; i <= 12; i++) {
            DataCollection.logEvent(RuntimeEnvironment.getApplication(), "appFactoryPerformance", "appfactory_per@@" + i,
                    new EventBean("startApp", "{}"));
        }
        // Twelve logged starts plus the launch's own record make 13. Keeping 10 drops the 3
        // oldest, @@1 to @@3, which leaves @@4 as the oldest survivor.
        MainComponentUtils.cleanPreData();
        List<String> kept = new ArrayList<String>(MainComponentUtils.getListPerData("appFactoryPerformance").keySet());
        assertEquals(10, kept.size());
        assertFalse(kept.contains("appfactory_per@@1"));
        assertFalse(kept.contains("appfactory_per@@3"));
        assertTrue(kept.contains("appfactory_per@@4"));
    }

    /**
     * Returns the index of the first row beginning with prefix. When none does, it throws an
     * AssertionError listing all rows, so a missing row fails the test with a readable message.
     */
    private static int indexStartingWith(List<String> rows, String prefix) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(prefix)) {
                return i;
            }
        }
        throw new AssertionError(prefix + " not listed in " + rows);
    }

    /**
     * A ListView is read through its adapter, which covers every item and not only those laid out
     * on screen. Any other group is read child by child, and every child must be a TextView or the
     * cast throws.
     */
    private static List<String> texts(android.view.ViewGroup group) {
        List<String> texts = new ArrayList<String>();
        if (group instanceof ListView) {
            ListView list = (ListView) group;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts.add(list.getAdapter().getItem(i).toString());
            }
            return texts;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
