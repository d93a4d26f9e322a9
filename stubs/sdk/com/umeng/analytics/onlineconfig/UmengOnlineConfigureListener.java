package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

/** Stand-in for the Umeng analytics SDK's online-parameter callback (see MobclickAgent). */
public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
