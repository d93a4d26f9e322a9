/*
 * Opens a chat by class name. start puts the conversation id, the contact id and the chat
 * fragment's class name into the intent. onCreate instantiates that fragment with all of the
 * intent's extras as its arguments and places it in the content view.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.module_im.im.fragment.ChatFragment;

/**
 * Hosts a conversation's chat fragment: extras conversation_id, contact_id and fragment (the
 * class name of the conversation's chat fragment).
 */
public class ChatActivity extends FragmentActivity {

    public static void start(Context context, String conversationId, String contactId, Class<? extends ChatFragment> fragment) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("conversation_id", conversationId)
                .putExtra("contact_id", contactId).putExtra("fragment", fragment.getName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreate the fragment manager restores the existing fragment. A new one is added
        // only on first creation; otherwise a fresh fragment would replace the restored one.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
