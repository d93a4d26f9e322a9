/*
 * Shows a confirm dialog, opened from the choose-opponent screen when the user has no exam session
 * in this PK yet. It offers to start answering at once or to cancel. Confirming opens the answer
 * page for the PK id in its arguments, posts a refresh event and closes the host activity.
 * Cancelling only dismisses the dialog.
 */
package com.nd.ele.android.exp.main.vp.opponent;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.BaseDialogFragment;
import com.nd.ele.android.exp.main.common.helper.ExpMainGoPageHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PkForbidDialogFragment extends BaseDialogFragment {
    public static final String TAG = "PkForbidDialogFragment";
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    /**
     * Filled from the "pk_record_id" argument, the same key that newInstance writes, so both
     * strings must stay equal.
     */
    @Restore("pk_record_id")
    private String mPkId;

    public static DialogFragment newInstance(String pkId) {
        return FragmentBuilder.create(new PkForbidDialogFragment())
                .putString("pk_record_id", pkId)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);
        mTvConfirmTitle.setText(R.string.ele_exp_tip);
        mTvConfirmContent.setText(R.string.ele_exp_pk_forbid);
        mTvConfirmSure.setText(R.string.ele_exp_start_immediate);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the answer page before finishing the host activity, which uses the
                // activity as it is. The refresh event is sticky so a later subscriber still
                // receives it.
                ExpMainGoPageHelper.goPagePkAnswer(getContext(), mPkId, true);
                EventBus.postEventSticky("REFRESH_PREPARE_FRAGMENT");
                getActivity().finish();
            }
        });
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the opponent screen open and unchanged.
                dismiss();
            }
        });
    }
}
