/*
 * Builds a fixed-size popup from a layout resource holding a confirm button and a cancel button,
 * and wires both buttons to one listener supplied by the caller.
 */
package com.nd.photomeet.ui.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.nd.ent.EntUiUtil;
import com.nd.photomeet.R;

public class InformConfirmPopupWindow extends PopupWindow {

    private View mContentView;
    private Button mConfirmBtn;
    private Button mCancelBtn;

    public InformConfirmPopupWindow(Context context, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the popup's size comes from the setWidth and
        // setHeight calls below: 270 by 150 dp, passed through EntUiUtil.dip2px.
        mContentView = inflater.inflate(R.layout.photomeet_inform_confirm_dialog_layout, null);
        setContentView(mContentView);
        setWidth(EntUiUtil.dip2px(context, 270));
        setHeight(EntUiUtil.dip2px(context, 150));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        mConfirmBtn = (Button) mContentView.findViewById(R.id.photomeet_inform_confirm_btn);
        mCancelBtn = (Button) mContentView.findViewById(R.id.photomeet_inform_cancel_btn);
        // Both buttons share this listener, so it must tell them apart by view id.
        mConfirmBtn.setOnClickListener(onClickListener);
        mCancelBtn.setOnClickListener(onClickListener);
    }

}
