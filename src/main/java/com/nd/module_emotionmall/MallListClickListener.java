/*
 * Click handler that opens EmotionMallListActivity. MainActivity passes itself as both constructor
 * arguments, so the intent's context and the activity that starts it are the same instance.
 */
package com.nd.module_emotionmall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;

class MallListClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Activity activity;

    MallListClickListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.startActivity(new Intent(activity, EmotionMallListActivity.class));
    }
}
