/*
 * Shows a fixed-size alert dialog with one exit button that runs a click listener supplied by the
 * caller. newInstance stores the listener in a field, and onCreateDialog reads that field when it
 * builds the dialog. The listener must therefore be set before the dialog is created, and it is
 * held only in the field, not in the arguments bundle.
 */
package com.nd.photomeet.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.nd.ent.EntUiUtil;
import com.nd.photomeet.R;
import com.nd.sdp.imapp.fix.Hack;

public class InformDialogFragment extends DialogFragment {
    private View.OnClickListener mOnclickListener;

    public InformDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the fragment and attaches the listener before the dialog can be built.
     */
    public static InformDialogFragment newInstance(View.OnClickListener onclickListener) {
        InformDialogFragment informDialogFragment = new InformDialogFragment();
        informDialogFragment.setOnclickListener(onclickListener);
        return informDialogFragment;
    }

    public View.OnClickListener getOnclickListener() {
        return mOnclickListener;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.photomeet_inform_dialog_layout, null);
        // The builder's setCancelable(false) stops the back key from dismissing this dialog, and
        // setCancelable(false) on the fragment below does the same at fragment level.
        AlertDialog mDialog = new AlertDialog.Builder(getActivity()).setView(v).setCancelable(false).create();

        //设置对话框宽高
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // The window is sized to 270 by 150 dp, converted to pixels with EntUiUtil.dip2px.
        params.width = EntUiUtil.dip2px(getActivity(), 270.0f);
        params.height = EntUiUtil.dip2px(getActivity(), 150.0f);
        mDialog.getWindow().setAttributes(params);

        //按钮
        Button btnExit = (Button) v.findViewById(R.id.photomeet_inform_exit_btn);
        // A null listener leaves the exit button with no click action.
        btnExit.setOnClickListener(mOnclickListener);
        setCancelable(false);
        return mDialog;
    }

    public void setOnclickListener(View.OnClickListener onclickListener) {
        this.mOnclickListener = onclickListener;
    }
}
