package com.nd.android.flower.util;

import android.content.Context;

import java.io.File;

/**
 * 录音文件路径: voice clips are kept in the app's cache, folder flower_record.
 */
public final class RecordFileUtils {
    private RecordFileUtils() {
    }

    public static String getRecordFilePath(Context context, String name, String extension) {
        return new File(new File(context.getCacheDir(), "flower_record"), name + extension).getAbsolutePath();
    }
}
