/*
 * Runs the preparation screen of a PK contest. initView binds the views, initClickEvent routes
 * taps to onClick, and refreshView fills the page from a PkDetail using the inherited mPkDetail,
 * mPkTimeZoneType and mExamId. refreshView sets the time range and the latest score, then starts
 * the countdown through startCountDownTimer. It ends with setResponseStatue, so the zone type has
 * the last word on the button states. The countdown shows whole days while at least one day
 * remains; otherwise an RxTimer feeds onChange, and at zero the presenter reloads the detail. The
 * timer is destroyed in onStop and restarted by onReadyResume after a pause.
 */
package com.nd.ele.android.exp.main.vp.prepare.pk;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.Exam;
import com.nd.ele.android.exp.data.model.PkDetail;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.common.helper.ExamTimeZoneTypeHelper;
import com.nd.ele.android.exp.main.common.helper.ExpMainGoPageHelper;
import com.nd.ele.android.exp.main.util.DateUtils;
import com.nd.ele.android.exp.main.vp.prepare.base.BasePrepareFragment;
import com.nd.ele.android.exp.main.vp.prepare.base.BasePreparePresenter;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.imapp.fix.Hack;
import com.zen.android.rt.RichTextView;

/**
 * 较量准备界面
 *
 */
public class PkPrepareFragment extends BasePrepareFragment implements RxTimer.OnChangeListener {

    private RelativeLayout mRlSurplusDay;
    private LinearLayout mLlSurplusTime;
    private TextView mTvSurplusDay;
    private TextView mTvSurplusDayUnit;
    private TextView mTvSurplusTime;
    private TextView mTvStartTimeTitle;
    private TextView mTvStartTime;
    private TextView mTvNewestScore;
    private TextView mTvNewestTime;
    private TextView mTvBrushScore;
    private TextView mTvChoose;
    private TextView mTvResponseQuick;
    private TextView mTvFinishTip;
    private TextView mTvRecords;
    private TextView mTvRules;
    private LinearLayout mLlResponse;
    private RelativeLayout mRlResponse;
    private LinearLayout mLlNewestScore;

    /**
     * Holds the one running countdown, or null; startTimer and destroyTimer keep at most one timer
     * alive, so ticks from an old timer do not reach onChange.
     */
    private RxTimer mStatusTimer;

    public PkPrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Packs the id under the argument key "pk_id"; the fragment itself reads the inherited
     * mExamId.
     */
    public static PkPrepareFragment newInstance(String examId) {
        return FragmentBuilder.create(new PkPrepareFragment())
                .putString("pk_id", examId)
                .build();
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
    }

    /**
     * Returns early when no timer exists and nulls the field after destroying it, so repeated
     * calls from onStop and startTimer do nothing more.
     */
    private void destroyTimer() {
        if (mStatusTimer == null)
            return;

        mStatusTimer.destroy();
        mStatusTimer = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_fragment_pk_prepare;
    }

    @Override
    public ExpComSimpleHeader getSimpleHeader() {
        return (ExpComSimpleHeader) findView(R.id.sh_header);
    }

