/*
 * Opens the emotion display screen on click for one fixed sample. Package "bee" and emotion code
 * "[bee:01]" are passed to EmotionShowActivity.start together with the stored activity.
 */
package com.nd.module_emotionmall;

import android.app.Activity;
import android.view.View;

import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表情展示按钮点击事件
 */
class EmotionShowClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Activity activity;

    EmotionShowClickListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        EmotionShowActivity.start(activity, "bee", "[bee:01]");
    }
}
