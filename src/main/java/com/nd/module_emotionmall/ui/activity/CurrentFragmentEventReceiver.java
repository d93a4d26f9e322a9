/*
 * Event-bus receiver that forwards each event only to the page the list activity's pager is
 * showing, and only when that page is a main list fragment.
 */
package com.nd.module_emotionmall.ui.activity;

import android.support.v4.app.Fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.ui.fragment.EmotionMallMainListFragment;
import com.nd.sdp.imapp.fix.Hack;

class CurrentFragmentEventReceiver implements EventReceiver {

    final EmotionMallListActivity activity;

    CurrentFragmentEventReceiver(EmotionMallListActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onEvent(String eventType, Object data) {
        // The pager index is used directly as an index into fragments, so fragments must keep the
        // same order as the pager's pages.
        int curIndex = activity.viewPager.getCurrentItem();
        Fragment fragment = activity.fragments.get(curIndex);
        if (fragment != null && fragment instanceof EmotionMallMainListFragment) {
            ((EmotionMallMainListFragment) fragment).onDownloadEvent(eventType, data);
        }
    }
}
