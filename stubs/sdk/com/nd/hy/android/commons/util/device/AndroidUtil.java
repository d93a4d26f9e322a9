package com.nd.hy.android.commons.util.device;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Stand-in for the e-learning (hy) commons device helper: the soft keyboard. */
public final class AndroidUtil {
    private AndroidUtil() {
    }

    /** Hides the soft keyboard of the focused view when hide is true, else shows it. */
    public static void hideIME(Activity activity, boolean hide) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus == null || imm == null) {
            return;
        }
        if (hide) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } else {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
