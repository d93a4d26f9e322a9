/*
 * Shows and hides two progress dialogs on one activity: one the user can cancel and one the back
 * key cannot close. Each dialog is created on first use and then reused, with only its message and
 * cancel flag reset. The matching unlock method closes each one through dismissProgress.
 */
package com.nd.android.u.tast.lottery.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载数据进度框<br />
 * One dialog the user may cancel and one that blocks until unlocked.
 */
public class LoadDataProgressDialog {
    private final Activity mActivity;
    private ProgressDialog mDialog;
    private ProgressDialog mBlockDialog;

    public LoadDataProgressDialog(Activity activity) {
        mActivity = activity;
    }

    public void lockLoadData(String message) {
        // The field takes the returned dialog, so the instance created on first use is kept for
        // later calls.
        mDialog = show(mDialog, message, true);
    }

    public void lockLoadData_Block(String message) {
        mBlockDialog = show(mBlockDialog, message, false);
    }

    public void unLockLoadData() {
        dismissProgress(false);
    }

    public void unLockLoadData_Block() {
        dismissProgress(true);
    }

    /** Closes the blocking dialog (block true) or the other one. */
    public void dismissProgress(boolean block) {
        ProgressDialog dialog = block ? mBlockDialog : mDialog;
        // Safe to call before any lock call, or more than once: a dialog that is null or already
        // hidden is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private ProgressDialog show(ProgressDialog dialog, String message, boolean cancelable) {
        // When the activity is finishing, nothing is shown and the current dialog, possibly still
        // null, is returned unchanged, because showing a window on a finishing activity can fail.
        if (mActivity.isFinishing()) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(mActivity);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
