/*
 * Static helpers for screens. They compute a power-of-two sample size for bitmap decoding, build
 * timestamp-named JPEG paths and read drawables and menu icons from the skin library when
 * AppFactory is initialised, falling back to resources. They also build a language-country string,
 * resolve a file or content Uri to a path, recognise the reported-photo error, set view
 * backgrounds across API levels and open the chat and profile pages for a user id. The class holds
 * no state.
 */
package com.nd.photomeet.ui.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * 用户界面工具类
 */
public final class UiUtil {

    /**
     * 控制构造函数
     */
    private UiUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 合适的样本大小
     *
     * @param options   图片属性
     * @param reqWidth  请求宽度
     * @param reqHeight 请求高度
     * @return inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {

        int inSampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;

        // When neither side exceeds the requested size, the result stays 1; this also covers zero
        // or negative bounds.
        if (width > reqWidth || height > reqHeight) {

            int halfWidth = width / 2;
            int halfHeight = height / 2;

            // The loop doubles the sample size while both halved sides divided by it still exceed
            // the target, so each decoded side stays larger than requested. For example, 4000 x
            // 3000 with 360 x 360 passes at 1, 2 and 4 (500 > 360 and 375 > 360), then stops at 8
            // (250), returning 8 and a 500 x 375 decode.
            while ((halfWidth / inSampleSize) > reqWidth && (halfHeight / inSampleSize) > reqHeight) {
                inSampleSize *= 2;
            }

        }
        return inSampleSize;
    }

    /**
     * 创建以时间戳命名的jpg文件
     *
     * @param context 上下文
     * @return 创建的文件
     */
    public static File createFile(Context context) {

        File file;
        // Only builds a File object; nothing is created on disk. With external storage mounted the
        // name goes in the storage root, otherwise in the app cache directory. The name is the
        // current time in milliseconds plus .jpg, so two calls in the same millisecond get the
        // same path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String timeStamp = String.valueOf(new Date().getTime());
            file = new File(Environment.getExternalStorageDirectory() + File.separator + timeStamp + ".jpg");
        } else {
            File cacheDir = context.getCacheDir();
            String timeStamp = String.valueOf(new Date().getTime());
            file = new File(cacheDir, timeStamp + ".jpg");
        }

