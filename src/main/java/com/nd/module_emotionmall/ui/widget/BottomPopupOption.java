/*
 * Shows a full-screen popup with send, add and cancel options over a translucent gray background.
 * The constructor inflates the layout and routes send and add to the caller's single listener, so
 * the caller tells them apart by view id. Cancel and touches on the root view go to the popup's
 * own listeners. buildMenuItems asks the smiley collector whether the current user has already
 * collected the given emotion code, and shows the add option only when they have not.
 */
package com.nd.module_emotionmall.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

public class BottomPopupOption extends PopupWindow {
	private View mMenuView;
	private TextView mSend, mLine, mAdd, mCancel;

	/** Creates a new instance of BottomPopupOption */
	public BottomPopupOption(Activity context, View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.emotionmall_popup_bottom_selected, null);

		mSend = (TextView) mMenuView.findViewById(R.id.btn_popup_send);
		mLine = (TextView) mMenuView.findViewById(R.id.tv_line);
		mAdd = (TextView) mMenuView.findViewById(R.id.btn_popup_add);
		mCancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);


		mCancel.setOnClickListener(new PopupCancelListener(this));
		mSend.setOnClickListener(itemsOnClick);
		mAdd.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);

		// ARGB colour with alpha 0xb0, so the content behind the popup stays partly visible.
		ColorDrawable dw = new ColorDrawable(0xb0cccccc);
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new PopupOutsideTouchListener(this));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void buildMenuItems(Context context, String emotCode) {
		// The current user's uid and the file manager's sub-directory together scope the
		// collection lookup.
		long eventId = UCManager.getInstance().getCurrentUser().getUser().getUid();
		String subDirStr = EmotionFileManager.getInstance().getSubDir();
		setmAdd(!SmileyManager.getInstance().getCollectorSerivce().hasCollectedEmotCode(context, emotCode, eventId, subDirStr));
	}

	/**
	 * true shows the add option and its separator line together; false hides both, so the line
	 * never appears without the option.
	 */
	public void setmAdd(boolean isHave) {
		if (!isHave) {
			mAdd.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
		} else {
			mAdd.setVisibility(View.VISIBLE);
			mLine.setVisibility(View.VISIBLE);
		}
	}

}
