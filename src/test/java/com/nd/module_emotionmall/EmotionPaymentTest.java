/*
 * Opens the payment page for priced packages and checks the channels it offers, the balance rules
 * and what happens on paying. TestPayments sets channel balances and decides how a payment is
 * answered; @After resets it and clears the user property so one test does not carry over into the
 * next. pay launches a device as the given user, taps a package after choosing Faces, and expects
 * the payment page.
 */
package com.nd.module_emotionmall;

import android.view.ViewGroup;

import com.nd.module_emotionmall.cs.db.store.installed.InstalledEmotionStore;
import com.nd.module_emotionmall.ui.activity.EmotionPayStateActivity;
import com.nd.module_emotionmall.ui.activity.EmotionPaymentActivity;
import com.nd.sdp.component.payment.TestPayments;

import localserver.EmotionService;
import localserver.LocalServer;
import runtool.Device;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The payment page against the payment stand-in, which answers unpaid unless a test pays. */
@RunWith(RobolectricTestRunner.class)
public class EmotionPaymentTest {
    private Device device;

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @After
    public void reset() {
        TestPayments.reset();
        System.clearProperty("uc.uid");
    }

    /** Opens the payment page of a package as a user who has no paid order (none but this test's). */
    private void pay(String uid, String pkgName) {
        System.setProperty("uc.uid", uid);
        device = new Device().launch();
        device.open("cmp://com.nd.social.emotionmall/emotionmall_main_page");
        device.tap("Faces");
        device.tap("multi_state_view@" + pkgName);
        // A fixed 500 ms wait for the payment page to open.
        device.waitFor(500);
        assertEquals(EmotionPaymentActivity.class, device.top().getClass());
    }

    private boolean buyEnabled() {
        // Whether the buy button is enabled shows whether the selected channel can cover the
        // price.
        return device.top().findViewById(R.id.btn_buy_confirm).isEnabled();
    }

    @Test
    public void cashChannelsComeFromThePaymentComponentAndAnUnpaidAnswerDownloadsNothing() {
        TestPayments.balance("emoneybalance", 5);
        pay("20004", "Golden faces");
        String screen = device.screen();
        assertTrue(screen, screen.contains("\"Alipay\" (selected)") && screen.contains("\"WeChat Pay\"")
                && screen.contains("#tv_balance \"5Coins\""));
        assertTrue(buyEnabled());
        // The wallet row: a balance of 5 is below the price 6.
        ViewGroup rows = (ViewGroup) device.top().findViewById(R.id.layout_content);
        assertFalse(rows.getChildAt(2).isEnabled());

        device.tap("btn_buy_confirm");
        device.waitFor(500);
        // Paying with no pay handler set gives a toast and stays on the page.
        assertEquals("Payment is not available in this app", ShadowToast.getTextOfLatestToast());
        assertEquals(EmotionPaymentActivity.class, device.top().getClass());
        // Nothing is installed: findByPkgId returns null for package gold and user 20004.
        assertNull(InstalledEmotionStore.findByPkgId(device.top(), "gold", 20004, "FORMAL"));
    }

    @Test
    public void aPointsPackageNeedsABalanceOfItsPrice() {
        TestPayments.balance("CHANNEL_GOLD", 49);
        pay("20004", "Coin faces");
        // A balance of 49 leaves buy disabled, and 50 below enables it, so the price is 50 and a
        // balance equal to the price is enough.
        assertTrue(device.screen(), device.screen().contains("#tv_price_extend \"Balance: 49积分\""));
        assertFalse(buyEnabled());
        // Goes back to the list, raises the balance, then reopens the payment page so it reads the
        // new balance.
        device.back();
        TestPayments.balance("CHANNEL_GOLD", 50);
        device.tap("multi_state_view@Coin faces");
        assertTrue(buyEnabled());
    }

    @Test
    public void aPaymentThatATestPaysIsVerifiedAndDownloads() {
        TestPayments.balance("CHANNEL_GOLD", 50);
        // The handler marks the order paid on the server for user 20003 and reports success; a
        // checked exception from the server call is wrapped as unchecked, because the lambda
        // cannot throw it.
        TestPayments.payWith(payParams -> {
            try {
                LocalServer.start().<EmotionService>service("emotion.im.example").payOrder("20003", "coin");
                return true;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        pay("20003", "Coin faces");
        device.tap("btn_buy_confirm");
        // Polls up to about 5 s for the pay-state page, then up to about 5 s more for the package
        // to be installed.
        for (int i = 0; i < 50 && device.top().getClass() != EmotionPayStateActivity.class; i++) {
            device.waitFor(100);
        }
        assertEquals(EmotionPayStateActivity.class, device.top().getClass());
        for (int i = 0; i < 50 && InstalledEmotionStore.findByPkgId(device.top(), "coin", 20003, "FORMAL") == null; i++) {
            device.waitFor(100);
        }
        assertTrue(InstalledEmotionStore.findByPkgId(device.top(), "coin", 20003, "FORMAL") != null);
    }
}
