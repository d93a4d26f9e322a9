/*
 * A dialog fragment that shows the ready text at once and drives its two later steps from a
 * main-thread interval. newInstance stores the answer-sheet id as a string argument.
 */
package com.nd.ele.android.exp.core.biz.pk.ready;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/** "Ready", then "Go!" over a challenge's first quiz; it closes itself a second later. */
public class PkReadyGoDialogFragment extends BaseCoreDialogFragment {

    private static final String ARG_USER_PAPER_ANSWER_ID = "user_paper_answer_id";

    private Subscription mSubscription;

    public static PkReadyGoDialogFragment newInstance(String userPaperAnswerId) {
        PkReadyGoDialogFragment fragment = new PkReadyGoDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_PAPER_ANSWER_ID, userPaperAnswerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_dialog_pk_ready_go;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        final TextView tvReadyGo = findView(R.id.tv_ready_go);
        tvReadyGo.setText(R.string.ele_exp_pk_ready);
        // interval emits 0 after one second and 1 after two, and take(2) ends the stream there:
        // tick 0 switches the text to Go and tick 1 dismisses the dialog.
        mSubscription = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(2)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        if (tick == 0) {
                            tvReadyGo.setText(R.string.ele_exp_pk_go);
                        } else {
                            // The state-loss variant lets the dismissal run even after the host
                            // has saved its state.
                            dismissAllowingStateLoss();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (mSubscription != null) {
            // Stops the timer so that no tick touches the text view or dismisses the dialog after
            // the view is gone.
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
