/*
 * Builds the choose-opponent screen and hands its work to PkChooseOpponentPresenter. afterCreate
 * binds the views and starts the presenter, and the two buttons forward to randomMatch and
 * goChallenge. The presenter calls back to show loading, errors, the two users and the rule text.
 * mLoading follows the loading indicator, so onStop can note an unfinished load before it
 * unsubscribes, and onStart can then start the presenter again.
 */
package com.nd.ele.android.exp.main.vp.opponent;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.PkUser;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.BaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/** Shows me and the rival with our points, the points at stake, and the challenge buttons. */
public class PkChooseOpponentFragment extends BaseFragment implements PkChooseOpponentContract.View,
        View.OnClickListener {

    /**
     * Read from the arguments that newInstance writes under the same keys.
     */
    @Restore("pk_id")
    private String mPkId;

    @Restore("rival_id")
    private String mRivalId;

    /**
     * Built in afterCreate and null before that, which is why onStart checks it.
     */
    private PkChooseOpponentContract.Presenter mPresenter;

    /**
     * Mirrors the last value given to setLoadingIndicator.
     */
    private boolean mLoading;

    /**
     * Set by onStop if a load was still showing; onStart restarts the presenter once and clears
     * it.
     */
    private boolean mReloadOnStart;
    private LoadingAndTipView mViewLoadingAndTip;
    private TextView mTvMyName;
    private TextView mTvMyPoint;
    private TextView mTvRivalName;
    private TextView mTvRivalPoint;
    private TextView mTvRule;
    private TextView mTvChange;

    public static PkChooseOpponentFragment newInstance(String pkId, String rivalId) {
        return FragmentBuilder.create(new PkChooseOpponentFragment())
                .putString("pk_id", pkId)
                .putString("rival_id", rivalId)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_fragment_pk_choose_opponent;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        ExpComSimpleHeader header = findView(R.id.sh_header);
        header.setCenterText(R.string.ele_exp_choose_opponent);
        header.bindBackAction(getActivity());
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mTvMyName = findView(R.id.tv_my_name);
        mTvMyPoint = findView(R.id.tv_my_point);
        mTvRivalName = findView(R.id.tv_rival_name);
        mTvRivalPoint = findView(R.id.tv_rival_point);
        mTvRule = findView(R.id.tv_pk_rule);
        mTvChange = findView(R.id.tv_change_opponent);
        mTvChange.setOnClickListener(this);
        findView(R.id.tv_challenge).setOnClickListener(this);
        // The presenter gets the data layer, this view, the shared scheduler provider and both
        // ids; start then begins loading.
        mPresenter = new PkChooseOpponentPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mPkId, mRivalId);
        mPresenter.start();
    }

    @Override
    public void onClick(View v) {
        // Double-click guard per view id: a repeated tap on the same button within FastClickUtil's
        // window is ignored, so one tap sends one challenge or one random match.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.tv_change_opponent) {
            mPresenter.randomMatch();
        } else if (v.getId() == R.id.tv_challenge) {
            mPresenter.goChallenge();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null && mReloadOnStart) {
            mReloadOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribing cancels a load still in flight, so the flag records it for onStart to
        // redo; a load that has already finished leaves the flag false.
        mReloadOnStart = mLoading;
        mPresenter.unSubscribe();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Kept so that onStop knows whether a load was cut short.
        mLoading = active;
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The change-opponent button is disabled while refreshing, so a second random match cannot
        // start over the first.
        mTvChange.setEnabled(!refreshing);
    }

    @Override
    public void showErrorIndicator(String message, boolean retry) {
        // With retry false the tip has no click action; with retry true a tap restarts the
        // presenter from the beginning.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_ic_empty, message, retry ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        } : null);
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void refreshView(PkUser me, PkUser opponent) {
        // Both users' names come from their UC display data through UcManagerUtil.
        mTvMyName.setText(UcManagerUtil.getUserName(me.getUcUserDisplay()));
        mTvMyPoint.setText(NumberUtil.decimalFormatScore(me.getPkPoint(), 1));
        mTvRivalName.setText(UcManagerUtil.getUserName(opponent.getUcUserDisplay()));
        mTvRivalPoint.setText(NumberUtil.decimalFormatScore(opponent.getPkPoint(), 1));
    }

    @Override
    public void setPkRule(int remainTimes, String winPoint, String drawPoint, String losePoint) {
        // The rule string takes its arguments in this order: remaining times, then the win, draw
        // and lose points.
        mTvRule.setText(getString(R.string.ele_exp_pk_rule_points, remainTimes, winPoint, drawPoint, losePoint));
    }

    @Override
    public void showPkForbidDialog(final String pkId) {
        // Shown in the child fragment manager under PkForbidDialogFragment.TAG; the fragment is
        // created through the builder handed to DialogUtils rather than built here.
        DialogUtils.safeShowDialogFragment(getChildFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return PkForbidDialogFragment.newInstance(pkId);
            }
        }, PkForbidDialogFragment.TAG);
    }
}
