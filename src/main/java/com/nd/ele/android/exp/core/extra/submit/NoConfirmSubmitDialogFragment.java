/*
 * Submits the paper as soon as the dialog is created, without asking, with the automatic flag off,
 * and shows only the loading panel meanwhile. Errors show a message and close the dialog. Success
 * posts the success event and closes it.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class NoConfirmSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "NoConfirmSubmitDialogFragment";

    public static void showDialog(FragmentManager fm, final ProblemContext problemContext, final ExpCoreConfig expCoreConfig) {
        DialogUtils.safeShowDialogFragment(fm,
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        // Keys must match the base class's @Restore names so the presenter
                        // receives the context and config.
                        return (DialogFragment) FragmentBuilder.create(new NoConfirmSubmitDialogFragment())
                                .putSerializable("problem_context", problemContext)
                                .putSerializable("exp_core_config", expCoreConfig)
                                .build();
                    }
                },
                TAG);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base call builds the presenter first, so submitting here is valid.
        super.afterCreate(savedInstanceState);
        mPresenter.submitAnswerAndPaper(false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the loading panel is shown; this dialog never uses the confirm panel.
        mRlLoading.setVisibility(View.VISIBLE);
        mLlConfirm.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitError(int errorStringId) {
        showMessage(errorStringId);
        dismiss();
    }

    @Override
    public void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        postSubmitSuccessEvent(userPaperAnswer);
    }
}
