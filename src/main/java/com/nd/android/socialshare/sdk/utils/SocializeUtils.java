/*
 * Small helpers for the share SDK: platform app keys and secrets cached in one SharedPreferences
 * file under "key_" and "secret_" prefixes, dialog show and close calls that swallow window
 * errors, and writing a serialised object to a file. getPlatformKey and getPlatformSecret both
 * read through read(), which strips the prefix so callers see bare platform names. deleteUris is a
 * shared static list with no locking of its own.
 */
package com.nd.android.socialshare.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.nd.android.socialshare.sdk.common.SocializeConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社会化组件的工具：应用 key、平台的 key/secret 缓存、对话框、临时文件
 */
public class SocializeUtils {
    private static final String PREFS = "umeng_socialize_keys";

    /**
     * Temporary image files made for a share, deleted later.
     */
    public static List<Uri> deleteUris = new ArrayList<Uri>();

    public static String getAppKey(Context context) {
        // The context is not used; the key comes from a constant.
        return SocializeConstants.APPKEY;
    }

    /**
     * The platforms' app keys kept from the share server, by platform name.
     */
    public static Map<String, Object> getPlatformKey(Context context) {
        // Copies the String-valued map into an Object-valued one, the same value type
        // savePlatformKeys takes.
        return new HashMap<String, Object>(read(context, "key_"));
    }

    /**
     * The platforms' app secrets kept from the share server, by platform name.
     */
    public static Map<String, String> getPlatformSecret(Context context) {
        return read(context, "secret_");
    }

    public static void savePlatformKeys(Context context, Map<String, Object> keys, Map<String, String> secrets) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> key : keys.entrySet()) {
            // Values are stored with String.valueOf, so a number comes back as text and a null
            // value as the text "null".
            editor.putString("key_" + key.getKey(), String.valueOf(key.getValue()));
        }
        for (Map.Entry<String, String> secret : secrets.entrySet()) {
            // In SharedPreferences, putString with a null value removes that key.
            editor.putString("secret_" + secret.getKey(), secret.getValue());
        }
        // Both maps go in one apply; stored entries with other names are kept.
        editor.apply();
    }

    private static Map<String, String> read(Context context, String prefix) {
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().entrySet()) {
            // Example: with prefix "key_", a stored "key_SINA" becomes "SINA", and "secret_SINA"
            // is skipped.
            if (entry.getKey().startsWith(prefix)) {
                result.put(entry.getKey().substring(prefix.length()), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    public static void safeShowDialog(Dialog dialog) {
        // Null and already showing dialogs are skipped, so calling twice does not show twice.
        if (dialog != null && !dialog.isShowing()) {
            try {
                // show() can throw, for example BadTokenException, when the owning window is gone;
                // that is swallowed and the dialog stays hidden.
                dialog.show();
            } catch (RuntimeException e) {
                // the window is gone
            }
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // the window is gone
            }
        }
    }

    /**
     * Writes the object to the file; returns false when that fails.
     */
    public static boolean saveObject(Object object, String path) {
        File file = new File(path);
        // The mkdirs result is not checked; if the folder cannot be made, the open below throws
        // and the method returns false.
        file.getParentFile().mkdirs();
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(file);
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            out.writeObject(object);
            // Closing the object stream flushes its data; the finally block then closes the file
            // stream a second time, which is allowed.
            out.close();
            return true;
        } catch (IOException e) {
            // NotSerializableException is an IOException, so an object that cannot be serialised
            // also gives false.
            return false;
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException ignored) {
                    // already closed or unusable
                }
            }
        }
    }
}
