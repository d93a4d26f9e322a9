/*
 * Click handler for the show screen's option popup. It closes the popup, then branches on the
 * clicked view's id: the send button calls presenter.showDialog with the package and code ids, and
 * the add button calls presenter.showToast with the code id.
 */
package com.nd.module_emotionmall.ui.activity;

import android.view.View;

import com.nd.module_emotionmall.R;
import com.nd.sdp.imapp.fix.Hack;

class ShowPopupClickListener implements View.OnClickListener {
    final EmotionShowActivity activity;

    ShowPopupClickListener(EmotionShowActivity showActivity) {
        activity = showActivity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The popup closes for any clicked view, including ids that match neither button.
        activity.optionPopup.dismiss();

        int id = v.getId();
        if (id == R.id.btn_popup_send) {
            activity.presenter.showDialog(activity.packageId, activity.codeId);
        } else if (id == R.id.btn_popup_add) {
            activity.presenter.showToast(activity.codeId);
        }
    }
}
