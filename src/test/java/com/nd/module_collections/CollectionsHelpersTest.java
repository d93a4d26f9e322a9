/*
 * Drives the collections example activity on a Robolectric device and checks two behaviours.
 * Tapping a mention whose uid has no registered page shows a toast with the page address that
 * could not be opened. Starting one clip's recorder animation stops and hides the one already
 * running. Each test launches its own device, and the helpers find views by text, or by type, in
 * the current top activity's view tree.
 */
package com.nd.module_collections;

import android.view.View;
import android.view.ViewGroup;

import com.nd.module_collections.ui.widget.recorder.CirculateBackgroundView;

import runtool.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectionsHelpersTest {
    @Test
    public void mentionOpensTheUsersPage() {
        Device device = new Device().launch();
        // The uid extra is the same "20003" that the mention text carries, so the toast's address
        // ends in uid=20003.
        device.start("com.nd.module_collections.example.CollectionsExampleActivity", Collections.singletonMap("uid", "20003"));
        device.tap("Great trip with @20003");
        assertEquals("Page not available: cmp://com.nd.social.me/me_HomePage?uid=20003", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playingAClipStopsThePreviousAnimation() {
        Device device = new Device().launch();
        device.start("com.nd.module_collections.example.CollectionsExampleActivity", Collections.<String, String>emptyMap());
        List<CirculateBackgroundView> animations = new ArrayList<>();
        // Collects every CirculateBackgroundView in layout order; the test needs at least two, and
        // indexes 0 and 1 stand for clips 1 and 2.
        find((ViewGroup) device.top().findViewById(android.R.id.content), animations);
        CirculateBackgroundView first = animations.get(0);
        CirculateBackgroundView second = animations.get(1);

        // Clicks without letting the main looper run, so no clip has played out in between.
        button(device, "Play clip 1").performClick();
        assertTrue(first.isAnimating());
        button(device, "Play clip 2").performClick();
        assertFalse(first.isAnimating());
        assertEquals(View.GONE, first.getVisibility());
        assertTrue(second.isAnimating());

        // 1500 ms lets the looper run long enough for clip 2 to finish on its own, after which its
        // view is hidden too.
        device.waitFor(1500);
        assertFalse(second.isAnimating());
        assertEquals(View.GONE, second.getVisibility());
    }

    private static View button(Device device, String text) {
        List<View> found = new ArrayList<>();
        // Searches the whole decor view for views whose displayed text contains the given string,
        // ignoring case, and returns the first match in tree order; if nothing matches, get(0)
        // throws IndexOutOfBoundsException.
        device.top().getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Depth-first walk: once a CirculateBackgroundView is found its children are not searched,
     * because the recursion only enters other ViewGroups.
     */
    private static void find(ViewGroup group, List<CirculateBackgroundView> found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CirculateBackgroundView) {
                found.add((CirculateBackgroundView) child);
            } else if (child instanceof ViewGroup) {
                find((ViewGroup) child, found);
            }
        }
    }
}
