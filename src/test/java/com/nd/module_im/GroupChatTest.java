/*
 * Opens group chats of the example app on a Device and checks the resulting screen: title, level
 * label, receipts and mentions, the tool list, file sending by role, and the member list. A chat
 * is opened either by tapping a conversation in the list or by starting the chat activity straight
 * from intent extras. Each test launches its own Device, and the local server is started once
 * before them. One check reads the IM SDK's local group store to see that group 1001 is held there
 * once its chat is open.
 */
package com.nd.module_im;

import localserver.LocalServer;
import runtool.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private static final String LIST = "com.nd.module_im.example.ConversationListExampleActivity";

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    /**
     * Launches a device, shows the conversation list with no extras and taps the row with the
     * group's name, which leaves that group chat on top.
     */
    private static Device open(String group) {
        Device device = new Device().launch();
        device.start(LIST, Collections.<String, String>emptyMap());
        device.tap(group);
        return device;
    }

    @Test
    public void groupChatShowsTheGroupItsReceiptsAndMentionsAndBlocksFilesWithoutTheRole() {
        Device device = open("Class of 2010");
        String screen = device.screen();
        assertTrue(screen, screen.contains("#im_chat_title \"Class of 2010\""));
        assertTrue(screen.contains("\"Lv 3 Silver\""));
        // Besides the screen, the group must be found in the SDK's local groups under gid 1001.
        assertNotNull(_IMManager.instance.getMyGroups().getLocalGroupByGid(1001));
        // Receipts reach the messages that mention someone, also after one that mentions nobody.
        assertTrue(screen.contains("\"20002: @Li Lei can you bring the banner? (2 unread)\""));
        assertTrue(screen.contains("\"20001: @Lin Tao bring the photos (3 unread)\""));
        assertTrue(screen.contains("\"1 message mentions you\""));
        // Tapping the tip dismisses it, so the next screen dump has no mention line.
        device.tap("im_chat_tip");
        assertFalse(device.screen().contains("mentions you"));

        device.tap("im_chat_tools");
        assertTrue(device.screen().contains("\"Tools: Job search, Check-in, Approval, Back office, Schedule, Call, Blackboard\""));
        // The input holds a file path that im_chat_send_file uses. This group refuses files for
        // the user's role, so a toast appears and no file row is added.
        device.type("im_chat_input", "/sdcard/photos.zip");
        device.tap("im_chat_send_file");
        assertTrue(device.screen().contains("toast: Your role in this group may not send files"));
        assertFalse(device.screen().contains("photos.zip"));
        device.type("im_chat_input", "Banner is ready");
        device.tap("im_chat_send");
        assertTrue(device.screen().contains("\"20001: Banner is ready\""));

        device.menu("Settings");
        assertTrue(device.screen().contains("\"Members (4): Li Lei, Han Meimei, Lin Tao, Jim Green\""));
    }

    @Test
    public void anAdminSendsFilesInARecommendedGroupWithoutCallsAndAnEmptyTextIsRefused() {
        Device device = open("Reunion committee");
        assertTrue(device.screen().contains("\"Lv 1 Bronze\""));
        device.tap("im_chat_tools");
        assertTrue(device.screen().contains("\"Tools: none\""));
        device.type("im_chat_input", "/sdcard/budget.xlsx");
        device.tap("im_chat_send_file");
        assertTrue(device.screen().contains("\"20001: [File] budget.xlsx\""));
        // Right after the file send, the plain send finds no text in the input and is refused with
        // a toast.
        device.tap("im_chat_send");
        assertTrue(device.screen().contains("toast: A message needs some text"));
    }

    @Test
    public void aGroupChatOpenedByConversationAloneFindsItsGroupThroughTheEntityGroup() {
        Device device = new Device().launch();
        // The conversation id and the fragment class name are the only extras, and no group id is
        // passed, so the chat must find the group from the conversation.
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("conversation_id", "grp-1002");
        extras.put("fragment", "com.nd.module_im.im.fragment.ChatFragment_Group");
        device.start("com.nd.module_im.im.activity.ChatActivity", extras);
        assertTrue(device.screen(), device.screen().contains("#im_chat_title \"Reunion committee\""));
        assertTrue(device.screen().contains("\"Lv 1 Bronze\""));
        device.menu("Settings");
        assertTrue(device.screen().contains("\"Members (2): Li Lei, Wei Zhang\""));
    }
}