        return file;
    }

    /**
     * 获取{@code Drawable}，并设置其{@code Bounds}属性
     *
     * @param themeWrapper {@code ContextThemeWrapper}
     * @param resId        资源Id
     * @return {@code Drawable}
     */
    public static Drawable getDrawableAndSetupBoundsCompat(
            ContextThemeWrapper themeWrapper,
            @DrawableRes int resId) {
        // A drawable drawn where nothing assigns its bounds would have empty bounds, so they are
        // set to its intrinsic size; for example, a 48 x 48 icon gets (0, 0, 48, 48).
        Drawable returnDrawable = getDrawableCompat(themeWrapper, resId);
        returnDrawable.setBounds(
                0,
                0,
                returnDrawable.getIntrinsicWidth(),
                returnDrawable.getIntrinsicHeight());
        return returnDrawable;
    }

    /**
     * 适配不同版本获取Drawable
     *
     * @param themeWrapper {@code ContextThemeWrapper}
     * @param resId        资源Id
     * @return {@code Drawable}
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getDrawableCompat(
            ContextThemeWrapper themeWrapper,
            @DrawableRes int resId) {

        Drawable drawable = null;
        // 若已配置换肤sdk，尝试获取换肤源
        if (AppFactory.instance().isInited()) {
            // The skin is consulted only when AppFactory reports it is initialised; a null from
            // the skin falls through to the app's own resources.
            drawable = CommonSkinUtils.getDrawable(resId);
        }
        // 若无配置换肤或者换肤无该资源，则尝试获取默认资源
        if (null == drawable) {
            // 判断版本号，适配getDrawable方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // API 21 and up resolve theme attributes through the wrapper's theme; older levels
                // use the overload without a theme.
                drawable = themeWrapper.getResources().getDrawable(resId, themeWrapper.getTheme());
            } else {
                drawable = themeWrapper.getResources().getDrawable(resId);
            }
        }

        return drawable;
    }

    /**
     * 获得手机设置的语言和国家
     *
     * @return 返回手机设置的当前语言和国家字符串
     */
    public static String getPhoneLocale() {
        // Joins language and country with a hyphen, as in zh-CN; with no country set the result
        // ends in the hyphen, as in en-.
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    /**
     * 根据URI获取绝对地址
     *
     * @param context 上下文
     * @param uri     URI
     * @return 绝对地址
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Stays empty for a null Uri, for a content query with no row or no data column, and for
        // any scheme other than file or content.
        String ret = "";
        if (uri != null) {
            String scheme = uri.getScheme();
            // A Uri without a scheme is treated like a file Uri and its path is used as is.
            if (scheme == null || "file".equals(scheme)) {
                ret = uri.getPath();
            } else if ("content".equals(scheme)) {
                // content类型的Uri

                ContentResolver cr = context.getContentResolver();
                // 查询提供者
                Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                        null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (columnIndex > -1) {
                            ret = cursor.getString(columnIndex);
                        }
                    }
                    // The cursor is closed whether or not a row was found; a null cursor is
                    // skipped.
                    cursor.close();
                }
            }
        }

        return ret;
    }

    /**
     * 判断是否显示照片被举报的提示框
     *
     * @param throwable 错误句柄
     * @return 是否显示提示框
     */
    public static boolean isInformDialogShow(Throwable throwable) {
        // True only for a DaoException whose extra error info is present and carries the
        // reported-photo code; any other throwable, including null, gives false.
        if (throwable instanceof DaoException) {
            DaoException daoException = (DaoException) throwable;
            if (daoException.getExtraErrorInfo() != null &&
                    daoException.getExtraErrorInfo().getCode().equals(
                            "MEETYOU/PHOTO_IS_REPORTED")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据版本配置view的背景
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // A null view is ignored. setBackground exists from JELLY_BEAN (API 16), and earlier
        // levels use the deprecated setBackgroundDrawable.
        if (null == view)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 设置menu图标 从换肤器获得，如果为空，则默认为传入的resourceId
     *
     * @param menuItem   需要设置的menuItem
     * @param resourceId 默认图标资源id
     */
    public static void setMenuItemIconFromSkin(MenuItem menuItem, int resourceId) {

        // When AppFactory is not initialised nothing is set and the item keeps its current icon;
        // otherwise the skin drawable is used and resourceId is the fallback.
        if (AppFactory.instance().isInited()) {

            Drawable drawable = CommonSkinUtils.getDrawable(resourceId);

            if (null == drawable) {
                menuItem.setIcon(resourceId);
            } else {
                menuItem.setIcon(drawable);
            }
        }

    }

    /**
     * 跳转到聊天界面
     *
     * @param context 上下文
     * @param userId  用户ID
     */
    public static void startChat(Context context, String userId) {
        // A null or empty id is logged and dropped without navigation; otherwise the id is
        // appended to a component page URI that AppFactory opens.
        if (TextUtils.isEmpty(userId)) {
            Logger.e("UiUtil", "userId is empty");
            return;
        }

        String url = "cmp://com.nd.social.im/chat?id=" + userId;
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转到个人构件
     *
     * @param context 上下文
     * @param userId  用户ID
     */
    public static void toHomePage(Context context, String userId) {
        // Follows the same guard and flow as startChat, for the personal page component, with the
        // id passed as the uid parameter.
        if (TextUtils.isEmpty(userId)) {
            Logger.e("UiUtil", "userId is empty");
            return;
        }

        String url = "cmp://com.nd.pbl.pblcomponent/others?uid=" + userId;
        AppFactory.instance().goPage(context, url);
    }

}
