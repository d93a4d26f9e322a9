/*
 * Listens for download events for an EmotionDetailActivity and acts only on those about the
 * package that activity shows. The package id comes from the event Bundle's addition_info string,
 * which AdditionInfoParser turns into a map read under emotion_pkg_id. Each matching start,
 * progress, cancel or completion event makes the activity refresh its state. Cancels may also
 * raise a toast or dialog chosen by the error_msg code, and completion events close the stop
 * dialog.
 */
package com.nd.module_emotionmall.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.AdditionInfoParser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

class DownloadEventReceiver implements EventReceiver {

    final EmotionDetailActivity activity;

    DownloadEventReceiver(EmotionDetailActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onEvent(String eventType, Object data) {
        // A payload that is not a Bundle, has no addition info, or parses to a null map is dropped
        // without any reaction.
        if (data != null && data instanceof Bundle) {
            Bundle evtData = (Bundle) data;
            String addtionInfo = evtData.getString("addition_info");
            if (!TextUtils.isEmpty(addtionInfo)) {
                Map<String, String> addtionInfoMap = AdditionInfoParser.parse(addtionInfo);
                if (addtionInfoMap != null) {
                    String packageId = addtionInfoMap.get("emotion_pkg_id");
                    // Comparing with activity.packageId filters out events from downloads of other
                    // packages. An empty or missing id never matches.
                    if (!TextUtils.isEmpty(packageId) && packageId.equals(activity.packageId)) {
                        if ("download.ACTION_START".equals(eventType)) {
                            activity.refreshState();
                        } else if ("download.ACTION_DOWNING".equals(eventType)) {
                            activity.refreshState();
                        } else if ("download.ACTION_CANCEL".equals(eventType)) {
                            activity.refreshState();
                            // State is refreshed before the error code picks the feedback. Every
                            // feedback branch is skipped while activity.paused is set, and an
                            // empty code gives no feedback at all.
                            String errorCode = evtData.getString("error_msg");
                            if (!activity.paused && !TextUtils.isEmpty(errorCode) && "IME/BILL_REQUIRED".equals(errorCode)) {
                                Toast.makeText(activity.hostContext, R.string.emotionmall_tips_not_buy, Toast.LENGTH_SHORT).show();
                            } else if (!activity.paused && !TextUtils.isEmpty(errorCode) && "IME/PACKAGE_NOT_FOUND".equals(errorCode)) {
                                Toast.makeText(activity.hostContext, R.string.emotionmall_tips_not_exist, Toast.LENGTH_SHORT).show();
                            } else if (!activity.paused && !TextUtils.isEmpty(errorCode) && "IME/RANK_REQUIRED".equals(errorCode)) {
                                Toast.makeText(activity.hostContext, R.string.emotionmall_tips_unreach_rank, Toast.LENGTH_SHORT).show();
                            } else if (!activity.paused && !TextUtils.isEmpty(errorCode) && "IME/VIP_RANK_REQUIRED".equals(errorCode)) {
                                Toast.makeText(activity.hostContext, R.string.emotionmall_tips_unreach_vip_rank, Toast.LENGTH_SHORT).show();
                            } else if (!activity.paused && !TextUtils.isEmpty(errorCode) && "IME/VIP_REQUIRED".equals(errorCode)) {
                                activity.showVipDialog();
                            }else  if(!activity.paused && !TextUtils.isEmpty(errorCode) && !"ERROR.user_cancel".equals(errorCode)){
                                activity.dismissStopDialog();
                                activity.showDownloadFailDialog(activity.hostContext,errorCode);
                            }
                        } else if ("download.ACTION_PRE_COMPELETE".equals(eventType)) {
                            // Pre-complete and completed are handled the same way. Event types not
                            // named here reach no branch and are ignored.
                            activity.refreshState();
                            activity.dismissStopDialog();
                        } else if ("download.ACTION_COMPELETED".equals(eventType)) {
                            activity.refreshState();
                            activity.dismissStopDialog();
                        }
                    }
                }
            }
        }
    }
}
