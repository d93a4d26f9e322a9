/*
 * Manages two progress dialogs for one activity, an ordinary one and a non-cancelable blocking
 * one, each with its own nesting counter. show and showBlocking raise their counter and replace
 * any dialog of that kind already up; hide and hideBlocking lower it and dismiss only when it
 * reaches zero, so nested show/hide pairs keep one dialog visible until the outermost hide.
 * Nothing is shown once the activity is finishing.
 */
package com.nd.android.socialshare.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 进度条控制器,支持组件调用的show,hide方法
 */
public class LoadingDialogController {
	private ProgressDialog dialog;
	private ProgressDialog blockingDialog;
	int showDepth = 0;
	private int blockDepth = 0;
	private Activity activity;
	
	
	public LoadingDialogController(Activity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	

	public void show(String loadingText) {
		if (showDepth < 0)
			showDepth = 0;
		showDepth++;
		showDialog(loadingText, false);
	}

	protected void showDialog(String loadingText, boolean blocking) {
		if(activity.isFinishing())
			return;
		if(blocking){
			if (blockingDialog != null && !activity.isFinishing()) {
				blockingDialog.dismiss();
				blockingDialog = null;
			}
			blockingDialog = new ProgressDialog(activity);
		
			blockingDialog.setMessage(loadingText);
			blockingDialog.setIndeterminate(true);
			blockingDialog.setCancelable(false);
			blockingDialog.show();
		}else{
			if (dialog != null && !activity.isFinishing()) { 
				dialog.dismiss();
				dialog = null;
			}
			dialog = new ProgressDialog(activity);
			dialog.setMessage(loadingText);
			dialog.setOnKeyListener(new LoadingDialogKeyListener(this)); 
			try {
				// Exceptions from show are swallowed, so dialog may reference a dialog that never
				// appeared.
				dialog.show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Resets that kind's counter to zero whatever its depth, so pending nested hides become
	 * no-ops; while the activity is finishing the dialog reference is kept.
	 */
	public void dismiss(boolean blocking) {
		if (blocking) {
			blockDepth = 0;
			if (null != blockingDialog) {
				if (!activity.isFinishing()) {
					blockingDialog.dismiss();
					blockingDialog = null;
				}
			}
		} else {
			showDepth = 0;
			if (null != dialog) {
				if (!activity.isFinishing()) {
					dialog.dismiss();
					dialog = null;
				}
			}
		}
	}

	protected boolean isShowing() {
		return showDepth > 0;
	}
	
	
	public void hide() {
		// Example: two show calls then one hide leave depth 1 and the dialog up; the second hide
		// reaches 0 and dismisses. A hide at depth 0 dismisses directly.
		if (showDepth > 0) {
			showDepth--;
			if (showDepth == 0)
				dismiss(false);
		} else {
			dismiss(false);
		}
	}
	
	public void showBlocking(String loadingText) {
		if (blockDepth < 0)
			blockDepth = 0;
		blockDepth++;
		showDialog(loadingText, true);
	}
	
	public void hideBlocking() {
		if (blockDepth > 0) {
			blockDepth--;
			if (blockDepth == 0)
				dismiss(true);
		} else {
			dismiss(true);
		}
	}
}
