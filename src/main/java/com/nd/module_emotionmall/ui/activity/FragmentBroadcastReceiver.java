/*
 * Broadcast receiver that passes each received intent to every main list fragment held by an
 * EmotionMallListActivity, not just the visible page.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.module_emotionmall.ui.fragment.EmotionMallMainListFragment;
import com.nd.sdp.imapp.fix.Hack;

class FragmentBroadcastReceiver extends BroadcastReceiver {

    final EmotionMallListActivity activity;

    FragmentBroadcastReceiver(EmotionMallListActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null or empty fragment list means there is nothing to notify. Null entries and
        // fragments of other types are skipped, so the loop never casts the wrong type.
        if (activity.fragments != null && activity.fragments.size() > 0) {
            for (int i = 0; i < activity.fragments.size(); i++) {
                Fragment fragment = activity.fragments.get(i);
                if (fragment != null && fragment instanceof EmotionMallMainListFragment) {
                    ((EmotionMallMainListFragment) fragment).onEmotionUpdated(context, intent);
                }
            }
        }
    }
}
