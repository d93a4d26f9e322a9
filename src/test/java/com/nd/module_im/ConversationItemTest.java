/*
 * Drives the conversation list example screen on a Device and checks the order and text of its
 * rows, both at start and after a message is sent in one group chat. rows reads the adapter items
 * of the list under the content frame as strings. name cuts each string at its first colon, and
 * row looks a string up by that name. The local server is started once for the class, before the
 * test runs.
 */
package com.nd.module_im;

import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConversationItemTest {
    private static final String LIST = "com.nd.module_im.example.ConversationListExampleActivity";

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    /**
     * Assumes the first child of the content frame is the ListView. Each row is String.valueOf of
     * the adapter item, so a null item becomes "null", and name then throws on it.
     */
    private static List<String> rows(Device device) {
        ListView list = (ListView) ((ViewGroup) device.top().findViewById(android.R.id.content)).getChildAt(0);
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    /**
     * Returns the first row whose name matches exactly, so with duplicate names the earlier row
     * wins. A missing name fails the test, and the message lists every row.
     */
    private static String row(List<String> rows, String name) {
        for (String row : rows) {
            if (name(row).equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows);
    }

    /**
     * Takes the text before the first colon: "Lin Tao: [Draft] About the photos..." gives "Lin
     * Tao". A row with no colon throws StringIndexOutOfBoundsException, since indexOf returns -1.
     */
    private static String name(String row) {
        return row.substring(0, row.indexOf(':'));
    }

    @Test
    public void itemsShowTheirLatestStateInSortKeyOrderAndFollowNewMessages() {
        Device device = new Device().launch();
        device.start(LIST, Collections.<String, String>emptyMap());
        List<String> rows = rows(device);
        // End time first, then the official account, the pinned group, then by draft or message time.
        assertEquals("Wei Zhang", name(rows.get(0)));
        assertEquals("Alumni News", name(rows.get(1)));
        assertEquals("Class of 2010 [pinned]", name(rows.get(2)));
        // Only the relative order of these two is checked, since their exact positions below the
        // pinned rows are not fixed by the test.
        assertTrue(rows.indexOf(row(rows, "Lin Tao")) < rows.indexOf(row(rows, "Han Meimei")));
        assertTrue(rows.get(1).startsWith("Alumni News: Spring newsletter is out "));
        assertTrue(row(rows, "Lin Tao").startsWith("Lin Tao: [Draft] About the photos... "));

        device.tap("Reunion committee");
        device.type("im_chat_input", "Venue booked");
        device.tap("im_chat_send");
        device.back();
        // rows returns a new list of strings, so the list must be read again after the wait to see
        // the update.
        device.waitFor(1000);
        rows = rows(device);
        // The newest message's time puts the group above the older chats; the pinned keys stay above.
        assertEquals("Class of 2010 [pinned]", name(rows.get(2)));
        assertTrue(rows.get(3), rows.get(3).startsWith("Reunion committee: Venue booked "));
    }
}
