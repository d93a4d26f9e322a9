/*
 * Hides the soft keyboard for an Activity context unless the window's soft input mode is set to
 * hidden; null or non-Activity contexts are ignored.
 */
package com.nd.sdp.android.module.bbm.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.android.common.res.StyleUtils;

/*
 * 隐藏输入法
 */
public class SoftInputUtil {

	public static void hideSoftInput(Context context) {
		if (context != null && context instanceof Activity) {
			InputMethodManager inputManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
	        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
	            // Without a focused view there is no window token to pass, so the keyboard is left
	            // as it is.
	            if (activity.getCurrentFocus() != null)
	                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	        }
        }
	}
}
