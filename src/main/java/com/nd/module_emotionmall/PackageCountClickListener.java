/*
 * Gets the installed package count through a second route, the app event fired in
 * PackageCountOnSubscribe. A click creates that observable, subscribes it on a new thread and
 * delivers results on the Android main thread. The results go to PackageCountSubscriber for
 * display.
 */
package com.nd.module_emotionmall;

import android.app.Activity;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取已安装表情包数量 (另一套接口)
 */
class PackageCountClickListener implements View.OnClickListener {

    final MainActivity mainActivity;
    final Activity activity;

    PackageCountClickListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        PackageCountSubscriber subscriber = new PackageCountSubscriber(this);
        Observable.create(new PackageCountOnSubscribe(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
