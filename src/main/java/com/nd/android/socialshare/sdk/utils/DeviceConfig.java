/*
 * Small device queries: whether this app holds a permission, and whether another package is
 * installed along with its version name. The package checks share one PackageManager lookup.
 */
package com.nd.android.socialshare.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 设备信息：权限、已安装的应用
 */
public class DeviceConfig {

    /**
     * checkCallingOrSelfPermission also counts the calling process during IPC, so the permission
     * is granted if either side holds it.
     */
    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        return getPackageInfo(packageName, context) != null;
    }

    /**
     * The app's version name, null when it is not installed.
     */
    public static String getAppVersion(String packageName, Context context) {
        PackageInfo info = getPackageInfo(packageName, context);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo getPackageInfo(String packageName, Context context) {
        try {
            // Flags 0 fetch basic info only; an unknown package throws NameNotFoundException,
            // which becomes null.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
