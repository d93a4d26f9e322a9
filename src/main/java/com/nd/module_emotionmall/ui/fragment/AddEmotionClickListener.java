/*
 * Opens the emotion mall list when the add-emotion button is pressed, passing the management
 * pager's current page so the list starts on the matching page.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.sdp.imapp.fix.Hack;

class AddEmotionClickListener implements View.OnClickListener {

    final EmotionManagementFragment fragment;

    AddEmotionClickListener(EmotionManagementFragment fragment) {
        this.fragment = fragment;
        // Never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // Does nothing when the fragment is detached, hosted by a different activity, or the pager
        // is not yet set, so getCurrentItem is never called on a null pager.
        if (activity != null && activity instanceof EmotionManagementActivity && ((EmotionManagementActivity) activity).viewPager != null) {
            EmotionManagementActivity management_Act = (EmotionManagementActivity) activity;
            EmotionMallListActivity.startWithPage(fragment.getActivity(), management_Act.viewPager.getCurrentItem());
        }
    }
}
