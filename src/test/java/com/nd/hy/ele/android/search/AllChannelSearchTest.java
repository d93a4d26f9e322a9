/*
 * Robolectric tests for the all-channel search page, opened by the aggregation search cmp URI with
 * LocalServer supplying the results. search() launches a Device, opens the page, types the keyword
 * and taps Search. texts() and shown() walk the view tree depth-first, so assertions can compare
 * channel headers, result titles and the "More" links, and see which item targets are unavailable.
 */
package com.nd.hy.ele.android.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import runtool.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class AllChannelSearchTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    private static Device search(String keyword) {
        Device device = new Device().launch();
        device.open("cmp://com.nd.sdp.component.aggregationsearchcomponent/search?codes=ele_all_provider_id");
        device.type("edit", keyword);
        device.tap("Search");
        return device;
    }

    /** The texts of the views of that id on the screen, in order. */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<String>();
        // Only the view's own visibility is checked, so a visible TextView under a hidden parent
        // is still collected; every view with this id must be a TextView.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

    private static int shown(View root, int id) {
        // isShown also requires every ancestor to be visible, unlike the check in texts().
        int count = root.getId() == id && root.isShown() ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                count += shown(((ViewGroup) root).getChildAt(i), id);
            }
        }
        return count;
    }

    @Test
    public void aKeywordListsFiveItemsAChannelAndMoreOpensTheChannel() {
        Device device = search("java");
        View screen = device.top().getWindow().getDecorView();
        // "java" matches six channels, which show 12 titles between them, and only one channel has
        // a visible More link.
        assertEquals("[Courses, Exams, Training, Certificates, Lecturers, Live classes]",
                texts(screen, R.id.tv_channel_name).toString());
        assertEquals(12, texts(screen, R.id.tv_resource_title).size());
        assertEquals(1, shown(screen, R.id.layout_channel_search_more));

        device.tap("Java basics");
        assertEquals("Page not available: cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=c1",
                ShadowToast.getTextOfLatestToast());
        device.tap("Java live class");
        // Some item types cannot be opened from search and only raise this toast.
        assertEquals("This item cannot be shown here", ShadowToast.getTextOfLatestToast());

        // The old decor view is kept so assertNotSame can show that More opened a new
        // SearchActivity window instead of refiltering this one.
        View all = device.top().getWindow().getDecorView();
        device.tap("More");
        assertEquals(SearchActivity.class, device.top().getClass());
        View single = device.top().getWindow().getDecorView();
        assertNotSame(all, single);
        assertEquals("[Courses]", texts(single, R.id.tv_channel_name).toString());
        // The single-channel page lists 6 course titles and hides its More link.
        assertEquals(6, texts(single, R.id.tv_resource_title).size());
        assertEquals(0, shown(single, R.id.layout_channel_search_more));
    }

    @Test
    public void eachTypeOpensItsPageAndEmptyChannelsAreLeftOut() {
        Device device = search("software");
        View screen = device.top().getWindow().getDecorView();
        // A keyword that matches only training leaves every other channel out, headers included.
        assertEquals("[Training]", texts(screen, R.id.tv_channel_name).toString());
        device.tap("Software engineering major");
        assertEquals("Page not available: cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=node-s1&startYear=2026",
                ShadowToast.getTextOfLatestToast());

        device = search("exam");
        device.tap("Java certification exam");
        assertEquals("Page not available: cmp://com.nd.hy.e-exam/exam_preparation?exam_id=e1", ShadowToast.getTextOfLatestToast());

        // Searching again on the same page with a keyword that matches nothing removes all headers
        // and leaves the empty-result text.
        device.type("edit", "zzz");
        device.tap("Search");
        assertEquals("[]", texts(device.top().getWindow().getDecorView(), R.id.tv_channel_name).toString());
        device.tap("Nothing found for zzz");
    }
}
