/*
 * Shows a DialogFragment under a tag while avoiding duplicates: it reuses or rebuilds the dialog
 * through a caller-supplied builder and commits the add even after state has been saved.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

public class ExamPlayerViewUtil {
    public ExamPlayerViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(final FragmentManager  manager, final IDialogBuilder<T> builder, final String fragmentTag) {
        // Looks up by tag first so repeated calls with the same tag cannot stack dialogs.
        DialogFragment existingDialog = (DialogFragment) manager.findFragmentByTag(fragmentTag);
        DialogFragment dialog;
        if (null == existingDialog) {
            dialog = builder.build();
        } else if (existingDialog.isVisible()) {
            // A visible dialog with this tag is already on screen, so nothing more is done.
            return;
        } else {
            dialog = existingDialog;
        }

        // Reached only for a reused, non-visible dialog that is still attached; it is dismissed
        // and replaced, because adding an already-added fragment again is not allowed.
        if (dialog.isAdded()) {
            dialog.dismiss();
            dialog = builder.build();
        }

        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(dialog, fragmentTag);
            // Allowing state loss avoids an exception after onSaveInstanceState, but the dialog
            // may not come back after the activity is recreated. Any exception from the
            // transaction is logged and not rethrown.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
