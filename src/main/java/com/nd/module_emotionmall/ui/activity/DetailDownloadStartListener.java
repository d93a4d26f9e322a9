/*
 * Runs when a download is requested on the detail screen. It reads the package id from
 * activity.packageInfo, starts the download through EmotionPackageInstaller, then calls the
 * activity's onDownloadStart.
 */
package com.nd.module_emotionmall.ui.activity;

import android.text.TextUtils;

import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.sdp.imapp.fix.Hack;

class DetailDownloadStartListener implements OnStartDownEmotionListener {
    final EmotionDetailActivity activity;
    DetailDownloadStartListener(EmotionDetailActivity detailActivity) {
        activity = detailActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onStartDownEmotionListener() {
        String packageId = activity.packageInfo.getPkgId();
        // A null or empty package id skips both calls, so no download starts and the activity is
        // not told.
        if(!TextUtils.isEmpty(packageId)) {
            EmotionPackageInstaller.startDownload(packageId);
            activity.onDownloadStart();
        }
    }
}