    @Override
    public SwipeRefreshLayoutPlus getSwipeRefreshLayout() {
        return (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
    }

    @Override
    public RichTextView getDescription() {
        return (RichTextView) findView(R.id.rtv_description);
    }

    @Override
    public TextView getPblRanking() {
        return (TextView) findView(R.id.tv_pk_ranking);
    }

    @Override
    public TextView getResponse() {
        return (TextView) findView(R.id.tv_first_response);
    }

    @Override
    public TextView getResponseDuration() {
        return (TextView) findView(R.id.tv_response_duration);
    }

    @Override
    public ScrollView getScrollViewContainer() {
        return (ScrollView) findView(R.id.sv_description);
    }

    @Override
    public LoadingAndTipView getLoadingAndTipView() {
        return (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    @Override
    protected BasePreparePresenter getPresenter() {
        // Builds a new presenter on each call, handing over this fragment as the view together
        // with the current mExamId.
        return new PkPreparePresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mExamId);
    }

    @Override
    protected void initView() {
        super.initView();
        mRlSurplusDay = (RelativeLayout) findView(R.id.rl_surplus_day);
        mLlSurplusTime = (LinearLayout) findView(R.id.ll_surplus_time);
        mTvSurplusDay = (TextView) findView(R.id.tv_surplus_day);
        mTvSurplusDayUnit = (TextView) findView(R.id.tv_surplus_day_unit);
        mTvSurplusTime = (TextView) findView(R.id.tv_surplus_time);
        mTvStartTimeTitle = (TextView) findView(R.id.tv_start_time_title);
        mTvStartTime = (TextView) findView(R.id.tv_start_time);
        mTvNewestScore = (TextView) findView(R.id.tv_newest_score);
        mTvNewestTime = (TextView) findView(R.id.tv_newest_time);
        mTvBrushScore = (TextView) findView(R.id.tv_brush_score);
        mTvChoose = (TextView) findView(R.id.tv_choose);
        mTvResponseQuick = (TextView) findView(R.id.tv_response);
        mLlResponse = (LinearLayout) findView(R.id.ll_response_and_change);
        mRlResponse = (RelativeLayout) findView(R.id.rl_response);
        mLlNewestScore = (LinearLayout) findView(R.id.ll_newest_score);
        mTvFinishTip = (TextView) findView(R.id.tv_finish_tip);
        mTvRecords = (TextView) findView(R.id.tv_pk_records);
        mTvRules= (TextView) findView(R.id.tv_pk_rule);

    }

    @Override
    protected void initClickEvent() {
        super.initClickEvent();
        mTvResponseQuick.setOnClickListener(this);
        mTvChoose.setOnClickListener(this);
        mTvBrushScore.setOnClickListener(this);
        mTvRecords.setOnClickListener(this);
        mTvRules.setOnClickListener(this);
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // The countdown restarts only when the inherited pause flag is set; clearing the flag
        // first means a second resume without a pause in between does not start the timer again.
        if (mIsOnPause) {
            mIsOnPause = false;

            startCountDownTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping discards the timer, so no ticks update the views while the page is hidden;
        // onReadyResume creates it again.
        destroyTimer();
    }

    private void startCountDownTimer() {

        // Before the first detail load nothing is known, so the method logs and leaves the views
        // untouched.
        if (mPkTimeZoneType == null || mPkDetail == null || mPkDetail.getExam() == null) {
            Log.w("CompetitionPrepare", "startCountDownTimer not run, arguments is null");
            return;
        }

        Exam exam = mPkDetail.getExam();
        // Remaining seconds come from the helper, based on the zone type and the exam's start and
        // end strings; the values -1 and 0 are handled as special cases below.
        long surplusSecond = ExamTimeZoneTypeHelper.getSurplusTime(mPkTimeZoneType, exam.getStartTime(), exam
                .getEndTime());
        Ln.d("mPkTimeZoneType: " + mPkTimeZoneType + "; surplusSecond: " + surplusSecond);

        //无限时间
        if (surplusSecond == -1) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            return;
        }

        // Zero seconds is accepted only in the finished zone; in any other zone the screen treats
        // it as a stale status and asks the presenter to reload the detail, leaving the countdown
        // views as they were.
        if (surplusSecond == 0) {
            if (mPkTimeZoneType != PkTimeZoneType.FINISH) {
                Ln.e("surplusSecond == 0 is error! refresh examDetail");
                mPresenter.refreshExamDetailByErrorStatus();
            }
            return;
        }

        // Integer division drops the partial day: 90000 s gives 1 day and shows the day panel,
        // while 86399 s gives 0 and falls through to the ticking timer.
        int day = (int) (surplusSecond / 3600 / 24);
        if (day > 0) {
            mRlSurplusDay.setVisibility(View.VISIBLE);
            mLlSurplusTime.setVisibility(View.GONE);
            // From 100 days on, a fixed string replaces the number at size 40 and the unit is
            // hidden; 1 to 99 days shows the number at size 60 with its unit.
            if (day >= 100) {
                mTvSurplusDay.setText(R.string.ele_exp_long_surplus_day);
                mTvSurplusDay.setTextSize(40);
                mTvSurplusDayUnit.setVisibility(View.GONE);
            } else {
                mTvSurplusDay.setText(String.valueOf(day));
                mTvSurplusDay.setTextSize(60);
                mTvSurplusDayUnit.setVisibility(View.VISIBLE);
            }
        } else {
            // In the waiting zone one second is added before the timer starts, so 59 remaining
            // seconds start the timer at 60.
            startTimer(mPkTimeZoneType == PkTimeZoneType.WAITING ? surplusSecond + 1 : surplusSecond);
        }
    }

    private void startTimer(long startSecond) {
        destroyTimer();
        mStatusTimer = RxTimer.create()
                .setBaseSecond(startSecond)
                .setDirection(1)
                .setOnChangeListener(this)
                .setInvokeChangeOnStart(true)
                .start();
    }


    @Override
    public void onChange(long time, String resultTime) {
        // Ticks can arrive after the fragment is detached; the views are left alone then.
        if (!isAdded()) {
            return;
        }
        // Each tick swaps the day panel for the clock panel, so the day panel stays hidden while
        // the timer runs.
        mRlSurplusDay.setVisibility(View.GONE);
        mLlSurplusTime.setVisibility(View.VISIBLE);
        mTvSurplusTime.setText(TimeUtils.formatCompetitionTime(time));

        // At zero or below, the refresh spinner is shown and the detail is fetched again, so the
        // page picks up the new status.
        if (time <= 0) {
            mSrlPrepare.setRefreshing(true);
            mPresenter.getPkDetail();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_choose) {
            //进入排行榜
            ExpGoPageHelper.goPageToPblRanking(getContext(), ElearningConfigs.getProjectId(), mExamId);
        } else if (id == R.id.tv_response) {
            //开始较量
            ExpMainGoPageHelper.goPagePkMatch(getContext(), mExamId);
        } else if (id == R.id.tv_brush_score) {
            //开始练习
            ExpMainGoPageHelper.goPagePkAnswer(getContext(), mExamId);
            // Only the practice branch sets the inherited mIsRefreshByResume flag before leaving
            // the page.
            mIsRefreshByResume = true;
        } else if (id == R.id.tv_pk_records) {
            //进入成绩记录
            ExpMainGoPageHelper.goPagePkRecords(getContext(), mExamId);
        } else if (id == R.id.tv_pk_rule && mPkDetail != null) {
            //进入规则
            PkRuleActivity.launch(getContext(), mPkDetail.getRuleDescription());
        }
    }

    @Override
    public void refreshView(PkDetail pkDetail) {
        super.refreshView(pkDetail);

        // A finished contest hides both countdown panels and shows the finish tip; other zones
        // hide the tip and set the range title.
        if (mPkTimeZoneType == PkTimeZoneType.FINISH) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            mTvFinishTip.setVisibility(View.VISIBLE);
        } else {
            mTvFinishTip.setVisibility(View.GONE);
            mTvStartTimeTitle.setText(R.string.ele_exp_time_range_title);
        }


        Exam exam = pkDetail.getExam();
        if (exam != null) {
            String endTime;
            // An empty or missing end time is shown as the infinite-time string inside the same
            // range text.
            if (TextUtils.isEmpty(exam.getEndTime())) {
                endTime = AppContextUtil.getString(R.string.ele_exp_infinite_time);
            } else {
                endTime = TimeUtils.isoToDateString(exam.getEndTime());
            }
            mTvStartTime.setText(AppContextUtil.getString(R.string.ele_exp_time_range,
                    TimeUtils.isoToDateString(exam.getStartTime()),
                    endTime));
            // The countdown starts only when the detail carries an exam, because the remaining
            // time depends on its start and end.
            startCountDownTimer();
        }

        // Without a user session the page shows the first-attempt layout and labels the main
        // button by the attempts left; with a session it shows the latest score and time instead.
        if (pkDetail.getUserExamSession() == null) {
            mLlNewestScore.setVisibility(View.GONE);
            setBottomBtnStatue(true, true);
            // A chance of -1, or no exam, means unlimited attempts. The count is shown only when 1
            // to 99 attempts remain: chance 5 with 2 sessions shows 3. When sessions reach the
            // chance the button is disabled, and more than 99 left falls back to the plain label.
            if (pkDetail.getExam() == null || pkDetail.getExam().getChance() == -1) {
                setResponseBtnContent(R.string.ele_exp_start_immediate, true);
            } else if (pkDetail.getTotalSessionNumber() >= pkDetail.getExam().getChance()) {
                setResponseBtnContent(R.string.ele_exp_chance_ran_out, false);
            } else if (pkDetail.getExam().getChance() - pkDetail.getTotalSessionNumber() <= 99) {
                setResponseBtnContent(getString(R.string.ele_exp_start_immediate_chance, pkDetail.getExam().getChance() - pkDetail
                        .getTotalSessionNumber()), true);
            } else {
                setResponseBtnContent(R.string.ele_exp_start_immediate, true);
            }
        } else {
            mLlNewestScore.setVisibility(View.VISIBLE);
            // The score is formatted to 2 decimal places and the cost time goes through the date
            // helper.
            mTvNewestScore.setText(NumberUtil.decimalFormatScore(pkDetail.getUserExamSession().getScore(), 2));
            mTvNewestTime.setText(DateUtils.formatCostTime(pkDetail.getUserExamSession().getFixCostTime()));
            setBottomBtnStatue(true, false);

        }
        // Runs last, so in the waiting and finished zones its button text overrides the text set
        // above.
        setResponseStatue(pkDetail);
    }


    /**
     * 等待状态
     */
    private void setResponseWaitingStatue() {
        setBottomBtnStatue(true, true);
        setResponseBtnContent(R.string.ele_exp_not_start, false);
    }

    /**
     * 结束状态
     */
    private void setFinishStatue() {
        setBottomBtnStatue(false, true);
        setResponseBtnContent(R.string.ele_exp_finished, false);
    }

    /**
     * 答题状态
     */
    public void setResponseStatue(PkDetail pkDetail) {
        // The practice button is hidden first and shown again only in the join zone.
        mTvBrushScore.setVisibility(View.GONE);

        switch (mPkTimeZoneType) {
            case WAITING:
                setResponseWaitingStatue();
                break;
            case JOIN:
                mTvBrushScore.setVisibility(View.VISIBLE);
                setResponseJoinStatue(pkDetail);
                break;
            case FINISH:
            // Any zone type other than waiting and join, finish included, gets the finished state.
            default:
                setFinishStatue();
                break;
        }
    }

    /**
     * 开始答题状态
     */
    protected void setResponseJoinStatue(PkDetail pkDetail) {
        // Only users with an existing session get the quick-match button updated; first-timers
        // keep the first-response button set in refreshView.
        if (pkDetail.getUserExamSession() == null) {
            return;
        }
        //如果没有考试次数限制
        if (pkDetail.getExam() == null || pkDetail.getExam().getChance() == -1) {
            setResponsePkBtnContent(R.string.ele_exp_start_quick, true);
        } else if (pkDetail.getTotalSessionNumber() >= pkDetail.getExam().getChance()) {
            //次数用完不能再开始较量
            setBottomBtnStatue(true, true);
            // Running out also hides the practice button that setResponseStatue has just shown,
            // and switches to the first-response layout with its button disabled.
            mTvBrushScore.setVisibility(View.GONE);
            setResponseBtnContent(R.string.ele_exp_chance_ran_out, false);
        } else if (pkDetail.getExam().getChance() - pkDetail.getTotalSessionNumber() <= 99) {
            //还有次数
            setResponsePkBtnContent(getString(R.string.ele_exp_start_quick_chance, pkDetail.getExam().getChance() - pkDetail
                    .getTotalSessionNumber()), true);
        } else {
            setResponsePkBtnContent(R.string.ele_exp_start_quick, true);
        }
    }

    /**
     * 底部两个按钮的状态,true:开始答题,false:重新答题
     */
    public void setBottomBtnStatue(boolean isFirstResponse, boolean isResponse) {
        // isFirstResponse shows or hides the whole response area; isResponse picks either the
        // single first-response button (true) or the response-and-change row (false), never both.
        mRlResponse.setVisibility(isFirstResponse ? View.VISIBLE : View.GONE);
        mLlResponse.setVisibility(isResponse ? View.GONE : View.VISIBLE);
        mTvFirstResponse.setVisibility(isResponse ? View.VISIBLE : View.GONE);
    }

    public void setResponsePkBtnContent(int textResId, boolean enable) {
        setResponsePkBtnContent(AppContextUtil.getString(textResId), enable);
    }

    /**
     * The listener is attached again on every update, and enable decides whether the quick button
     * accepts taps.
     */
    public void setResponsePkBtnContent(String text, boolean enable) {
        mTvResponseQuick.setText(text);
        mTvResponseQuick.setEnabled(enable);
        mTvResponseQuick.setOnClickListener(this);
    }

}
