/*
 * Sets a menu item's icon from the skin's drawable for the resource id, or from the plain resource
 * when the skin returns null.
 */
package com.nd.module_cloudalbum.ui.util;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

public class MenuIconUtil {
	public static void setMenuIcon(MenuItem item, int resId) {
		Drawable drawable = CommonSkinUtils.getDrawable(resId);
		if (drawable == null) {
			item.setIcon(resId);
		} else {
			item.setIcon(drawable);
		}
	}
}
