/*
 * Shows three check boxes for the chat-background switches. onCreate fills them from the stored
 * config in ChatBackgroundStore, and each toggle writes the new value back at once for the current
 * user.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatBackgroundStore;
import com.nd.android.sdp.im_plugin.chat_activity_skin.R;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user's chat-background switches (birthday, holiday and friend backgrounds),
 * each kept at once in the user's preferences.
 */
public class ChatBackgroundConfigActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatBackgroundConfigActivity.class);
        // An application or service context has no task to join, so starting from one needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_skin_activity_config);
        ChatBackgroundConfig config = ChatBackgroundStore.INSTANCE.getConfig();
        bind(R.id.im_chat_skin_birthday, config.isBirthSet());
        bind(R.id.im_chat_skin_holiday, config.isHolidySet());
        bind(R.id.im_chat_skin_friend, config.isFriendSet());
    }

    /**
     * The box is set before the listener is attached. In the other order, onCheckedChanged would
     * run during setup and write each stored value again.
     */
    private void bind(int id, boolean checked) {
        CheckBox box = (CheckBox) findViewById(id);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The uid is read from the current signed-in user on every toggle and turned into a String
        // by concatenation.
        String uid = "" + UCManager.getInstance().getCurrentUser().getUser().getUid();
        if (button.getId() == R.id.im_chat_skin_birthday) {
            ChatBackgroundStore.INSTANCE.setBirthEnabled(this, uid, checked);
        } else if (button.getId() == R.id.im_chat_skin_holiday) {
            ChatBackgroundStore.INSTANCE.setHolidayEnabled(this, uid, checked);
        } else {
            ChatBackgroundStore.INSTANCE.setFriendEnabled(this, uid, checked);
        }
    }
}
