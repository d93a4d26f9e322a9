package com.nd.android.sdp.im_plugin.chat_activity_skin.util;

import android.content.Context;

import java.io.File;

/** The folder the skin files are downloaded to. */
public final class SkinDirectory {
    private SkinDirectory() {
    }

    public static String getDirPath(Context context) {
        return new File(context.getFilesDir(), "im_chat_skin").getPath();
    }
}
