/*
 * Fetches the installed emoticon package count asynchronously. A click subscribes an
 * InstalledCountSubscriber to the Observable returned by MainActivity.createCountObservable, after
 * RxSchedulers.applySchedulers is applied. That subscriber then toasts the count on this
 * listener's activity.
 */
package com.nd.module_emotionmall;

import android.app.Activity;
import android.view.View;

import com.nd.module_emotionmall.common.RxSchedulers;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取已安装表情包数量按钮点击事件
 */
class InstalledCountClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Activity activity;

    InstalledCountClickListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        //触发数据订阅事件,获取已安装表情包数量
        InstalledCountSubscriber subscriber = new InstalledCountSubscriber(this);
        mainActivity.createCountObservable().compose(RxSchedulers.<Integer>applySchedulers()).subscribe(subscriber);
    }
}
