/*
 * Receiver owned by the management fragment that reloads the fragment's category when the
 * collect-updated action arrives and ignores every other action. It reads categoryId when the
 * broadcast arrives, so it uses whatever category the fragment holds at that moment.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

class CollectUpdateReceiver extends BroadcastReceiver {

    final EmotionManagementFragment fragment;

    CollectUpdateReceiver(EmotionManagementFragment fragment) {
        this.fragment = fragment;
        // Never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.nd.social.emotion.collect.updated".equals(intent.getAction())) {
            fragment.loadEmotions(fragment.categoryId);
        }
    }
}
