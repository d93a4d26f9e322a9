/*
 * Shows the outcome of one periodic exam session. afterCreate binds the views, then builds a
 * PeriodResultPresenter from the gateway service, the scheduler provider and the config restored
 * from the arguments, and starts it. The presenter calls back through the contract to show loading
 * or an error, fill the score panel, set up the response button and add a share button. The
 * presenter's requests are cancelled in onStop, and loading is restarted on resume if the
 * loading/tip view was still showing after a pause. Both the header's left button and the response
 * button finish the activity.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.model.period.PeriodicUserExamSession;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.type.ExamTimeZoneType;
import com.nd.ele.android.exp.period.vp.base.BaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PeriodResultFragment extends BaseFragment implements View.OnClickListener, PeriodResultContract.View {

    /**
     * Filled from the argument newInstance stores under the same key; initPresenter and
     * clickResponseBtn read it.
     */
    @Restore("period_result_config")
    private PeriodResultConfig mResultConfig;
    private PeriodResultPresenter mPresenter;
    /**
     * Set in onPause and cleared in onReadyResume, so onReadyResume can tell a return from a pause
     * apart from the first resume.
     */
    private boolean mIsOnPause;

    //views
    private ExpComSimpleHeader mShHeader;
    private LoadingAndTipView mViewLoadingAndTip;
    private TextView mTvResponseRanking;
    private TextView mTvResponse;
    private TextView mTvAnalyse;
    private RelativeLayout mRlScoreNoSub;
    private TextView mTvScoreNoSub;
    private TextView mTvBestTime;
    private RelativeLayout mRlSubScoreContainer;
    private LinearLayout mLlBestScoreContainer;
    private TextView mTvPassStatus;

    //bind
    private PeriodicResult mPeriodicResult;
    private ExamTimeZoneType mExamTimeZoneType;

    public static PeriodResultFragment newInstance(PeriodResultConfig config) {
        return FragmentBuilder.create(new PeriodResultFragment())
                .putSerializable("period_result_config", config)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must be bound first: starting the presenter at once calls
        // setLoadingIndicator(true), which uses mViewLoadingAndTip.
        initView();
        initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_result;
    }

    protected void initPresenter() {
        mPresenter = new PeriodResultPresenter(getDataLayer().getPeriodGatewayService(),
                this, SchedulerProvider.getInstance(), mResultConfig);
        mPresenter.start();
    }

    protected void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mTvResponseRanking = (TextView) findView(R.id.tv_response_ranking);
        mTvResponse = (TextView) findView(R.id.tv_response);
        mTvAnalyse = (TextView) findView(R.id.tv_analyse);

        mRlScoreNoSub = (RelativeLayout) findView(R.id.rl_exam_result_score_no_sub);
        mLlBestScoreContainer = (LinearLayout) findView(R.id.ll_exam_result_best_score);
        mTvScoreNoSub = (TextView) findView(R.id.tv_exam_result_score);
        mTvBestTime = (TextView) findView(R.id.tv_exam_result_best_time);

        mRlSubScoreContainer = (RelativeLayout) findView(R.id.rl_exam_result_score_with_sub);
        mTvPassStatus = (TextView) findView(R.id.tv_exam_result_pass_status);

        // The header's left view gets this fragment as listener; onClick recognises it by
        // R.id.tv_header_left.
        mShHeader.bindLeftView(R.drawable.ele_exp_com_result_close_selector, null, this);

        // Only the ranking view is null-checked; the response and analyse views are dereferenced
        // directly.
        if (mTvResponseRanking != null) {
            mTvResponseRanking.setOnClickListener(this);
        }
        mTvResponse.setOnClickListener(this);
        mTvAnalyse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checked before dispatching, so a quick repeated tap on the same view id is dropped.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_header_left) {
            getActivity().finish();
        } else if (id == mTvResponse.getId()) {
            clickResponseBtn(mPeriodicResult);
        } else if (id == mTvAnalyse.getId()) {
            clickAnalyseBtn();
        }
    }

    private void clickAnalyseBtn() {
    }

    /**
     * From history, a sticky event is posted before finishing, so a subscriber that registers
     * after this screen closes still receives the refresh request.
     */
    private void clickResponseBtn(PeriodicResult periodicResult) {
        if (mResultConfig.isFromHistory()) {
            EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");
        }
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // onStop cleared the presenter's subscription, so a load that was in progress, or had
        // failed, when the user left would never finish. Example: leave during loading, onPause
        // sets the flag, onStop unsubscribes, and on return the visible loading view triggers
        // start again.
        if (mIsOnPause && mViewLoadingAndTip != null && mViewLoadingAndTip.getVisibility() == View.VISIBLE) {
            mPresenter.start();
        }
        // Reset so that later resumes with no pause in between do not reload.
        mIsOnPause = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards against a stop arriving before initPresenter has created the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void refreshView(PeriodicResult periodicResult) {
        // getExamName returns null when the result lacks exam data.
        mShHeader.setCenterText(mPresenter.getExamName());
        setExamScore(periodicResult);
    }

    @Override
    public void setData(PeriodicResult periodicResult, ExamTimeZoneType examTimeZoneType) {
        mPeriodicResult = periodicResult;
        mExamTimeZoneType = examTimeZoneType;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The tap listener is not removed on dismiss or by showErrorIndicator, so tapping the
        // error tip also calls start and retries the load.
        if (active) {
            mViewLoadingAndTip.showLoadingView();
            mViewLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.start();
                }
            });
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        mTvResponse.setText(content);
        mTvResponse.setEnabled(enable);
        // Registers this fragment as the click listener again each time the content is set.
        mTvResponse.setOnClickListener(this);
    }

    @Override
    public void setResponseBtnVisibility(int vis) {
        mTvResponse.setVisibility(vis);
    }

    @Override
    public void showErrorIndicator(String errorDesc) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_ped_empty, errorDesc);
    }

    @Override
    public void showShareBtn() {
        mShHeader.bindRightView(R.drawable.ele_exp_com_header_share_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleShareBtnClick(getContext());
            }
        });
    }

    /**
     * Only acts when the result has a user session; otherwise both score panels keep their layout
     * state. With a session, the plain score panel is shown and the sub-score container hidden,
     * the score is formatted with 2 passed as the digit count, and the cost time is formatted by
     * DateUtils.formatRemainTime.
     */
    private void setExamScore(PeriodicResult periodicResult) {
        PeriodicUserExamSession userExamSession = periodicResult.getPeriodUserExamSession();
        if (userExamSession != null) {
            mRlScoreNoSub.setVisibility(View.VISIBLE);
            mRlSubScoreContainer.setVisibility(View.GONE);
            mTvScoreNoSub.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 2));
            mTvBestTime.setText(DateUtils.formatRemainTime(getActivity(), userExamSession.getFixCostTime()));
            showPassStatus(periodicResult.getPeriodUserExamSession());
        }
    }

    /**
     * Text and background are both picked from isPassed, so pass and fail each get a matching
     * label and drawable.
     */
    private void showPassStatus(PeriodicUserExamSession userExamSession) {
        if (userExamSession != null) {
            boolean isPassed = userExamSession.isPassed();
            mTvPassStatus.setText(isPassed ? R.string.ele_exp_ped_exam_pass : R.string.ele_exp_ped_exam_fail);
            mTvPassStatus.setBackgroundResource(isPassed ? R.drawable.ele_exp_ped_passed : R.drawable.ele_exp_ped_failed);
        }
    }
}
