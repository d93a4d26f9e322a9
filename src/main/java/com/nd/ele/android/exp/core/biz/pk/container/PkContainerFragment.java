/*
 * Runs a PK answering session and coordinates its child screens through bus events and a
 * presenter. On creation it puts a generic title bar in place, then starts a presenter that asks
 * this view to add the paper player. When the player reports a successful load, the loading view
 * is hidden, and the presenter swaps in the PK title bar and the ready dialog. Back presses and
 * submit results come in as events and decide where the user goes next. The loading flag, set only
 * by the load event, chooses between submitting and simply leaving.
 */
package com.nd.ele.android.exp.core.biz.pk.container;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.biz.base.CommonTitleBarFragment;
import com.nd.ele.android.exp.core.biz.base.ExpBizEventProvider;
import com.nd.ele.android.exp.core.biz.pk.ready.PkReadyGoDialogFragment;
import com.nd.ele.android.exp.core.biz.pk.title.PkTitleBarConfig;
import com.nd.ele.android.exp.core.biz.pk.title.PkTitleBarFragment;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 做题容器
 */
public class PkContainerFragment extends BaseCoreFragment implements PkContainerContract.View {

    public static final String TAG = "PkContainerFragment";

    /**
     * Same key that PkContainerActivity uses, so the config keeps one name across the activity and
     * the fragment.
     */
    private static final String ARG_CONTAINER_CONFIG = "pk_container_config";

    @Restore(ARG_CONTAINER_CONFIG)
    private PkContainerConfig mPkContainerConfig;

    private PkContainerContract.Presenter mPresenter;

    /**
     * Stays false until the load-success event arrives, and nothing resets it afterwards; the back
     * handler uses it to choose its action.
     */
    private boolean mPaperPlayerLoadFinish;

    private LoadingAndTipView mViewLoadingAndTip;

    public PkContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PkContainerFragment newInstance(PkContainerConfig pkContainerConfig) {
        return FragmentBuilder.create(new PkContainerFragment())
                .putSerializable(ARG_CONTAINER_CONFIG, pkContainerConfig).build();
    }

    /**
     * Receives the back-key event posted by PkContainerActivity.
     */
    @ReceiveEvents(name = "ele.exp.core.CONTAINER_DEVICE_BACK_PRESS")
    private void onBackPressed() {
        // Once the paper has loaded, back does not close the screen. It asks for a submit, and the
        // finish then happens in onSubmitSuccess.
        if (mPaperPlayerLoadFinish) {
            //如果试卷播放器加载成功，就触发手动提交
            ExpBizEventProvider.postManualSubmit();
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadFinish(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        setLoadingIndicator(false);
        // mPresenter is created in afterCreate, so this event has to arrive after that step.
        mPresenter.showTitleBarAndReadyGo(startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // Chooses the next page: a challenge goes to the result page, a PBL activity refreshes the
        // ranking list in place, and anything else opens the ranking page for this PK id.
        if (mPkContainerConfig.isPkChallenge()) {
            long userLatestAnswerTime = 0L;
            if(userPaperAnswer != null) {
                // For example, if the latest answer time converts to 0 or less, the submit time is
                // used instead. A null answer leaves 0, which is passed on as "0".
                userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getLatestAnswerTime());
                if(userLatestAnswerTime <= 0) {
                    ExpLog.w(TAG, "userLatestAnswerTime <= 0 invalid.use submit time replace.");
                    userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getSubmitTime());
                }
            }

            ExpGoPageHelper.goPagePkResult(getContext(), mPresenter.getPkRecordId(), String.valueOf(userLatestAnswerTime));
        } else if (mPkContainerConfig.isPblActive()) {
            //刷新排行榜
            AppFactory.instance().triggerEvent(getContext(), "RANKING_EVENT_REFRESH_LIST", null);
        } else {
            //返回排行榜
            ExpGoPageHelper.goPageToPblRanking(getContext(), ElearningConfigs.getProjectId(),
                    mPkContainerConfig.getPkId());
        }

        // The screen closes after every branch, including the PBL refresh branch, which opens no
        // new page.
        getActivity().finish();
    }

    @ReceiveEvents(name = "ele.exp.core.START_REMOTE_TIMER_FAIL")
    private void startRemoteTimerFail(Throwable throwable) {
        // Puts the generic title bar back, which replaces a PK title bar that may already be shown
        // in the same container.
        showCommonTitleBarFragment();
        // A null throwable shows the generic unknown-error text. Otherwise the throwable's own
        // message is shown, and that message may itself be null.
        String errorMsg = throwable == null ? getString(R.string.ele_exp_unknown_error) : throwable.getMessage();
        showErrorIndicator(errorMsg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_fragment_pk_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        // Fills the title container before the presenter starts loading, so the screen has a title
        // bar while the paper loads.
        showCommonTitleBarFragment();

        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new PkContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(), mPkContainerConfig,
                SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void showCommonTitleBarFragment() {
        CommonTitleBarFragment commonTitleBarFragment = new CommonTitleBarFragment();
        addFragment(commonTitleBarFragment, R.id.fl_title_bar);
    }

    /**
     * Uses the activity's fragment manager rather than a child manager. Because replace is used, a
     * later fragment for the same container takes the place of the earlier one, as the PK title
     * bar does with the generic one.
     */
    private void addFragment(Fragment fragment, @IdRes int containerId) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The server time helper is cleaned up when this fragment is destroyed.
        ServerTimeUtils.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Subscriptions end at onStop rather than onDestroy. The presenter is null-checked
            // here because it only exists once afterCreate has run.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean isShow) {
        if (isShow) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(@StringRes int resourceId) {
        showErrorIndicator(getString(resourceId));
    }

    @Override
    public void showErrorIndicator(String errorMsg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_ic_error,
                errorMsg);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        PaperPlayerFragment paperPlayerFragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(paperPlayerFragment, R.id.fl_paper_player);
    }

    @Override
    public void showPkTitleBarFragment(PkTitleBarConfig pkTitleBarConfig) {
        PkTitleBarFragment pkTitleBarFragment = PkTitleBarFragment.newInstance(pkTitleBarConfig);
        addFragment(pkTitleBarFragment, R.id.fl_title_bar);
    }

    @Override
    public void showReadyGoDialog(final String userPaperAnswerId) {
        // The ready-go dialog is shown only on a challenge page; for other configs this call does
        // nothing.
        if (mPkContainerConfig.isPkChallenge()) {
            // The tag names the dialog in the fragment manager, and the dialog is built through
            // the builder only when the utility calls build.
            DialogUtils.safeShowDialogFragment(getFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public DialogFragment build() {
                    return PkReadyGoDialogFragment.newInstance(userPaperAnswerId);
                }
            }, "PkReadyGoDialogFragment");
        }
    }
}
