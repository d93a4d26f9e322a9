package com.nd.android.sdp.im_plugin.chat_activity_skin.local;

import android.content.Context;

import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinItem;

import org.json.JSONException;
import org.json.JSONObject;

/** The user's stored skin set: one skin per numbered slot. */
public final class SkinStorage {
    private SkinStorage() {
    }

    /** The skin in a slot, or null when the slot is empty. */
    public static SkinItem readSkin(Context context, String uid, int slot) throws JSONException {
        String json = SkinPreferences.getString(context, uid, "KEY_SKIN_" + slot);
        return json == null ? null : SkinItem.fromJson(new JSONObject(json));
    }

    public static void writeSkin(Context context, String uid, int slot, SkinItem skin) throws JSONException {
        SkinPreferences.putString(context, uid, "KEY_SKIN_" + slot, skin.toJson().toString());
    }
}
