/*
 * Hosts the chat-background skin plug-in on a bare screen: buttons pass it login and logout, ask
 * it for today's skin path and open its settings, and a line shows its three background switches.
 * The plug-in is set up with onAfterInit before the callback is added. When it hands the callback
 * a skin path, the work is posted to the main thread, the file becomes the screen's background,
 * and the plug-in is told the skin loaded. The switch line is rebuilt after login, after logout
 * and on each resume.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.example;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatActivitySkinFunction;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;

import java.io.File;

/**
 * Example host of the chat-background skin plug-in, as the IM component (not in the app) hosts
 * it: the plug-in is set up at start (onAfterInit, the host's callback); buttons send it the
 * user's login and logout, ask for today's skin and open its settings. The skin the plug-in hands
 * the callback becomes this screen's background, and its file name shows.
 */
public class ChatSkinExampleActivity extends Activity {
    /**
     * The single plug-in instance that every button, the callback and the switch line talk to.
     */
    private final IChatActivitySkinFunction plugin = new ChatActivitySkinFunction();
    /**
     * Bound to the main looper, so loadSkin's view changes run on the UI thread whichever thread
     * the plug-in calls it from.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private LinearLayout root;
    private TextView skin;
    private TextView switches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        skin = new TextView(this);
        skin.setText("Skin: none");
        switches = new TextView(this);
        root.addView(skin);
        root.addView(switches);
        button("Log in", new Runnable() {
            public void run() {
                plugin.onLoginEvent();
                showSwitches();
            }
        });
        button("Today's skin", new Runnable() {
            public void run() {
                String path = plugin.getTodaySkinPath();
                // A null path means the plug-in has no skin for today yet; otherwise only the file
                // name shows, e.g. a path ending in /skins/spring.png shows "spring.png".
                skin.setText("Today's skin: " + (path == null ? "none yet" : new File(path).getName()));
            }
        });
        button("Backgrounds", new Runnable() {
            public void run() {
                plugin.startConfigActivity(ChatSkinExampleActivity.this);
            }
        });
        button("Log out", new Runnable() {
            public void run() {
                plugin.onLogoutEvent();
                // Clearing the background here keeps a logged-out screen from showing the previous
                // user's skin.
                root.setBackground(null);
                skin.setText("Skin: none");
                showSwitches();
            }
        });
        setContentView(root);
        plugin.onAfterInit();
        plugin.addCallback(new IChatActivitySkinFunction.IIMCallback() {
            @Override
            public void loadSkin(final String path) {
                main.post(new Runnable() {
                    public void run() {
                        // Drawable.createFromPath returns null when the file can't be decoded,
                        // which leaves the screen with no background.
                        root.setBackground(Drawable.createFromPath(path));
                        skin.setText("Skin: " + new File(path).getName());
                        // Success is reported to the plug-in only after the background has been
                        // set.
                        plugin.onLoadSkinSuccess(path);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the switches on resume picks up changes made in the settings screen that the
        // Backgrounds button opens.
        showSwitches();
    }

    private void showSwitches() {
        ChatBackgroundConfig config = plugin.getChatBackgroundConfig();
        switches.setText("Birthday " + onOff(config.isBirthSet()) + ", holiday " + onOff(config.isHolidySet())
                + ", friend " + onOff(config.isFriendSet()));
    }

    private static String onOff(boolean on) {
        return on ? "on" : "off";
    }

    private void button(String text, final Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
        root.addView(button);
    }
}
