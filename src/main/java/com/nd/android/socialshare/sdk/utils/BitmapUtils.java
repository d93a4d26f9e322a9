package com.nd.android.socialshare.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享图片的本地缓存
 */
public class BitmapUtils {
    /**
     * The share cache folder, with a trailing slash.
     */
    public static final String PATH = AppFactory.instance().getApplicationContext().getCacheDir()
            + "/umeng_socialize_cache/";

    /**
     * The picture in the file, null when there is none.
     */
    public static Bitmap getBitmapFromFile(String path) {
        if (path == null) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The full name of the file at that path, as a platform SDK takes it.
     */
    public static String getFileName(String path) {
        return new File(path).getAbsolutePath();
    }

    /**
     * Writes the bitmap as a PNG named {@code <name>.png} into the cache; null when that fails.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        File file = new File(PATH, name + ".png");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
