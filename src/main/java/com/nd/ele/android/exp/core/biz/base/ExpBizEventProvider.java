/*
 * Static helpers that post the exam module's submit and question-position events on the shared
 * EventBus, so senders do not repeat the event names.
 */
package com.nd.ele.android.exp.core.biz.base;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * 通用的事件传递类
 */
public class ExpBizEventProvider {

    public static void postAutoSubmit() {
        EventBus.postEvent("ele.exp.core.ON_AUTO_SUBMIT_PAPER");
    }

    public static void postManualSubmit() {
        EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
    }

    public static void postNoConfirmSubmit() {
        EventBus.postEvent("ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER");
    }

    public static void postChangePosition(int position) {
        // The position is sent as the event's payload with the name.
        EventBus.postEvent("ele.exp.core.CHANGE_QUIZ_POSITION", position);
    }
}
