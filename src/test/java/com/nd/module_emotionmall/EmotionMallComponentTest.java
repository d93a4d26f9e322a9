/*
 * Sends component events through the device's event channel to a local server started once for the
 * class, and checks the answer maps for emotion lookup, favourite collection, package counts,
 * availability and payment results. Each test launches a fresh device. The event helper builds the
 * parameter map from alternating keys and values and returns the first answer. Several checks also
 * read the side effects that are shared across the app: broadcast intents, the latest toast, the
 * smiley collector service, the key-value data provider and the event bus.
 */
package com.nd.module_emotionmall;

import android.content.Intent;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The emotion mall component's events, as other components trigger them, for user 20001. */
@RunWith(RobolectricTestRunner.class)
public class EmotionMallComponentTest {
    /**
     * Replaced before each test by start.
     */
    private Device device;

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Before
    public void start() {
        device = new Device().launch();
    }

    /**
     * Reads the arguments two at a time, so event("x", "code", "[cat:01]") puts code → [cat:01].
     * An odd count throws ArrayIndexOutOfBoundsException on the missing value, and a non-String
     * key throws ClassCastException. Returns null when no receiver answered, so a caller that then
     * calls get will throw NullPointerException.
     */
    private MapScriptable event(String name, Object... keysAndValues) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            param.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        MapScriptable[] answers = device.event(name, param);
        return answers.length == 0 ? null : answers[0];
    }

    @Test
    public void anEmotionsImageAddressComesFromItsCode() {
        // The expected address is built from the service.base system property, so this check
        // follows whatever base the run sets.
        String base = System.getProperty("service.base") + "/emotion.im.example/v0.3/emot?code=";
        assertEquals(base + "[bee:001]&platform=ANDROID", event("emotion_get_by_code_event", "code", "[bee:001]").get("url"));
        // With no code parameter, the code part of the query is empty but the platform suffix is
        // still appended.
        assertEquals(base + "&platform=ANDROID", event("emotion_get_by_code_event").get("url"));
    }

    @Test
    public void collectingAddsAFavouriteOnceAndRefusesAWrongCode() {
        MapScriptable answer = event("emotionmall_collect_event", "code", "[cat:01]");
        // result is the string "true" or "false", unlike available further down, which is a
        // Boolean.
        assertEquals("true", answer.get("result"));
        assertTrue(SmileyManager.getInstance().getCollectorSerivce().hasCollectedEmotCode(
                RuntimeEnvironment.getApplication(), "[cat:01]", 20001, "FORMAL"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so the update broadcast must be the final one that
        // the collect sends.
        assertEquals("com.nd.social.emotion.collect.updated", sent.get(sent.size() - 1).getAction());

        // Collecting the same code again for the same user is refused with an error in the answer
        // and a toast.
        answer = event("emotionmall_collect_event", "code", "[cat:01]");
        assertEquals("false", answer.get("result"));
        assertEquals("Could not add the favourite", answer.get("error"));
        assertEquals("This emotion is already a favourite", ShadowToast.getTextOfLatestToast());

        // A code that lacks the bracketed form, or no code at all, gets the format error rather
        // than the duplicate error.
        answer = event("emotionmall_collect_event", "code", "cat-01");
        assertEquals("false", answer.get("result"));
        assertEquals("Wrong emotion code", answer.get("error"));
        answer = event("emotionmall_collect_event");
        assertEquals("false", answer.get("result"));
        assertEquals("Wrong emotion code", answer.get("error"));
    }

    @Test
    public void collectingAsynchronouslyToastsTheOutcome() {
        // The async answer is not read; the outcome is checked only through the toast, which is
        // already shown by the time event returns.
        event("emotionmall_collect_event_async", "code", "[smile:02]");
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        event("emotionmall_collect_event_async", "code", "[crown:01]");
        assertEquals("Only VIPs can buy this", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePackageCountIsTheInstalledPackagesAndTheKvProviderAgrees() {
        int before = (Integer) event("emotionmall_get_package_count").get("package_count");
        EmotionPackageInstaller.startDownload("smile");
        // Polls up to 100 times, 100 ms apart (about 10 s), until the count differs from before,
        // because the download finishes off the calling thread.
        for (int i = 0; i < 100 && (Integer) event("emotionmall_get_package_count").get("package_count") == before; i++) {
            device.waitFor(100);
        }
        // With a uid, the count is for that user; user 20002 has installed nothing, so the count
        // is 0.
        assertEquals(before + 1, event("emotionmall_get_package_count", "uid", "20001").get("package_count"));
        assertEquals(0, event("emotionmall_get_package_count", "uid", "20002").get("package_count"));

        // The same count is exposed through the data center's key-value provider, keyed by a JSON
        // string that names the source component.
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.emotionmall:get_package_count");
        final List<String> told = new ArrayList<String>();
        String key = "{\"source_component_id\":\"com.nd.social.emotionmall\"}";
        provider.addObserver(key, new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase kvData, String changedKey, String value) {
                told.add(value);
            }
        });
        // getInt returns the count, and by then the observer has been told the value once, as a
        // string, so told holds exactly one entry.
        assertEquals(before + 1, provider.getInt(key));
        assertEquals("[" + (before + 1) + "]", told.toString());
    }

    @Test
    public void availabilityComesFromTheOwnerCheck() {
        MapScriptable answer = event("emotionmall_check_emotion_available_async", "code", "[bee:002]");
        // For an available emotion, available is Boolean true and message is empty.
        assertEquals(true, answer.get("available"));
        assertEquals("", answer.get("message"));
        answer = event("emotionmall_check_emotion_available_async", "code", "[crown:01]");
        assertEquals("[crown:01]", answer.get("code"));
        assertEquals(false, answer.get("available"));
        assertEquals("Only VIPs can buy this", answer.get("message"));
        // An unknown code is reported as unavailable, with the missing-package message.
        answer = event("emotionmall_check_emotion_available_async", "code", "nosuch");
        assertEquals(false, answer.get("available"));
        assertEquals("This package does not exist", answer.get("message"));
    }

    @Test
    public void onlyThisComponentsPayResultsArePassedOn() {
        final List<Object> results = new ArrayList<Object>();
        EventBus.registerReceiver(new EventReceiver() {
            @Override
            public void onEvent(String eventName, Object data) {
                results.add(data);
            }
        }, "event_nd_payment_result");
        // A pay result from another source component is not re-posted on event_nd_payment_result.
        event("payment_event_pay_result", "source_component_id", "com.nd.social.vote", "code", "PAYMENT/PAY_SUCCESS");
        assertTrue(results.isEmpty());
        // A result for this component is passed on once, as a map that keeps the original code.
        event("payment_event_pay_result", "source_component_id", "com.nd.social.emotionmall", "code", "PAYMENT/PAY_CANCEL");
        assertEquals(1, results.size());
        assertEquals("PAYMENT/PAY_CANCEL", ((MapScriptable) results.get(0)).get("code"));
    }
}
