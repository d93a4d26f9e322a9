/*
 * Drives the flower circle example screen under Robolectric against a local server's backpack
 * service. It checks the received count and message the screen shows, then the send screen that a
 * tap on the circle opens. The backpack service is fetched once and shared by both tests, so
 * flowers given or spent in one test carry into the other. Each test therefore reads counts from
 * the service before acting and compares against those values, not fixed numbers.
 */
package com.nd.android.flower.widget;

import android.app.Activity;
import android.widget.TextView;

import com.nd.android.flower.R;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.example.FlowerCircleExampleActivity;

import localserver.BackpackService;
import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FlowerCircleWidgetTest {
    private static BackpackService backpack;

    @BeforeClass
    public static void server() throws Exception {
        backpack = LocalServer.start().service("backpack.service.example");
    }

    @Test
    public void circleShowsCountAndMessageAndGivingFlowersRefreshesTheCount() {
        // Tops up user 20001 by three flowers so that the gift of two later in this test fits,
        // whatever the other test left in stock.
        backpack.addItem(20001, BackpackService.FLOWER_TYPE, 3);
        Device device = new Device().launch();
        device.start(FlowerCircleExampleActivity.class.getName(), Collections.singletonMap("uid", "20004"));
        Activity example = device.top();
        // Read before the gift so the refreshed count can be checked as received + 2.
        int received = backpack.received(20004);
        assertEquals(String.valueOf(received), text(example, R.id.flower_circle_text));
        assertEquals("Flowers make my day", text(example, R.id.flower_msg_text));

        device.tap("flower_circle_text");
        assertEquals(SendFlowerManagerActivity.class, device.top().getClass());
        assertEquals("To 20004", text(device.top(), R.id.flower_send_target));
        int mine = backpack.count(20001, BackpackService.FLOWER_TYPE);
        assertEquals("You can give " + mine + " flowers", text(device.top(), R.id.flower_send_valid));
        device.type("flower_send_amount", "2");
        device.tap("flower_send_button");
        assertEquals("You gave 20004 2 flowers", ShadowToast.getTextOfLatestToast());
        // The send screen stays on top after giving, and its allowance drops by the amount given:
        // if mine were 5, it would now read "You can give 3 flowers".
        assertEquals("You can give " + (mine - 2) + " flowers", text(device.top(), R.id.flower_send_valid));
        assertEquals(received + 2, backpack.received(20004));
        device.back();
        // After going back, the example screen's circle must show the server's new total, not the
        // value it showed at launch.
        assertEquals(String.valueOf(received + 2), text(example, R.id.flower_circle_text));
    }

    @Test
    public void ownCircleChoosesTheReceiverAndWrongAmountsAreRefused() {
        Device device = new Device().launch();
        device.start(FlowerCircleExampleActivity.class.getName(), Collections.singletonMap("uid", "20001"));
        assertEquals("Send me a flower", text(device.top(), R.id.flower_msg_text));
        device.tap("flower_circle_text");
        device.tap("flower_send_button");
        // On one's own circle no receiver is set yet, so sending is refused with a toast until one
        // is tapped.
        assertEquals("Choose whom to give flowers to", ShadowToast.getTextOfLatestToast());
        device.tap("20005");
        assertEquals("To 20005", text(device.top(), R.id.flower_send_target));
        device.type("flower_send_amount", "0");
        device.tap("flower_send_button");
        assertEquals("Enter how many flowers to give", ShadowToast.getTextOfLatestToast());
        int received = backpack.received(20005);
        int mine = backpack.count(20001, BackpackService.FLOWER_TYPE);
        // One more than the stock: if mine is 3, typing 4 must be refused with "You have only 3
        // flowers", and the receiver's total must stay unchanged.
        device.type("flower_send_amount", String.valueOf(mine + 1));
        device.tap("flower_send_button");
        assertEquals("You have only " + mine + " flowers", ShadowToast.getTextOfLatestToast());
        assertEquals(received, backpack.received(20005));
    }

    /**
     * Casts without a check, so the id must name a TextView in that activity's layout; a missing
     * view makes getText throw a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
