/*
 * Checks that the WeChat sign-in callback screen hands its auth token to third-party sign-in and
 * then closes. After the screen starts with the token extra, the main container must be on top,
 * and the first ThirdLoginManager log line must carry the token.
 */
package com.nd.app.factory.zhjgst.wxapi;

import com.nd.component.MainContainerActivity;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        // One local server serves every test in the class.
        LocalServer.start();
    }

    @Test
    public void weChatCallbackGoesToThirdPartySignInAndTheScreenCloses() {
        Device device = new Device().launch();
        device.start(WXEntryActivity.class.getName(), Collections.singletonMap("_wxapi_sendauth_resp_token", "c0de"));
        assertEquals(MainContainerActivity.class, device.top().getClass());
        String handled = ShadowLog.getLogsForTag("ThirdLoginManager").get(0).msg;
        assertTrue(handled, handled.contains("_wxapi_sendauth_resp_token=c0de"));
    }
}
