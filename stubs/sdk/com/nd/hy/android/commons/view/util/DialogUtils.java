package com.nd.hy.android.commons.view.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

/** Stand-in for the e-learning (hy) commons dialog helper: one dialog a tag. */
public final class DialogUtils {
    private DialogUtils() {
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /** Shows the built dialog under the tag, unless one with the tag is showing already. */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager manager,
            IDialogBuilder<T> builder, String tag) {
        DialogFragment existing = (DialogFragment) manager.findFragmentByTag(tag);
        if (existing != null && existing.isVisible()) {
            return;
        }
        try {
            FragmentTransaction ft = manager.beginTransaction();
            if (existing != null) {
                ft.remove(existing);
            }
            ft.add(builder.build(), tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e("DialogUtils", "dialog " + tag + " not shown", e);
        }
    }
}
