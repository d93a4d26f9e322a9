/*
 * A cancelable dialog with no window title, showing a title, a message and a confirm button whose
 * click is passed to an optional listener. The views are looked up in onCreate, so setTitle and
 * setMessage only work once the dialog has been created, for example after show(); before that,
 * the text view fields are still null.
 */
package com.nd.photomeet.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nd.photomeet.R;

public class ChangePortraitDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private OnDialogClickListener mOnDialogClickListener;

    public ChangePortraitDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // A window feature must be requested before content is set, and the content is only set
        // later, in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_dialog_change_portrait);
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_change_portrait_title);
        mTvMessage = (TextView) findViewById(R.id.tv_dialog_change_portrait_message);
        findViewById(R.id.tv_dialog_change_portrait_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button does not dismiss the dialog itself, so the listener must do
                // that if it is needed.
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onConfirm();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {

        void onConfirm();
    }
}
