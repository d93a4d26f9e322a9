/*
 * Submits the paper as soon as the dialog is created, with the automatic flag set, and shows only
 * the loading panel while that runs. The presenter built by the base class reports back through
 * onSubmitError or onSubmitSuccess. Each of these swaps the loading panel for the confirm panel.
 * On error the user can retry or exit, and back and outside taps are blocked. On success a single
 * confirm button posts the success event and closes the dialog.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class AutoSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "AutoSubmitDialogFragment";

    public static DialogFragment newInstance(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        return (DialogFragment) FragmentBuilder.create(new AutoSubmitDialogFragment())
                .putSerializable("problem_context", problemContext)
                .putSerializable("exp_core_config", expCoreConfig)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base call builds the presenter and binds the views, so it must run before the
        // presenter is used on the next line.
        super.afterCreate(savedInstanceState);
        // True marks the submit as automatic; no user step comes before it.
        mPresenter.submitAnswerAndPaper(true);
    }

    @Override
    protected void initView() {
        super.initView();
        // The confirm panel stays hidden until the presenter reports a result.
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitError(int errorStringId) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setText(R.string.ele_exp_auto_submit);
        mTvConfirmContent.setText(errorStringId);
        mTvConfirmSure.setText(R.string.ele_exp_retry);
        // Retry reruns the whole save-then-submit with the automatic flag, and the presenter
        // switches back to the loading panel.
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.submitAnswerAndPaper(true);
            }
        });
        mTvConfirmCancel.setText(R.string.ele_exp_exit);
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Blocks the back key and outside taps, so the only ways out are retry or exit.
        disableBack(true);
    }

    @Override
    public void onSubmitSuccess(final UserPaperAnswer userPaperAnswer) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setText(R.string.ele_exp_auto_submit);
        mTvConfirmContent.setText(R.string.ele_exp_auto_submit_success);
        mTvConfirmSure.setText(R.string.ele_exp_confirm);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSubmitSuccessEvent(userPaperAnswer);
            }
        });
        // Cancel is hidden, so the only way out after success is confirm, which posts the event
        // and dismisses.
        mTvConfirmCancel.setVisibility(View.GONE);
    }
}
