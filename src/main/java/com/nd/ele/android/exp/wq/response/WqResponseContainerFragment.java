/*
 * Shows the loading view, then creates a presenter that syncs server time, fetches the paper and
 * calls back showPaperPlayerFragment or showErrorIndicator. The paper player and title bar then
 * talk to this fragment through bus events: a finished player load enables submit-on-back, a drag
 * past the last question opens a no-confirm submit dialog, and a successful submit opens the
 * result dialog. mLoading and mReloadOnStart work with onStop/onStart so that a load cut off by a
 * stop is started again when the fragment returns.
 */
package com.nd.ele.android.exp.wq.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.biz.base.ExpBizEventProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.FragmentUtils;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.result.WqResultConfig;
import com.nd.ele.android.exp.wq.result.WqResultDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 活动答题容器 Fragment
 */
public class WqResponseContainerFragment extends BaseWqFragment implements WqResponseContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";

    @Restore(RESPONSE_CONTAINER_CONFIG)
    private WqResponseContainerConfig mResponseContainerConfig;

    private ExpCoreConfig mExpCoreConfig;

    private WqResponseContainerContract.Presenter mPresenter;

    /**
     * Set only by the player load event; before that, back simply finishes the activity.
     */
    private boolean mPaperPlayerLoadFinish;
    /**
     * True while a submit was started from the last-question drag; it decides whether the result
     * dialog is full screen and is reset after each successful submit.
     */
    private boolean mIsNoConfirmSubmit;
    /**
     * True from the presenter's start until the paper player or an error is shown; a stop in
     * between drops the paper request, so mReloadOnStart starts it again.
     */
    private boolean mLoading;
    /**
     * A snapshot of mLoading taken in onStop.
     */
    private boolean mReloadOnStart;

    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * Taken from ExpCacheManager when the player finishes loading; the no-confirm submit dialog
     * needs it.
     */
    private ProblemContext mProblemContext;

    /**
     * Uses the activity's fragment manager, not the child one, and replace() rather than add(), so
     * a second paper player from a restarted load takes the first one's place.
     */
    private void addFragment(final Fragment fragment, @IdRes final int containerViewId) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerViewId, fragment);
        transaction.commit();
    }

    /**
     * start() calls setLoadingIndicator(true) right away, so initView must run before this, or
     * mViewLoadingAndTip is still null.
     */
    private void initPresenter() {
        mPresenter = new WqResponseContainerPresenter(this, getDataLayer(), mResponseContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    /**
     * 获取 WqResponseContainerFragment 对象
     *
     * @param responseContainerConfig {@link WqResponseContainerConfig}
     * @return {@link WqResponseContainerFragment}
     */
    public static WqResponseContainerFragment newInstance(final WqResponseContainerConfig responseContainerConfig) {
        return FragmentBuilder.create(new WqResponseContainerFragment())
                .putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig)
                .build();
    }

    /**
     * 容器按设备返回键处理
     */
    @ReceiveEvents(name = "ele.exp.core.CONTAINER_DEVICE_BACK_PRESS")
    private void onBackPressed() {
        // Once the player is up, back posts a submit-without-confirmation event instead of
        // closing, so answers are handed in before leaving.
        if (mPaperPlayerLoadFinish) {
            ExpBizEventProvider.postNoConfirmSubmit();
        } else {
            getActivity().finish();
        }
    }

    /**
     * 最后一题拖动事件
     */
    @ReceiveEvents(name = "ele.exp.core.ON_LAST_QUIZ_DRAGGING")
    private void onLastQuizDragging() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Skips this when the auto-submit dialog is already showing, so two submit dialogs never
        // stack.
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            ExpLog.e(TAG, "AutoSubmitDialogFragment is visible");
            return;
        }
        // Relies on mProblemContext and mExpCoreConfig, which are filled by the player load event
        // and showPaperPlayerFragment.
        NoConfirmSubmitDialogFragment.showDialog(fm, mProblemContext, mExpCoreConfig);
        mIsNoConfirmSubmit = true;
    }

    /**
     * 试卷播放器加载成功
     *
     * @param startAnswerInfo 开始答题信息
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadFinish(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // The loading view stays up after showPaperPlayerFragment and is dismissed only here, when
        // the player reports success.
        setLoadingIndicator(false);
        // Both title bar events carry the same start info; the title bar fragment added in
        // afterCreate is the one listening.
        EventBus.postEvent("ele.exp.core.ON_SHOW_TITLE_BAR", startAnswerInfo);
        EventBus.postEvent("ele.exp.core.START_TITLE_BAR_TIMER", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(final UserPaperAnswer userPaperAnswer) {
        // 考试提交成功
        WqResultDialogFragment.showDialog(getChildFragmentManager(),
                new WqResultConfig.Builder()
                        .setExamId(mResponseContainerConfig.getExamId())
                        .setUserExamSessionId(mResponseContainerConfig.getSessionId())
                        .setUserLatestAnswerTime(userPaperAnswer.getLatestAnswerTime())
                        .setPaperId(userPaperAnswer.getPaperId())
                        .setFullScreen(mIsNoConfirmSubmit)
                        .setResponseType(mResponseContainerConfig.getResponseType())
                        .build());
        // Reset so that a later submit not started from the drag gets a non-full-screen result
        // dialog.
        mIsNoConfirmSubmit = false;
    }

    private void showTitleBarFragment() {
        addFragment(new ResponseTitleBarFragment(), R.id.fl_title_bar);
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_response_container;
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the ServerTimeUtils.init done in the presenter's time sync.
        ServerTimeUtils.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts again only if the fragment was stopped while still loading. For example, start()
        // sets mLoading to true, the user leaves before the paper arrives, onStop records true and
        // clears requests, and on return start() runs again. The first onStart after creation sees
        // mReloadOnStart false, so the load is not doubled.
        if (mPresenter != null && mReloadOnStart && mLoading) {
            mReloadOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recorded before unsubscribing, because clearing the requests does not change mLoading.
        mReloadOnStart = mLoading;
        // Pending paper requests are dropped; one still loading starts again in onStart.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // mLoading follows the presenter's indicator calls and is set false again by the error and
        // player paths.
        mLoading = active;
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(final int messageId) {
        showErrorIndicator(getString(messageId));
    }

    @Override
    public void showErrorIndicator(final String message) {
        // An error ends loading, so stopping and returning shows the same tip and does not retry.
        mLoading = false;
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_ic_error, message);
    }

    @Override
    public void showPaperPlayerFragment(final ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        // Loading counts as finished once the player is handed over, even though the loading view
        // is dismissed later by the player's success event.
        mLoading = false;

        PaperPlayerFragment paperPlayerFragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(paperPlayerFragment, R.id.fl_paper_player);
    }
}
