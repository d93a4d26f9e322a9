/*
 * Keeps one FlowerMsgSet per user and message type in a private SharedPreferences file, stored as
 * a JSON string under the key uid_type. saveData writes that string and getData rebuilds the set
 * from it, taking uid and type from the key rather than from the JSON.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花朵留言本地缓存: the last known message set of each user and type, kept on the device.
 */
public class FlowerMsgSetDao {
    private static final String PREFERENCES = "backpack_flower_msg_set";

    private final SharedPreferences mPreferences;

    public FlowerMsgSetDao() {
        mPreferences = AppFactory.instance().getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The cached set, or null when there is none. */
    public FlowerMsgSet getData(long uid, int type) {
        // The null default separates an absent entry from a stored one, so an unknown key returns
        // null.
        String text = mPreferences.getString(key(uid, type), null);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            FlowerMsgSet set = new FlowerMsgSet();
            set.setUid(uid);
            set.setType(type);
            set.setMsgType(json.optInt("msg_type"));
            // org.json's put drops a key when given null, so fields saved as null are absent from
            // the JSON and optString's null fallback restores them as null.
            set.setMsgText(json.optString("msg_text", null));
            set.setDuration(json.optLong("duration"));
            set.setMsgPath(json.optString("msg_path", null));
            return set;
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveData(FlowerMsgSet set) {
        JSONObject json = new JSONObject();
        try {
            json.put("msg_type", set.getMsgType());
            json.put("msg_text", set.getMsgText());
            json.put("duration", set.getDuration());
            json.put("msg_path", set.getMsgPath());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // For uid 42 and type 0 the key is "42_0". apply writes to disk in the background, but
        // later reads in this process see the new value at once.
        mPreferences.edit().putString(key(set.getUid(), set.getType()), json.toString()).apply();
    }

    private static String key(long uid, int type) {
        return uid + "_" + type;
    }
}
