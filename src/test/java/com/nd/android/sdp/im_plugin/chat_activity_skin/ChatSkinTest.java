/*
 * Exercises the chat skin plug-in through its example activity. Logging in fetches the day's skin
 * file into the app's files folder only on Wi-Fi, and background choices are kept per user across
 * logout. Every test goes through open(), which signs out first. A test then sets the network,
 * logs in and waits half a second of device time before reading the screen.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.widget.CheckBox;

import com.nd.android.sdp.dm.utils.MD5Utils;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatSkinTest {
    private static final String EXAMPLE = "com.nd.android.sdp.im_plugin.chat_activity_skin.example.ChatSkinExampleActivity";

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    private static Device open() {
        Device device = new Device().launch();
        device.start(EXAMPLE, Collections.<String, String>emptyMap());
        // The plug-in's manager lives as long as the process: each test starts signed out of it.
        device.tap("Log out");
        return device;
    }

    @Test
    public void loginLoadsTodaysSkinOnWifiAndLogoutResetsTheUsersSettings() {
        Device device = open();
        device.network("wifi");
        device.tap("Log in");
        // The wait lets the fetch started by login finish before the screen text is read.
        device.waitFor(500);
        assertTrue(device.screen(), device.screen().contains("\"Skin: skin_today.png\""));
        device.tap("Today's skin");
        assertTrue(device.screen().contains("\"Today's skin: skin_today.png\""));

        device.tap("Backgrounds");
        device.tap("im_chat_skin_holiday");
        // The checkbox state is read straight from the view, so the tap itself toggled it before
        // the summary is checked.
        assertTrue(((CheckBox) device.top().findViewById(R.id.im_chat_skin_holiday)).isChecked());
        device.back();
        assertTrue(device.screen().contains("\"Birthday off, holiday on, friend off\""));

        // Logout clears the shown skin and the switches, but the next login brings the holiday
        // choice back, so the choice is stored for the user and not just dropped.
        device.tap("Log out");
        assertTrue(device.screen().contains("\"Skin: none\""));
        assertTrue(device.screen().contains("\"Birthday off, holiday off, friend off\""));
        device.tap("Log in");
        device.waitFor(500);
        assertTrue(device.screen().contains("\"Birthday off, holiday on, friend off\""));
        assertTrue(device.screen().contains("\"Skin: skin_today.png\""));
    }

    @Test
    public void skinsDownloadOnlyOnWifiAndAChangedFileIsFetchedAgain() throws Exception {
        Device device = open();
        device.tap("Log in");
        device.waitFor(500);
        device.tap("Today's skin");
        // With no Wi-Fi set, nothing is fetched: the screen says none yet and no file exists.
        assertTrue(device.screen(), device.screen().contains("\"Today's skin: none yet\""));
        assertFalse(new File(device.top().getFilesDir(), "im_chat_skin/skin_today.png").exists());

        device.network("wifi");
        device.tap("Log out");
        device.tap("Log in");
        device.waitFor(500);
        File file = new File(device.top().getFilesDir(), "im_chat_skin/skin_today.png");
        String md5 = MD5Utils.getFileMd5(file.getPath());
        // Overwrites the downloaded file so its MD5 no longer matches; after the next login the
        // original content must be back, so a changed file is downloaded again.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not the skin".getBytes());
        }
        device.tap("Log out");
        device.tap("Log in");
        device.waitFor(500);
        assertEquals(md5, MD5Utils.getFileMd5(file.getPath()));
        assertTrue(device.screen().contains("\"Skin: skin_today.png\""));
    }
}
