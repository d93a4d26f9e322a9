/*
 * Opens the emotion collection screen on click by passing the stored activity to
 * EmotionCollectionActivity.start. No data is passed besides that context.
 */
package com.nd.module_emotionmall;

import android.app.Activity;
import android.view.View;

import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的收藏按钮点击事件
 */
class EmotionCollectionClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Activity activity;

    EmotionCollectionClickListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        EmotionCollectionActivity.start(activity);
    }
}
