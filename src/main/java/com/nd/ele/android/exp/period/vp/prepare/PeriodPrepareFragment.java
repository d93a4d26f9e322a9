/*
 * Shows the preparation screen for one periodic exam and serves as the View side of the prepare
 * contract, through whose methods the presenter updates the screen. afterCreate reads the exam id
 * from the restored config, binds views and click or refresh listeners, then creates the presenter
 * and calls start. The lifecycle callbacks share the flags mLoading, mReloadOnStart, mIsOnPause
 * and mIsRefreshByResume to decide when to unsubscribe, restart the presenter or fetch the exam
 * detail again. A tap on the response button goes to the presenter, and startResponse marks the
 * screen to be refreshed on return.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.period.NextPeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicUserExamSession;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.type.ExamTimeZoneType;
import com.nd.ele.android.exp.period.vp.base.BaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.zen.android.rt.RichTextView;

public class PeriodPrepareFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PeriodPrepareContract.View {

    public static final String TAG = "PeriodPrepareFragment";
    /**
     * 页头
     */
    protected ExpComSimpleHeader mSimpleHeader;
    /**
     * 页面加载提示框
     */
    protected LoadingAndTipView mLoadingAndTipView;
    /**
     * 刷新容器
     */
    protected SwipeRefreshLayoutPlus mSrlPrepare;
    /**
     * 最佳/进行中 标题
     */
    protected TextView mTvBestScoreTitle;
    /**
     * 分数
     */
    protected TextView mTvScoreStatus;
    /**
     * 最佳用时
     */
    protected TextView mTvBestTime;
    /**
     * 考试通过/未通过
     */
    private TextView mTvPassStatus;
    /**
     * 报名拒绝理由标题
     */
    private TextView mTvEnrollOpinionTitle;
    /**
     * 报名出错显示重新报名信息
     */
    private RichTextView mRvvEnrollOpinion;
    /**
     * 及格分
     */
    private LinearLayout mLlPassScore;
    /**
     * 及格分内容
     */
    private TextView mTvPassScore;
    /**
     * 答题截止日期
     */
    private LinearLayout mLlEndTime;
    /**
     * 答题截止日期标题
     */
    private TextView mTvEndTimeTitle;
    /**
     * 答题截止日期内容
     */
    private TextView mTvEndTime;
    /**
     * 答题排行榜
     */
    protected TextView mTvResponseRanking;
    /**
     * 响应历史
     */
    protected TextView mTvResponseHistory;
    /**
     * 回答按钮
     */
    protected TextView mTvResponse;
    /**
     * 报名容器
     * 若展示报名，则隐藏 mTvResponse
     */
    protected FrameLayout mFlEnrollContainer;
    /**
     * 题目数量
     */
    protected TextView mTvQuestionCount;
    /**
     * 时长
     */
    protected TextView mTvResponseDuration;
    /**
     * 考试描述
     */
    protected RichTextView mRtvDescription;
    /**
     * Presenter
     */
    private PeriodPreparePresenter mPresenter;

    /**
     * Mirrors the last value passed to setLoadingIndicator; onStop copies it into mReloadOnStart.
     */
    private boolean mLoading;

    /**
     * True only when the fragment stopped while a load was active, so onStart restarts the
     * presenter once and clears it.
     */
    private boolean mReloadOnStart;
    /**
     * 是否在恢复页面时刷新考试详情
     */
    private boolean mIsRefreshByResume;

    /**
     * 加载考试试卷数据 传递参数
     */
    @Restore("period_prepare_config")
    private PeriodPrepareConfig mPeriodPrepareConfig;

    /**
     * 考试 Id
     */
    private String mExamId;
    /**
     * 考试详细信息
     */
    private PeriodicExamDetail mExamDetail;
    /**
     * 考试时区类型
     */
    private ExamTimeZoneType mExamTimeZoneType;
    /**
     * 是否在onPause方法后
     */
    private boolean mIsOnPause;


    /**
     * 设置分数大小
     * 分数小数点保留 1 位
     *
     * @param bestScore 最佳成绩
     * @return score，设置分数样式
     */
    private SpannableString formatBestScoreSize(float bestScore) {
        // Formats the score with one decimal and appends the unit string. Only the characters from
        // 0 to score.length() are drawn at twice the size, so the unit keeps its normal size. For
        // example, a four-character number gets spans over indexes 0 to 3.
        String score = NumberUtil.decimalFormatScore(bestScore, 1);
        String scoreWithUnit = score + getString(R.string.ele_exp_ped_score_unit_en_null);
        SpannableString scoreWholeString = new SpannableString(scoreWithUnit);
        //设置分数大小
        scoreWholeString.setSpan(new RelativeSizeSpan(2.0f), 0, score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return scoreWholeString;
    }


    private String getResultCmp() {
        return "cmp://com.nd.sdp.component.elearning-exam-player/exam_result";
    }


    private void initData() {
        // mPeriodPrepareConfig must already be restored here, because a null config throws a
        // NullPointerException on this call.
        mExamId = mPeriodPrepareConfig.getExamId();
    }

    private void initPresenter() {
        // mExamId must already be set by initData, which afterCreate runs first.
        mPresenter = new PeriodPreparePresenter(getDataLayer().getPeriodGatewayService(),
                this,
                SchedulerProvider.getInstance(),
                mExamId);

        mPresenter.start();
    }

    public static PeriodPrepareFragment newInstance(PeriodPrepareConfig periodPrepareConfig) {
        // Stores the config under the same key the @Restore field reads, so initData can get the
        // exam id after the fragment is recreated.
        return FragmentBuilder
                .create(new PeriodPrepareFragment())
                .putSerializable("period_prepare_config", periodPrepareConfig)
                .build();
    }

    @ReceiveEvents(name = "ele.exp.ped.refresh_prepare_fragment")
    private void refreshStatus() {
        // Event handler that clears the sticky copy of this event so it is not delivered again,
        // then sets the flag that makes the next onReadyResume fetch the exam detail.
        Ln.d("refreshStatus");
        EventBus.clearStickyEvents("ele.exp.ped.refresh_prepare_fragment");
        mIsRefreshByResume = true;
    }

    /**
     * 设置分数状态
     *
     * @param detail 考试详情
     */
    private void setScoreStatus(PeriodicExamDetail detail) {
        // Shows the best score only when a highest-score session exists and has a non-empty mark
        // time; otherwise it falls back to the latest session's status. A null bestExamSession
        // counts as having no best score.
        PeriodicUserExamSession bestExamSession = detail.getUserHighestScoreExamSession();
        PeriodicExam exam = detail.getPeriodicExam();
        boolean isHasBestScore = !TextUtils.isEmpty(bestExamSession != null ? bestExamSession.getMarkTime() : null);
        if (isHasBestScore) {
            showBestScore(bestExamSession, exam.getPassScore());
        } else {
            showScoreState(detail);
        }
    }

    /**
     * 设置分数及其状态样式
     *
     * @param text  分数/状态文本
     * @param alpha 透明度
     */
    private void setScoreStatusText(int text, float alpha) {
        mTvScoreStatus.setText(text);
        mTvScoreStatus.setAlpha(alpha);
    }

    /**
     * 显示最佳成绩
     *
     * @param bestExamSession 最佳考试
     * @param passScore       及格分数
     */
    private void showBestScore(PeriodicUserExamSession bestExamSession, int passScore) {
        //显示最佳/进行中 标题、最佳时间
        mTvBestScoreTitle.setVisibility(View.VISIBLE);
        mTvBestTime.setVisibility(View.VISIBLE);
        //最佳成绩，最佳成绩数字变大
        SpannableString score = formatBestScoreSize(bestExamSession.getScore());
        mTvScoreStatus.setText(score);
        //最佳用时
        mTvBestTime.setText(DateUtils.formatRemainTime(getActivity(), bestExamSession.getFixCostTime()));
        //显示考试状况（及格、不及格）
        mTvPassStatus.setVisibility(View.VISIBLE);
        //是否通过考试
        boolean isPassExam = bestExamSession.getScore() >= passScore;
        mTvPassStatus.setText(isPassExam ? R.string.ele_exp_ped_exam_pass : R.string.ele_exp_ped_exam_fail);
        mTvPassStatus.setBackgroundResource(isPassExam ? R.drawable.ele_exp_ped_passed : R.drawable.ele_exp_ped_failed);
    }

    /**
     * 显示分数状态
     *
     * @param detail 考试详情
     */
    private void showScoreState(PeriodicExamDetail detail) {
        //隐藏标题
        mTvBestScoreTitle.setVisibility(View.GONE);
        mTvBestTime.setVisibility(View.GONE);
        PeriodicUserExamSession latestExamSession = detail.getUserLatestScoreExamSession();
        // latestExamSession must not be null here. Status 0 shows the joining text at full
        // opacity, and status 1 shows the wait-for-mark text at half opacity. Any other status
        // leaves the text as it was.
        switch (latestExamSession.getStatus()) {
            case 0:
                setScoreStatusText(R.string.ele_exp_ped_status_joining, 1.0F);
                break;
            case 1:
                setScoreStatusText(R.string.ele_exp_ped_wait_for_mark, 0.5F);
                break;
            default:
                //do nothing
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initData sets the exam id that initPresenter needs, initView finds the
        // views that initClickEvent binds, and the presenter starts last so its first callbacks
        // find every view bound.
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        initClickEvent();
        initPresenter();
    }

    @Override
    public int getEnrollContainerId() {
        return R.id.enroll_container;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_prepare;
    }

    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(getActivity());
        mTvResponse.setOnClickListener(this);
        mTvResponseRanking.setOnClickListener(this);
        mTvResponseHistory.setOnClickListener(this);
        mSrlPrepare.setOnRefreshListener(this);
    }

    protected void initView() {
        mSimpleHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSrlPrepare = (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
        mTvBestScoreTitle = (TextView) findView(R.id.tv_best_score_title);
        mTvScoreStatus = (TextView) findView(R.id.tv_score_status);
        mTvBestTime = (TextView) findView(R.id.tv_best_time);
        mTvPassStatus = (TextView) findView(R.id.tv_exam_pass_status);
        mTvEnrollOpinionTitle = (TextView) findView(R.id.tv_enroll_opinion_title);
        mRvvEnrollOpinion = (RichTextView) findView(R.id.tv_enroll_opinion);
        mLlPassScore = (LinearLayout) findView(R.id.ll_pass_score);
        mTvPassScore = (TextView) findView(R.id.tv_pass_score);
        mLlEndTime = (LinearLayout) findView(R.id.ll_exam_end_time);
        mTvEndTimeTitle = (TextView) findView(R.id.tv_exam_end_time_title);
        mTvEndTime = (TextView) findView(R.id.tv_exam_end_time);
        mTvResponseRanking = (TextView) findView(R.id.tv_response_ranking);
        mTvResponseHistory = (TextView) findView(R.id.tv_response_history);
        mTvResponse = (TextView) findView(R.id.tv_response);
        mFlEnrollContainer = (FrameLayout) findView(R.id.enroll_container);
        mTvQuestionCount = (TextView) findView(R.id.tv_question_count);
        mTvResponseDuration = (TextView) findView(R.id.tv_duration);
        mRtvDescription = (RichTextView) findView(R.id.tv_description_content);
        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSrlPrepare.setScrollview((ScrollView) findView(R.id.sv_description));
        mSrlPrepare.setEnabled(false);
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public boolean isEnrollContainChild() {
        // Returns false before the container is bound, so a null field is never dereferenced.
        return mFlEnrollContainer != null && mFlEnrollContainer.getChildCount() != 0;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id are dropped. The ranking and history views also use
        // this listener, but only tv_response reaches the presenter.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_response) {
            mPresenter.clickResponseBtn();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that the next resume follows a pause, which onReadyResume uses to detect a
        // refresh that a pause interrupted.
        mIsOnPause = true;
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // The presenter gets its onResume call before any fetch below.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // Fetches again when a refresh was requested by the event, by startResponse or through
        // setIsRefreshByResume, or when the swipe spinner was still showing at pause time. The
        // flag is cleared first, so each request causes one fetch. mPresenter is used without a
        // null check in this branch.
        if (mIsRefreshByResume || (mIsOnPause && mSrlPrepare!=null && mSrlPrepare.isRefreshing())) {
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getExamDetail();
        }
        // The pause marker is cleared after every resume, so only the first resume after a pause
        // can trigger the spinner-based fetch.
        if (mIsOnPause){
            mIsOnPause=false;
        }
    }

    @Override
    public void onRefresh() {
        // Swipe gesture callback; the spinner is stopped later by setLoadingIndicator(false) or
        // setRefreshing(false).
        mPresenter.getExamDetail();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only if the fragment stopped mid-load and the presenter exists, then clears the
        // flag so later starts do not reload.
        if (mPresenter != null && mReloadOnStart) {
            mReloadOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // mLoading is captured before unsubscribing, so a load cut off by the stop is remembered
        // for onStart.
        mReloadOnStart = mLoading;
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void refreshView(PeriodicExamDetail examDetail) {
        // A null detail or null exam logs and returns, leaving the views showing earlier data.
        // mExamDetail is stored before the exam check, so it keeps the detail even when its exam
        // is null.
        if (examDetail == null) {
            ExpLog.e(TAG, "periodicExamDetail is null!");
            return;
        }
        mExamDetail = examDetail;
        PeriodicExam exam = examDetail.getPeriodicExam();

        if (exam == null) {
            ExpLog.e(TAG, "periodicExam is null!");
            return;
        }

        mSimpleHeader.setCenterText(exam.getName());

        //设置分数或考试状态
        setScoreStatus(examDetail);

        //设置题目
        mTvQuestionCount.setText(AppContextUtil.getString(R.string.ele_exp_ped_question_count, exam.getQuestionNumber()));

        //设置时长(分钟)
        int duration = exam.getAnswerTime();
        // An answer time of 0 shows the unlimited text. Otherwise the value is divided by 60 using
        // integer division, so 5400 shows 90 and 59 shows 0.
        if (duration == 0) {
            mTvResponseDuration.setText(R.string.ele_exp_ped_infinite_time);
        } else {
            mTvResponseDuration.setText(AppContextUtil.getString(R.string.ele_exp_ped_duration, duration / 60));
        }

        //设置及格分数
        String totalScoreTip = getString(R.string.ele_exp_ped_total_score, NumberUtil.decimalFormatScore(exam.getTotalScore(), 2))
                + "   "
                + getString(R.string.ele_exp_ped_pass_score, exam.getPassScore());
        mTvPassScore.setText(totalScoreTip);

        NextPeriodicExamSession nextPeriodicExamSession = examDetail.getNextPeriodicExamSession();
        // Without a next session, the end-time title and text keep whatever they showed before.
        if (nextPeriodicExamSession != null) {
            // 设置下次答题时间段
            mTvEndTimeTitle.setText(R.string.ele_exp_ped_time_zone);
            String duringTime = TimeUtils.dateToHhmmString(nextPeriodicExamSession.getStartTime()) + " - " + TimeUtils.dateToHhmmString(nextPeriodicExamSession.getEndTime());
            mTvEndTime.setText(duringTime);
        }

        //设置考试描述
        String description = exam.getDescription();
        // An empty or null description leaves the description view unchanged.
        if (!TextUtils.isEmpty(description)) {
            mRtvDescription.setHtmlFromString(description);
        }

        //设置状态View恢复状态
        mTvResponseRanking.setVisibility(View.GONE);
        mTvResponseHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEnrollVisibility(boolean isVisible) {
        if (mFlEnrollContainer != null) {
            // The enroll container and the response button are shown one at a time. If the
            // container is not bound, neither view changes.
            mFlEnrollContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            mTvResponse.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setExamTimeZoneType(ExamTimeZoneType examTimeZoneType) {
        mExamTimeZoneType = examTimeZoneType;
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        this.mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setLoadingIndicator(boolean isActive) {
        // Hiding the loading view also stops the swipe spinner, so a pull-to-refresh ends with the
        // load.
        mLoading = isActive;
        if (isActive) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSrlPrepare.setRefreshing(isRefreshing);
    }

    @Override
    public void setResponseBtnContent(int resId, boolean isEnable) {
        // Resolves the resource to text and delegates, so both overloads behave the same.
        setResponseBtnContent(AppContextUtil.getString(resId), isEnable);
    }

    @Override
    public void setResponseBtnContent(String text, boolean isEnable) {
        // Setting button content always hides the enroll container, shows the button and attaches
        // the click listener again.
        setEnrollVisibility(false);
        mTvResponse.setText(text);
        mTvResponse.setEnabled(isEnable);
        mTvResponse.setOnClickListener(this);
    }

    @Override
    public void setResponseBtnEnable(boolean isEnable) {
        mTvResponse.setEnabled(isEnable);
    }

    @Override
    public void showEnrollRejectOpinion(String reason) {
        mTvEnrollOpinionTitle.setVisibility(View.VISIBLE);
        mRvvEnrollOpinion.setVisibility(View.VISIBLE);
        mRvvEnrollOpinion.setHtmlFromString(reason);
    }

    @Override
    public void showErrorIndicator(String err) {
        // The tip view's retry action calls the presenter's start again.
        mLoadingAndTipView.showTipView(
                R.drawable.ele_exp_ped_empty,
                err,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.start();
                    }
                });
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void startResponse(String path) {
        // Flags the next onReadyResume to fetch fresh exam detail. The button stays disabled until
        // setResponseBtnContent or setResponseBtnEnable enables it again.
        mIsRefreshByResume = true;
        mTvResponse.setEnabled(false);
    }
}
