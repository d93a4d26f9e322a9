package com.nd.module_birthdaywishes.view.utils;

import android.text.TextUtils;

import java.util.Locale;

public final class FileUtils {
    private FileUtils() {
    }

    /** The file's type as the IM messages name it: its extension (mp4, jpg, ...), or "" without one. */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
