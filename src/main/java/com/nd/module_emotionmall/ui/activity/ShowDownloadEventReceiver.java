/*
 * Receives download events for EmotionShowActivity and acts only on those for the package it
 * shows. The package id comes from the Bundle's addition_info string, which AdditionInfoParser
 * turns into a map. That id is compared with activity.packageId. Start, progress, pre-complete and
 * completed events only refresh the activity state. A cancel event also refreshes, then, while the
 * activity is not paused, maps error_msg to a toast, the VIP dialog or the failure dialog.
 */
package com.nd.module_emotionmall.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.AdditionInfoParser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

class ShowDownloadEventReceiver implements EventReceiver {
    final EmotionShowActivity activity;

    ShowDownloadEventReceiver(EmotionShowActivity showActivity) {
        activity = showActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String eventName, Object event) {
        Log.i("EmotionDetailActivity", "EventName :: " + eventName);
        // Events that are null or not a Bundle are ignored. So are bundles with an empty
        // addition_info, a null parsed map or an empty emotion_pkg_id.
        if(event != null && event instanceof Bundle) {
            Bundle eventBundle = (Bundle)event;
            String additionInfo = eventBundle.getString("addition_info");
            if(!TextUtils.isEmpty(additionInfo)) {
                Map<String, String> map = AdditionInfoParser.parse(additionInfo);
                if(map != null) {
                    String retEmotionPkgId = map.get("emotion_pkg_id");
                    if(!TextUtils.isEmpty(retEmotionPkgId)) {
                        // Events for any other package id are dropped without touching the
                        // activity.
                        if (retEmotionPkgId.equals(activity.packageId)) {
                            if ("download.ACTION_START".equals(eventName)) {
                                activity.refreshState();
                            } else if ("download.ACTION_DOWNING".equals(eventName)) {
                                activity.refreshState();
                            } else if ("download.ACTION_CANCEL".equals(eventName)) {
                                // The state is refreshed before any message is chosen, so it
                                // updates even while the activity is paused and no message is
                                // shown.
                                activity.refreshState();
                                String errorMsg = eventBundle.getString("error_msg");
                                // Each branch repeats the paused and empty-message checks. A known
                                // error code maps to a fixed toast; for example, IME/RANK_REQUIRED
                                // shows emotionmall_tips_unreach_rank.
                                if (!activity.paused && !TextUtils.isEmpty(errorMsg) && "IME/BILL_REQUIRED".equals(errorMsg)) {
                                    Toast.makeText(activity, R.string.emotionmall_tips_not_buy, Toast.LENGTH_SHORT).show();
                                } else if (!activity.paused && !TextUtils.isEmpty(errorMsg) && "IME/PACKAGE_NOT_FOUND".equals(errorMsg)) {
                                    Toast.makeText(activity, R.string.emotionmall_tips_not_exist, Toast.LENGTH_SHORT).show();
                                } else if (!activity.paused && !TextUtils.isEmpty(errorMsg) && "IME/RANK_REQUIRED".equals(errorMsg)) {
                                    Toast.makeText(activity, R.string.emotionmall_tips_unreach_rank, Toast.LENGTH_SHORT).show();
                                } else if (!activity.paused && !TextUtils.isEmpty(errorMsg) && "IME/VIP_RANK_REQUIRED".equals(errorMsg)) {
                                    Toast.makeText(activity, R.string.emotionmall_tips_unreach_vip_rank, Toast.LENGTH_SHORT).show();
                                } else if (!activity.paused && !TextUtils.isEmpty(errorMsg) && "IME/VIP_REQUIRED".equals(errorMsg)) {
                                    // IME/VIP_REQUIRED opens the activity's VIP dialog instead of
                                    // a toast.
                                    activity.showVipDialog();
                                } else if (!activity.paused && !TextUtils.isEmpty(errorMsg) && !"ERROR.user_cancel".equals(errorMsg)) {
                                    activity.showFailDialog(activity, errorMsg);
                                }
                                return;
                            } else if ("download.ACTION_PRE_COMPELETE".equals(eventName)) {
                                activity.refreshState();
                            } else if ("download.ACTION_COMPELETED".equals(eventName)) {
                                activity.refreshState();
                            }
                        }
                    }
                }
            }
        }
    }
}
