/*
 * Starts the text effect example activity once for each effect name and checks the BaseView it
 * holds. It checks that the view shows the text from the extras, that a Play click sets it
 * animating, and that after 1500 ms it has stopped and a TextView reading exactly "Ended" is on
 * screen. A last start without a text extra checks the text the lightning effect shows by default.
 */
package com.nd.texteffect;

import android.view.View;
import android.view.ViewGroup;

import com.nd.texteffect.base.BaseView;

import runtool.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextEffectTest {
    @Test
    public void eachEffectAnimatesItsTextAndComesToAnEnd() {
        Device device = new Device().launch();
        for (String effect : new String[]{"knockwall", "lightning", "flashshake"}) {
            Map<String, String> extras = new HashMap<>();
            extras.put("effect", effect);
            extras.put("text", "Cheers");
            // Each start pushes a new activity on the same device, so top() is that round's
            // activity.
            device.start("com.nd.texteffect.example.TextEffectExampleActivity", extras);
            BaseView view = effectView((ViewGroup) device.top().findViewById(android.R.id.content));
            assertEquals("Cheers", view.getEffectText());
            // A click without letting the main looper run: the effect has started, no step has run.
            findButton(device.top().getWindow().getDecorView(), "Play").performClick();
            assertTrue(effect, view.isAnimating());
            // Moves the main looper's clock 1500 ms, then settles, so the effect's steps run to
            // their end.
            device.waitFor(1500);
            assertFalse(effect, view.isAnimating());
            // screen() prints each TextView's text in quotes, so this matches a view whose whole
            // text is "Ended", not one merely containing it.
            assertTrue(device.screen().contains("\"Ended\""));
        }
        device.start("com.nd.texteffect.example.TextEffectExampleActivity", Collections.singletonMap("effect", "lightning"));
        assertEquals("Lightning!", effectView((ViewGroup) device.top().findViewById(android.R.id.content)).getEffectText());
    }

    private static View findButton(View view, String text) {
        // contentEquals compares the text with any CharSequence the button holds, styled text
        // included.
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static BaseView effectView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BaseView) {
                return (BaseView) child;
            }
            // A nested BaseView is searched for twice, once to test and once to return; the first
            // one found depth-first is returned.
            if (child instanceof ViewGroup && effectView((ViewGroup) child) != null) {
                return effectView((ViewGroup) child);
            }
        }
        return null;
    }
}
