/*
 * Static skinning helper: setMenuIconFromSkin asks CommonSkinUtils for a skinned drawable for the
 * resource id and falls back to the plain resource id when none is returned. The private
 * constructor keeps code outside the class from creating instances.
 */
package com.nd.android.voteui.module;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SDP换肤相关的工具类
 */
public class SkinHelper {

    private SkinHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 用传入的resId从导航栏设置相应的icon
     *
     * @param menuItem
     * @param resId
     */
    public static void setMenuIconFromSkin(MenuItem menuItem, int resId) {
        Drawable drawable = CommonSkinUtils.getDrawable(resId);
        if (drawable != null) {
            menuItem.setIcon(drawable);
        } else {
            menuItem.setIcon(resId);
        }
    }
}
