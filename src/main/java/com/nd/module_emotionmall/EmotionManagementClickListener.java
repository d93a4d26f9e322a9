/*
 * Shows the emotion management screen on click. It builds an explicit Intent for
 * EmotionManagementActivity with the stored activity as context, then launches it through
 * MainActivity.startActivity.
 */
package com.nd.module_emotionmall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表情管理按钮点击事件
 */
class EmotionManagementClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Activity activity;

    EmotionManagementClickListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        //显示表情管理页面
        Intent intent = new Intent(activity, EmotionManagementActivity.class);
        // The intent's context comes from activity but the launch goes through mainActivity, so
        // both constructor arguments must be set for a click to work.
        mainActivity.startActivity(intent);
    }
}
