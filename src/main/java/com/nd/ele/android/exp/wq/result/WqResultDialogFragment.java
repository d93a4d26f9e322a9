/*
 * Shows the score of a wrong-question sitting in a dialog. showDialog puts the config in the
 * fragment's arguments under ARG_CONFIG. afterCreate reads the config back, wires the close
 * button, and asks ExamManager for the sitting at its latest answer time. The request runs on io
 * and its result arrives on the ui scheduler. The score text shows either the formatted score or
 * the error message. onDestroyView cancels the request so no callback writes to views that are
 * gone.
 */
package com.nd.ele.android.exp.wq.result;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.hy.android.commons.view.util.DialogUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The result of a wrong-question sitting: it loads the sitting as of its latest answer and shows
 * its score; the button closes the answer screen.
 */
public class WqResultDialogFragment extends BaseCoreDialogFragment {

    /**
     * The same key is written by showDialog and read back in afterCreate.
     */
    private static final String ARG_CONFIG = "wq_result_config";

    private Subscription mSubscription;

    public static void showDialog(FragmentManager fragmentManager, final WqResultConfig config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                WqResultDialogFragment fragment = new WqResultDialogFragment();
                Bundle args = new Bundle();
                // The config goes in the arguments rather than a field, so Android restores it
                // when it recreates the fragment.
                args.putSerializable(ARG_CONFIG, config);
                fragment.setArguments(args);
                return fragment;
            }
        }, "WqResultDialogFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Assumes the fragment was created through showDialog; otherwise the arguments or the
        // config are missing.
        WqResultConfig config = (WqResultConfig) getArguments().getSerializable(ARG_CONFIG);
        final TextView tvScore = findView(R.id.tv_wq_result_score);
        ((View) findView(R.id.tv_wq_result_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss still closes the dialog after the host has saved its
                // state; the host activity is then finished as well.
                dismissAllowingStateLoss();
                getActivity().finish();
            }
        });
        // The stored time string is turned into a long with TimeUtils.formatLong before it is
        // passed with the sitting id.
        mSubscription = new ExamManager()
                .getUserExamSession(config.getUserExamSessionId(), TimeUtils.formatLong(config.getUserLatestAnswerTime()))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession session) {
                        // The score and 2 are passed to NumberUtil.decimalFormatScore, and the
                        // result fills the ele_exp_wq_result_score string.
                        tvScore.setText(getString(R.string.ele_exp_wq_result_score,
                                NumberUtil.decimalFormatScore(session.getScore(), 2)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failure reuses the score text to show the throwable's message.
                        tvScore.setText(e.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The subscription is null if afterCreate never ran.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
