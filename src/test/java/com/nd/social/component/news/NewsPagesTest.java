package com.nd.social.component.news;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.social.component.news.activity.NewsPraisersActivity;
import com.nd.social.component.news.activity.NewsTopicActivity;
import com.nd.social.component.news.activity.TabNewsActivity;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsPagesTest {
    private static final String PAGES = "file:///android_asset/webapp/app/mobile/";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void categoryTabsLoadTheirListsAndPullingUpdatesThePage() {
        Device device = new Device().launch();
        // open goes through AppFactory.goPage and then settles, so the started activity is already
        // on Device's stack.
        device.open("cmp://com.nd.social.news/newsList");
        device.waitFor(300);
        assertEquals(TabNewsActivity.class, device.top().getClass());
        ShadowWebView page = shadowOf(webView(device));
        // The opened URL has no query, yet the page gets gid, grade and the first category's name
        // and id.
        assertEquals(PAGES + "newsList.html?gid=481036337156&grade=0&classificationName=Campus&categoryId=notices",
                page.getLastLoadedUrl());
        // getJavascriptInterface gives null for a name never added; the name is used as the
        // failure message.
        for (String object : new String[]{"JsHttpRequest", "JsSaveSp", "ndplatform", "jsConfigTools", "AnlysisTools", "JsCommonService"}) {
            assertNotNull(object, page.getJavascriptInterface(object));
        }

        device.tap("Events");
        assertTrue(shadowOf(webView(device)).getLastLoadedUrl().endsWith("&classificationName=Campus&categoryId=events"));
        device.tap("Pull down to refresh");
        // A pull does not reload the page; it runs a script call, which becomes the last loaded
        // URL.
        assertEquals("javascript:onWebviewWillUpdate()", shadowOf(webView(device)).getLastLoadedUrl());

        device.tap("Campus map");
        // This category loads an outside http address instead of an asset page.
        assertEquals("http://maps.campus.example/main", shadowOf(webView(device)).getLastLoadedUrl());
        device.tap("Alumni");
        assertTrue(shadowOf(webView(device)).getLastLoadedUrl().endsWith("&classificationName=Alumni&categoryId=stories"));
    }

    @Test
    public void aGroupWithoutNewsShowsTheEmptyIndex() {
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.news/newsList?gid=999");
        device.waitFor(300);
        // If news_index_empty is missing from the top activity, findViewById gives null and the
        // assertion fails with a NullPointerException.
        assertEquals(View.VISIBLE, device.top().findViewById(com.nd.social.news.R.id.news_index_empty).getVisibility());
        assertEquals(View.GONE, device.top().findViewById(com.nd.social.news.R.id.nct_category).getVisibility());
    }

    @Test
    public void praisersAndTopicPagesLoadWithTheirObjectsAndUpdateOnPull() {
        Device device = new Device().launch();
        device.open("cmp://com.nd.social.news/praisers?newsid=1");
        assertEquals(NewsPraisersActivity.class, device.top().getClass());
        ShadowWebView page = shadowOf(webView(device));
        assertEquals(PAGES + "praisers.html?gid=481036337156&grade=0&newsid=1", page.getLastLoadedUrl());
        for (String object : new String[]{"jsConfigTools", "jscallusericon", "JsCommonService"}) {
            assertNotNull(object, page.getJavascriptInterface(object));
        }
        device.tap("Pull down to refresh");
        // The praisers page's update call ends with a semicolon and the list and topic pages'
        // calls do not, so each comparison is exact for its page.
        assertEquals("javascript:onWebviewWillUpdate();", page.getLastLoadedUrl());

        // The topic activity is started over the praisers page; top() is the new one.
        device.open("cmp://com.nd.social.news/topic?topicid=1");
        assertEquals(NewsTopicActivity.class, device.top().getClass());
        page = shadowOf(webView(device));
        assertEquals(PAGES + "topic.html?gid=481036337156&grade=0&topicid=1", page.getLastLoadedUrl());
        device.tap("Pull down to refresh");
        assertEquals("javascript:onWebviewWillUpdate()", page.getLastLoadedUrl());
    }

    private static WebView webView(Device device) {
        return find(device.top().getWindow().getDecorView());
    }

    private static WebView find(View view) {
        // isShown needs the view and each ancestor to be visible, so web views of hidden tabs are
        // skipped; the first match in depth-first order wins.
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
