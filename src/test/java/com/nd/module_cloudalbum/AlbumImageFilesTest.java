/*
 * Robolectric tests for saving an album image: an example activity is started with extras naming
 * the image source and the file name, and Save is tapped. The tests then check for the file under
 * Cloudalbum on external storage, the media-scanner broadcast and the toast, and that a source
 * that cannot be loaded leaves no file behind.
 */
package com.nd.module_cloudalbum;

import android.content.Intent;
import android.net.Uri;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumImageFilesTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void savingAnImageCopiesItIntoTheAlbumAndScansIt() {
        Device device = new Device().launch();
        Map<String, String> extras = new HashMap<>();
        extras.put("src", "v1-cover");
        extras.put("name", "reunion");
        // The name extra decides the file: "reunion" becomes Cloudalbum/reunion.jpg.
        device.start("com.nd.module_cloudalbum.example.AlbumSaveExampleActivity", extras);
        device.tap("Save");
        // The save completes asynchronously, so the test waits before checking the file and the
        // broadcasts.
        device.waitFor(300);

        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "Cloudalbum/reunion.jpg");
        assertTrue(saved.length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is the scan request, and its data is the saved file's URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertEquals("Image saved to " + saved, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anImageThatCannotBeLoadedIsNotSaved() {
        Device device = new Device().launch();
        // Only a source is given, and it cannot be loaded.
        device.start("com.nd.module_cloudalbum.example.AlbumSaveExampleActivity", Collections.singletonMap("src", "no-such-image"));
        device.tap("Save");
        device.waitFor(300);
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        assertTrue(device.screen().contains("Not saved"));
        // The check passes when the Cloudalbum directory is either missing or empty.
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "Cloudalbum").exists()
                && new File(android.os.Environment.getExternalStorageDirectory(), "Cloudalbum").list().length > 0);
    }
}
