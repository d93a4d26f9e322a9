package com.nd.component;

import android.widget.TextView;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainComponentTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void startOpensTheConfiguredTabs() {
        Device device = new Device().launch();
        assertEquals(MainContainerActivity.class, device.top().getClass());
        device.tap("Chats");
        assertEquals("Page not available: cmp://com.nd.social.im/chat_list", ShadowToast.getTextOfLatestToast());
        System.out.println(System.getProperty("service.base") + " " + com.nd.sdp.android.inviting.ServerUrlHolder.getInstance().getServerUrl());
    }
}
