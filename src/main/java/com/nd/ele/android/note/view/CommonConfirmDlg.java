/*
 * A DialogFragment that shows one message and two buttons, with texts and click handling supplied
 * through setters. The setters only store values in fields, and onCreateView reads those fields
 * when the view is built, so they must be called before the dialog is shown. A button click only
 * calls the listener; nothing here dismisses the dialog.
 */
package com.nd.ele.android.note.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.ele.android.note.R;

/** A question with two buttons (left and right); what each does is the listener's. */
public class CommonConfirmDlg extends DialogFragment {
    private String mContent;
    private String mLeftBtn;
    private String mRightBtn;
    private OnBtnClickListener mListener;

    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();

        void OnSingleClickListener();
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setLeftBtn(String leftBtn) {
        mLeftBtn = leftBtn;
    }

    public void setRightBtn(String rightBtn) {
        mRightBtn = rightBtn;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content and button labels are taken from the fields as they are at this moment; a
        // null shows as empty text.
        View view = inflater.inflate(R.layout.ele_note_dialog_common_confirm, container, false);
        ((TextView) view.findViewById(R.id.tv_dlg_content)).setText(mContent);
        Button left = (Button) view.findViewById(R.id.btn_dlg_left);
        Button right = (Button) view.findViewById(R.id.btn_dlg_right);
        left.setText(mLeftBtn);
        right.setText(mRightBtn);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (mListener != null) {
                    mListener.OnLeftClickListener();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnRightClickListener();
                }
            }
        });
        return view;
    }
}
