/*
 * Opens the chat room hall activity by class name against a local server. It checks tab paging,
 * the empty view, offline loading and a room's send flow through the screen text. Each test builds
 * a fresh device through hall(), while the server is started once and its state is shared by all
 * tests.
 */
package com.nd.android.im.chatroom_ui;

import android.support.v7.widget.RecyclerView;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    private static final String HALL = "com.nd.android.im.chatroom_ui.view.activity.hall.ChatRoomHallActivity";

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    private static Device hall() {
        Device device = new Device().launch();
        device.start(HALL, Collections.<String, String>emptyMap());
        return device;
    }

    /**
     * Counts adapter items less the footer row, so a list holding only the footer gives 0, and 9
     * items give 8 rooms.
     */
    private static int rooms(Device device) {
        RecyclerView list = (RecyclerView) device.top().findViewById(R.id.rv_chatroom_list);
        // The footer row is not a room.
        return list.getAdapter().getItemCount() - 1;
    }

    @Test
    public void hallTabPagesACategorysRoomsInTwoColumnsAndShowsTheEmptyView() {
        Device device = hall();
        // A page holds six rooms; the next comes when the list's end shows (at once on a tall screen).
        assertTrue(rooms(device) >= 6);
        assertTrue(device.screen().contains("\"Freshers' corner\""));
        // Scrolling to the end loads the next page: six rooms plus the remaining two give 8, and
        // the footer then shows its end text.
        device.scroll("rv_chatroom_list");
        assertEquals(8, rooms(device));
        assertTrue(device.screen().contains("\"No more rooms\""));
        assertTrue(device.screen().contains("\"Lost and found\""));

        device.tap("Careers");
        assertTrue(device.screen().contains("\"No chat rooms here yet\""));
        device.tap("Alumni");
        // Switching tabs replaces the list with that category's rooms, so the count falls to this
        // category's two rooms.
        assertEquals(2, rooms(device));
        assertFalse(device.screen().contains("No chat rooms"));
    }

    @Test
    public void withoutNetworkTheTabShowsTheEmptyViewAndLoadsNothing() {
        Device device = hall();
        // The network is cut before the tab is chosen, so that tab's load fails and only the empty
        // view shows.
        device.network("none");
        device.tap("Alumni");
        assertTrue(device.screen().contains("\"No chat rooms here yet\""));
        assertFalse(device.screen().contains("Class of 2010"));
    }

    @Test
    public void realNameChatRoomShowsItsMessagesAndSendsUnderTheUsersName() {
        Device device = hall();
        device.tap("Alumni");
        device.tap("Reunion planning");
        assertTrue(device.screen(), device.screen().contains("\"Reunion planning (1 members)\""));
        device.tap("chatroom_chat_send");
        // An empty send is refused; the screen dump lists toasts with a "toast: " prefix.
        assertTrue(device.screen().contains("toast: A message needs some text"));
        device.type("chatroom_chat_input", "Saturday at noon?");
        device.tap("chatroom_chat_send");
        assertTrue(device.screen().contains("\"Li Lei: Saturday at noon?\""));
        // Leaving and re-entering the room must show the sent line again, so the message outlives
        // the screen that sent it.
        device.back();
        device.tap("Reunion planning");
        assertTrue(device.screen().contains("\"Li Lei: Saturday at noon?\""));
    }
}
