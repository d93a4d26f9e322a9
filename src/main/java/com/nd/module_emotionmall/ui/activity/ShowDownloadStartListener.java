/*
 * Starts the download of the package captured at construction and then refreshes
 * EmotionShowActivity. The package is read from this listener's own field, not from the activity.
 */
package com.nd.module_emotionmall.ui.activity;

import android.text.TextUtils;

import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.sdp.imapp.fix.Hack;

class ShowDownloadStartListener implements OnStartDownEmotionListener {
    final EmotionShowActivity activity;
    final Package emotionPackage;

    ShowDownloadStartListener(EmotionShowActivity showActivity, Package pkg) {
        activity = showActivity;
        emotionPackage = pkg;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onStartDownEmotionListener() {
        String packageId = emotionPackage.getPkgId();
        // A null or empty package id skips both the download and the refresh.
        if(!TextUtils.isEmpty(packageId)) {
            EmotionPackageInstaller.startDownload(packageId);
            activity.refreshState();
        }
    }
}
