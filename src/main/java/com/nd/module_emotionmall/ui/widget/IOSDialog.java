/*
 * Provides a confirm-and-cancel dialog built through the nested Builder. Callers set the title,
 * hint, button texts and listeners on the Builder. create then inflates the dialog layout, fills
 * in those texts, hides a button and the middle separator when its text is empty, and dims the
 * window behind. The dialog can also hold a view through setDownLoadClickable, which it makes
 * clickable again when the dialog stops. The setTitle overrides look up the inflated title view,
 * so they apply to dialogs made by create.
 */
package com.nd.module_emotionmall.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.sdp.imapp.fix.Hack;

public class IOSDialog extends Dialog{

	public IOSDialog(Context context) {
		super(context);
	}

	public IOSDialog(Context context, int theme) {
		super(context, theme);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Restores clickability of the stored view, so a view disabled while the dialog was up becomes
	 * usable again once the dialog stops.
	 */
	@Override
	protected void onStop() {
		if(mDownLoad!=null) {
			mDownLoad.setClickable(true);
		}
		super.onStop();
	}

	private View mDownLoad;
	public void setDownLoadClickable(TextView tv) {
		mDownLoad = tv;
	}

	/**
	 * Collects dialog settings and builds nothing until create; each setter returns the Builder
	 * for chaining. The resource-id overloads resolve their text immediately through the context.
	 */
	public static class Builder {
		private Context context;
		private String title, positiveButtonText, negativeButtonText, hint;

		/**
		 * Stored here and handed, along with the Builder itself, to the button listeners that
		 * create attaches.
		 */
		DialogInterface.OnClickListener
				positiveButtonClickListener,
				negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public Builder setHint(String hint) {
			this.hint = hint;
			return this;
		}

		public Builder setHint(int hint) {
			this.hint = (String) context.getText(hint);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
										 DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
										 DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
										 DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
										 DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}


		public IOSDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final IOSDialog dialog = new IOSDialog(context,
					R.style.ios_MyDialog);
			View layout = inflater.inflate(R.layout.emotionmall_dialog_ios, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			((TextView) layout.findViewById(R.id.tv_title)).setText(title);

			// The hint row is shown only for a non-empty hint; otherwise it keeps the visibility
			// set in the layout.
			if (!TextUtils.isEmpty(hint)) {
				layout.findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
				((TextView) layout.findViewById(R.id.tv_hint)).setText(hint);
			}

			// set the confirm button
			if (!TextUtils.isEmpty(positiveButtonText)) {
				((TextView) layout.findViewById(R.id.tv_confirm)).setText(positiveButtonText);
				// A button with text but no listener is shown, but no click handler is attached to
				// it.
				if (positiveButtonClickListener != null) {
					layout.findViewById(R.id.tv_confirm).setOnClickListener(new DialogConfirmListener(this, dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.tv_confirm).setVisibility(
						View.GONE);
				// With confirm hidden, the separator goes too, and cancel takes the selector
				// background on its own.
				layout.findViewById(R.id.line_mid).setVisibility(View.GONE);
				layout.findViewById(R.id.tv_cancel).setBackgroundResource(R.drawable.emotionmall_selector_ios_dialog);
			}
			// set the cancel button
			if (!TextUtils.isEmpty(negativeButtonText)) {
				((TextView) layout.findViewById(R.id.tv_cancel)).setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					layout.findViewById(R.id.tv_cancel).setOnClickListener(new DialogCancelListener(this, dialog));
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.tv_cancel).setVisibility(
						View.GONE);
				// The same applies the other way round; if both texts are empty, both buttons end
				// up hidden.
				layout.findViewById(R.id.line_mid).setVisibility(View.GONE);
				layout.findViewById(R.id.tv_confirm).setBackgroundResource(R.drawable.emotionmall_selector_ios_dialog);
			}

			/* dim the background */
			android.view.WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			// A dim amount of 0.2 takes effect together with the FLAG_DIM_BEHIND added below.
			params.dimAmount = 0.2f;
			dialog.getWindow().setAttributes(params);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setContentView(layout);

			return dialog;
		}

	}

	@Override
	public void setTitle(int titleId) {
		// A zero id is ignored, leaving the current title in place.
		if(titleId != 0){
			((TextView) findViewById(R.id.tv_title)).setText(titleId);
		}
	}

	public void setTitle(String strTitle){
		// Null or empty text is ignored rather than clearing the title.
		if(!TextUtils.isEmpty(strTitle)){
			((TextView) findViewById(R.id.tv_title)).setText(strTitle);
		}
	}
}
