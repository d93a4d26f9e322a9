/*
 * Listens on the EventBus for the management activity and refreshes its current fragment only when
 * the event name equals actionRefreshMenu; it ignores other events and the argument.
 */
package com.nd.module_emotionmall.ui.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;

class ManagementRefreshReceiver implements EventReceiver {
    final EmotionManagementActivity activity;

    ManagementRefreshReceiver(EmotionManagementActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String event, Object args) {
        if (EmotionManagementActivity.actionRefreshMenu.equals(event)) {
            activity.refreshCurrentFragment();
        }
    }
}
