/*
 * Reloads the owning emotion management fragment when a package download finishes. onEvent accepts
 * only a Bundle payload whose addition_info JSON parses to a map with a non-empty emotion_pkg_id,
 * and only for the completed-download event name. It then asks the fragment to reload its current
 * category and refresh its activity. If any check fails, the event is dropped without a trace,
 * including a missing bundle, empty JSON, a null map or an empty id.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.common.AdditionInfoParser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

class DownloadCompleteReceiver implements EventReceiver {

    final EmotionManagementFragment fragment;

    DownloadCompleteReceiver(EmotionManagementFragment fragment){

        this.fragment = fragment;

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    @Override
    public void onEvent(String s, Object o) {

        if (o != null && o instanceof Bundle) {

            Bundle b = (Bundle) o;

            String jsonString = b.getString("addition_info");

            if (!TextUtils.isEmpty(jsonString)) {

                Map<String, String> additionInfo = AdditionInfoParser.parse(jsonString);

                if (additionInfo != null && !TextUtils.isEmpty(additionInfo.get("emotion_pkg_id"))){

                    // The payload checks run first, so an event with any other name still has its
                    // JSON parsed and is then ignored here.
                    if ("download.ACTION_COMPELETED".equals(s)) {

                        fragment.loadEmotions(fragment.categoryId);

                        fragment.refreshActivity();

                    }

                }


            }

        }

    }
}
