/*
 * Relays image loading events for EmotionShowActivity to its loadingView. Start begins the loading
 * display and progress updates it. Completion, failure and cancellation all end it with one
 * identical call.
 */
package com.nd.module_emotionmall.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.module_emotionmall.common.ImageLoader2;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Show Activity下载加载进度监听器
 */
class EmotionShowImageListener implements ImageLoader2.ImageLoadListener {
    final EmotionShowActivity activity;
    EmotionShowImageListener(EmotionShowActivity showActivity) {
        activity = showActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Byte reports are ignored; only onLoadProgress feeds progress to the view.
     */
    @Override
    public void onBytesReport(long total, long current) {
    }
    @Override
    public void onLoadStart(String req, View view) {
        activity.loadingView.startLoading();
    }
    @Override
    public void onLoadProgress(String req, View view, long current, long total) {
        // Progress with a total of 0 or less is dropped, so an unknown size leaves the view at its
        // last value.
        if(total > 0) {
            activity.loadingView.updateProgress(current, total);
        }
    }
    @Override
    public void onLoadComplete(String req, View view, Bitmap bitmap) {
        // finishLoading gets false and null in all three end cases, so the view cannot tell
        // success from failure or cancellation.
        activity.loadingView.finishLoading(false, null);
    }
    @Override
    public void onLoadFailed(String req, View view, FailReason reason) {
        activity.loadingView.finishLoading(false, null);
    }
    @Override
    public void onLoadCancelled(String req, View view) {
        activity.loadingView.finishLoading(false, null);
    }
}
