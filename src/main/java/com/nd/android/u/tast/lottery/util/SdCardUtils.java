/*
 * Resolves storage locations: the external storage root, the app cache directory on external or
 * internal storage, and the installed APK path. getCacheFolder prefers the external app cache and
 * falls back to the internal cache. It then ensures a "backpack" subfolder exists, and
 * getStorePath builds file paths inside that folder. The cache-directory helpers end paths with a
 * separator and report failure as an empty string. getSdCardPath instead returns null.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * SD卡工具类
 */
public class SdCardUtils {

    /**
     * 获取SD卡根目录
     * 先检查SD卡是否存在
     * @return SD卡根目录,不存在返回null
     */
    public static String getSdCardPath()
    {
        if (isSdCardExist())
        {
            return Environment.getExternalStorageDirectory ().toString();
        }
        return null;
    }

    /**
     * 检查SD卡是否存在
     */
    public static boolean isSdCardExist()
    {
        //判断Sd卡上的扩展空间是否可用
        if (Environment.getExternalStorageState ().equals(Environment.MEDIA_MOUNTED))
        {
            return  true;
        }
        return  false;
    }

    /**
     * 获取缓存目录
     *
     * @return 缓存存储目录
     */
    public static File getCacheFolder(Context context) {
        // Starts empty so that the internal cache is used when external storage is not mounted or
        // its cache directory can't be resolved.
        String folder = "";
        if (isSdCardExist())
        {
            folder = getSDCardCacheDir(context);
        }

        if (TextUtils.isEmpty(folder)) folder = getInternalStoreCacheDir(context);

        File cacheFolder = new File(folder, "backpack");

        // mkdirs also creates missing parents. The File is returned whether or not creation
        // succeeded.
        if (!cacheFolder.exists()) cacheFolder.mkdirs();
        return cacheFolder;
    }

    /**
     * 获取SD卡中App缓存目录,若SD卡不存在,返回空字符串
     *
     * @param context Android上下文
     * @return SDK中缓存目录
     */
    public static String getSDCardCacheDir(Context context)
    {
        String cacheDir = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
            // getExternalCacheDir returns null when external storage is unavailable, which yields
            // an empty string here.
            cacheDir = context.getExternalCacheDir() == null ? "" : makesureFileSepInTheEnd(
                    context.getExternalCacheDir().getPath());
        } else
        {
            //android系统版本低于2.2，没有getExternalCacheDir方法，使用如下固定格式创建缓存目录
            if (isSdCardExist())
            {
                // The storage root is concatenated into the pattern, so only %s receives the
                // package name. The result already ends in a slash.
                cacheDir = String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", context
                        .getPackageName());
            }
        }

        return cacheDir;
    }

    /**
     * 获取内存中的App缓存目录
     *
     * @param context Android上下文
     * @return 内存中的App缓存目录，没有找到则返回空字符串
     */
    public static String getInternalStoreCacheDir(Context context)
    {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null)
        {
            return makesureFileSepInTheEnd(cacheDir.getAbsolutePath());
        } else
        {
            return "";
        }
    }

    public static String getInstalledApkPath(Context context)
    {
        String currentPackageName = context.getPackageName();

        PackageManager packageManager = context.getPackageManager();

        // Scans every installed application for this package. It returns sourceDir only if that
        // APK file exists, and an empty string otherwise.
        List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        if (applicationInfoList != null)
        {
            // 过滤所有已安装的应用
            for (ApplicationInfo info : applicationInfoList)
            {
                if (currentPackageName.equals(info.packageName))
                {
                    String srcDir = info.sourceDir;
                    File apkFile = new File(srcDir);
                    srcDir = apkFile.exists() ? srcDir : "";
                    return srcDir;
                }
            }
        }

        return "";
    }

    //目录信息最后保证是分隔符结尾
    private static String makesureFileSepInTheEnd(String path)
    {
        // Null or empty input is returned unchanged. "/data/cache" becomes "/data/cache/", while
        // "/data/cache/" stays as it is.
        if (!TextUtils.isEmpty(path) && !path.endsWith(File.separator))
        {
            path += File.separator;
        }
        return path;
    }

    public static String getStorePath(Context context, String fileName, String fileFormat)
    {
        // 获取缓存目录
        File cacheFolder = getCacheFolder(context);

        // fileFormat is appended directly, so it must include its dot: ("ticket", ".png") gives
        // ".../backpack/ticket.png".
        File storeFile = new File(cacheFolder, fileName + fileFormat);

        return storeFile.getAbsolutePath();
    }

    /**
     * 判断是否是本地存储文件
     * */
    public static boolean isLocalFile(String path){
        // This is a substring test, not a prefix test: any path containing the external storage
        // root counts as local. Null or empty paths do not.
        return TextUtils.isEmpty(path)?false:path.contains(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
