/*
 * Sends analytics operations to the data analytics component as device events and checks what
 * reaches the analytics SDK by reading the messages logged under its tag in Robolectric's
 * ShadowLog. The analytics and map helpers build and send each event's parameter map. The reports
 * helper collects the logged messages in order, so each test compares a slice or the tail of that
 * list. LocalServer is started once for the class, and a fresh Device is launched before each
 * test.
 */
package com.nd.sdp.android.module.dataanalytics;

import android.webkit.WebView;

import com.nd.sdp.android.module.dataanalytics.umeng.demo.WebviewAnalytic;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import localserver.LocalServer;
import runtool.Device;

import org.junit.Before;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataAnalyticsComponentTest {
    private Device device;

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Before
    public void launch() {
        // Launched before every test, so each test drives its own device.
        device = new Device().launch();
    }

    @Test
    public void eachOperationReachesTheAnalyticsSdk() {
        // Launching can already log reports, so the count is taken first and only the messages
        // logged after it are compared.
        int before = reports().size();
        analytics(map("operate_name", "onResume"));
        analytics(map("operate_name", "onPause"));
        analytics(map("operate_name", "onPageStart", "operate_param", "page_a"));
        analytics(map("operate_name", "onPageEnd", "operate_param", "page_a"));
        analytics(map("operate_name", "onEvent", "operate_param", "click_a"));
        // ONEVENT in capitals is expected to report as onEvent, with operate_param_map_value
        // turned into a subEventId map.
        analytics(map("operate_name", "ONEVENT", "operate_param", "click_b", "operate_param_map_value", "sub"));
        analytics(map("operate_name", "onEventValue", "operate_param", "buy", "operate_param_map", map("item", "pen"),
                "operate_param_value", 3));
        analytics(map("operate_name", "openActivityDurationTrack", "operate_param", false));
        analytics(map("operate_name", "onKillProcess"));
        // The expected list ends at onKillProcess, so an onPageStart whose param is the number 7
        // and an unknown operation name are both expected to report nothing.
        analytics(map("operate_name", "onPageStart", "operate_param", 7));
        analytics(map("operate_name", "noSuchOperation"));
        List<String> reports = reports().subList(before, reports().size());
        String main = "com.nd.component.MainContainerActivity";
        assertEquals(List.of("onResume " + main, "onPause " + main, "onPageStart page_a", "onPageEnd page_a",
                "onEvent click_a", "onEvent click_b {subEventId=sub}", "onEventValue buy {item=pen} value=3",
                "openActivityDurationTrack false", "onKillProcess"), reports);
    }

    @Test
    public void aRegisteredHandlerShapesOnEventValueMaps() {
        // Registers a handler whose beforeEvent copies the event map, adds the operation name
        // under "by" and returns the copy to be reported, leaving the caller's map as it was.
        device.event("appfactory_data_analytics_register_handler", map("handler", new IDataAnalysisComponentHandler() {
            @Override
            public Object beforeEvent(String operateName, Object param) {
                Map<String, String> shaped = new HashMap<String, String>((Map<String, String>) param);
                shaped.put("by", operateName);
                return shaped;
            }
        }));
        // Without operate_param_value, this onEventValue is expected to report as plain onEvent,
        // both here and after the handler is removed.
        analytics(map("operate_name", "onEventValue", "operate_param", "buy", "operate_param_map", map("item", "ink")));
        analytics(map("operate_name", "onEvent", "operate_param", "plain"));
        List<String> reports = reports();
        assertEquals(List.of("onEvent buy {item=ink, by=onEventValue}", "onEvent plain"),
                reports.subList(reports.size() - 2, reports.size()));

        // Registering with an empty map, which has no handler entry, is expected to drop the
        // earlier handler, so the next report carries the map unchanged.
        device.event("appfactory_data_analytics_register_handler", map());
        analytics(map("operate_name", "onEventValue", "operate_param", "buy", "operate_param_map", map("item", "ink")));
        assertEquals("onEvent buy {item=ink}", reports().get(reports().size() - 1));
    }

    @Test
    public void demoPageLoadsItsPageWithTheAnalyticsBridge() {
        // Starts the demo page with no extras. It is expected to load the bundled demo.html,
        // expose a JavaScript interface under the analytics tag name, and report its page start
        // before its own onResume.
        device.start(WebviewAnalytic.class.getName(), Collections.<String, String>emptyMap());
        WebView webView = (WebView) device.top().findViewById(android.nd.com.dataanalytics.R.id.webview);
        assertEquals("file:///android_asset/demo.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("MobclickAgent"));
        List<String> reports = reports();
        assertEquals(List.of("onPageStart WebViewPage", "onResume " + WebviewAnalytic.class.getName()),
                reports.subList(reports.size() - 2, reports.size()));
    }

    private void analytics(MapScriptable param) {
        device.event("appfactory_data_analytics_event", param);
    }

    /**
     * Keys sit at even positions with their values right after them, so map("a", 1) puts a to 1.
     * An odd count throws at keysAndValues[i + 1], and a non-String key fails the cast. Values can
     * themselves be maps, as with operate_param_map.
     */
    private static MapScriptable map(Object... keysAndValues) {
        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Builds a new list on each call from every message logged under the analytics tag, oldest
     * first, so a later call sees a longer list.
     */
    private static List<String> reports() {
        List<String> reports = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            reports.add(item.msg);
        }
        return reports;
    }
}
