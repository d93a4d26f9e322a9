/*
 * Plays media through the video engine's example activity on a launched Device and checks the
 * state log that the activity prints, one line per state change, each holding a state name, a
 * number and an event. The states helper finds that log view by its position in the content
 * layout.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.ele.android.video.example.VideoEngineExampleActivity;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MPEngineTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void aLocalFileReportsPreparedPlayingBufferingAndCompleted() {
        Device device = new Device().launch();
        // The "seconds" extra asks for a two-second clip, and the three waits below add up to 2300
        // ms so that playback can run to completion.
        device.start(VideoEngineExampleActivity.class.getName(), Collections.singletonMap("seconds", "2"));
        device.tap("Play");
        device.waitFor(300);
        device.waitFor(1000);
        device.waitFor(1000);
        String states = states(device);
        assertTrue(states, states.contains("Preparing 1 prepared\nPlaying 16 started\n"));
        assertTrue(states, states.contains("Playing 20 playing"));
        // The device's clock stands still between steps while the 300 ms poll goes on: buffering.
        assertTrue(states, states.contains("Playing 17 buffering"));
        assertTrue(states, states.endsWith("Finish 48 completed"));
    }

    @Test
    public void aFileThatIsNotMediaEndsWithAnError() {
        Device device = new Device().launch();
        device.start(VideoEngineExampleActivity.class.getName(), Collections.singletonMap("path", "/nosuch/clip.mp4"));
        device.tap("Play");
        device.waitFor(300);
        // A path to no file is expected to end in an error state naming UNSUPPORTED.
        assertTrue(states(device), states(device).contains("Finish 50 error UNSUPPORTED"));
    }

    /**
     * Takes the log as the fifth child of the first view under the content frame; a layout change
     * that moves it breaks these casts or the lookup.
     */
    private static String states(Device device) {
        android.view.ViewGroup content = (android.view.ViewGroup) device.top().findViewById(android.R.id.content);
        TextView states = (TextView) ((LinearLayout) content.getChildAt(0)).getChildAt(4);
        return states.getText().toString();
    }
}
