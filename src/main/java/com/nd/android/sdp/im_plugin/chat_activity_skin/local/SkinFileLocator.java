/*
 * Maps a skin's dentry id to the path of its downloaded file, kept in the user's skin preferences
 * under KEY_PATH_ plus the id. The getter gives null when no path was saved.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.local;

import android.content.Context;

/** Where the user's downloaded skin files are, by dentry id. */
public final class SkinFileLocator {
    private SkinFileLocator() {
    }

    public static String getLocalPath(Context context, String uid, String dentryId) {
        return SkinPreferences.getString(context, uid, "KEY_PATH_" + dentryId);
    }

    public static void saveLocalPath(Context context, String uid, String dentryId, String path) {
        SkinPreferences.putString(context, uid, "KEY_PATH_" + dentryId, path);
    }
}
