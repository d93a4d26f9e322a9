/*
 * Runs the shared part of an exam's prepare page. afterCreate gets the subclass's views through
 * the abstract getters, wires clicks and pull-to-refresh, then gets and starts the subclass's
 * presenter. The presenter returns details through refreshView, which works out the PkTimeZoneType
 * and fills the header, description and time limit; subclasses can read mPkDetail and
 * mPkTimeZoneType and set the button with setResponseBtnContent. Leaving for the answer page marks
 * the details to reload on the next resume, and a load cut short by onStop restarts on the next
 * onStart.
 */
package com.nd.ele.android.exp.main.vp.prepare.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.data.model.Exam;
import com.nd.ele.android.exp.data.model.PkDetail;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.BaseFragment;
import com.nd.ele.android.exp.main.common.helper.ExamTimeZoneTypeHelper;
import com.nd.ele.android.exp.main.common.helper.ExpMainGoPageHelper;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.zen.android.rt.RichTextView;

/**
 * Base of an exam's prepare page: title, description, time limit, pull to refresh, the first
 * response button (a practice answer) and the ranking button; the subclass lays out the rest and
 * names its views.
 */
public abstract class BasePrepareFragment extends BaseFragment implements BasePrepareContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled from the pk_id argument; it is the id sent to both the answer page and the ranking
     * page.
     */
    @Restore("pk_id")
    protected String mExamId;

    /**
     * Set once from getPresenter in afterCreate; pull-to-refresh, error retry, resume and restart
     * all go through it.
     */
    protected BasePreparePresenter mPresenter;

    /**
     * Mirrors the last setLoadingIndicator call, so that onStop knows whether a load was cut
     * short.
     */
    private boolean mLoading;

    /**
     * Set in onStop when a load was still showing; onStart restarts the presenter once and clears
     * it.
     */
    private boolean mReloadOnStart;
    /**
     * The last details given to refreshView, kept for subclasses.
     */
    protected PkDetail mPkDetail;
    /**
     * Worked out in refreshView and null until the first details arrive.
     */
    protected PkTimeZoneType mPkTimeZoneType;
    protected SwipeRefreshLayoutPlus mSrlPrepare;
    protected TextView mTvFirstResponse;
    protected boolean mIsOnPause;
    /**
     * Set by a tap on the first response button and cleared when onReadyResume reloads.
     */
    protected boolean mIsRefreshByResume;

    private ExpComSimpleHeader mSimpleHeader;
    private LoadingAndTipView mLoadingAndTipView;

    public abstract ExpComSimpleHeader getSimpleHeader();

    public abstract SwipeRefreshLayoutPlus getSwipeRefreshLayout();

    public abstract RichTextView getDescription();

    public abstract TextView getPblRanking();

    public abstract TextView getResponse();

    public abstract TextView getResponseDuration();

    public abstract ScrollView getScrollViewContainer();

    public abstract LoadingAndTipView getLoadingAndTipView();

    protected abstract BasePreparePresenter getPresenter();

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initView must come first: initClickEvent puts listeners on mSrlPrepare and
        // mTvFirstResponse, which initView assigns.
        initView();
        initClickEvent();
        // Until this line mPresenter is null, which onStart, onStop and onReadyResume each check
        // for.
        mPresenter = getPresenter();
        mPresenter.start();
    }

    /**
     * Keeps the header, refresh layout, first response button and loading view from one call each;
     * getPblRanking, getDescription and getResponseDuration are called again each time they are
     * used.
     */
    protected void initView() {
        mSimpleHeader = getSimpleHeader();
        mSimpleHeader.bindBackAction(getActivity());
        mSrlPrepare = getSwipeRefreshLayout();
        mSrlPrepare.setScrollview(getScrollViewContainer());
        mTvFirstResponse = getResponse();
        mLoadingAndTipView = getLoadingAndTipView();
    }

    protected void initClickEvent() {
        mSrlPrepare.setOnRefreshListener(this);
        mTvFirstResponse.setOnClickListener(this);
        getPblRanking().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Double-click guard per view id, so one tap opens the answer or ranking page only once.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        // Views are matched by reference, and getPblRanking is called again here, so the subclass
        // must return the same view every time.
        if (v == mTvFirstResponse) {
            ExpMainGoPageHelper.goPagePkAnswer(getContext(), mExamId);
            // Set after opening the answer page, so the details reload when this page resumes.
            mIsRefreshByResume = true;
        } else if (v == getPblRanking()) {
            ExpGoPageHelper.goPageToPblRanking(getContext(), ElearningConfigs.getProjectId(), mExamId);
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getPkDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Clearing the flag first makes this run once per answer-page visit; the spinner is shown
        // by hand because this reload does not come from a pull.
        if (mIsRefreshByResume && mPresenter != null) {
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getPkDetail();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only after onStop found a load unfinished; a normal return to the page does not
        // reload.
        if (mPresenter != null && mReloadOnStart) {
            mReloadOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A load in flight is cancelled by unSubscribe below, so its state is recorded first for
        // onStart to redo.
        mReloadOnStart = mLoading;
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        mLoading = active;
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String message) {
        // Stops the pull spinner first; otherwise an error after a pull-to-refresh would leave it
        // spinning.
        mSrlPrepare.setRefreshing(false);
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_ic_empty, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    /** Shows the PK: its name, description and time limit, and where the clock stands in it. */
    @Override
    public void refreshView(PkDetail pkDetail) {
        // Also ends a pull or resume refresh on success.
        mSrlPrepare.setRefreshing(false);
        mPkDetail = pkDetail;
        Exam exam = pkDetail.getExam();
        // Without an exam the PK is treated as FINISH; otherwise ExamTimeZoneTypeHelper derives
        // the type from the exam's start and end times.
        mPkTimeZoneType = exam == null ? PkTimeZoneType.FINISH
                : ExamTimeZoneTypeHelper.getExamTimeZoneType(exam.getStartTime(), exam.getEndTime());
        if (exam != null) {
            mSimpleHeader.setCenterText(exam.getName());
            getDescription().setHtmlFromString(exam.getDescription());
            // The answer time is shown in whole minutes by integer division, so 1800 gives 30 and
            // 90 gives 1; a value of 0 or less shows the unlimited-time text instead.
            getResponseDuration().setText(exam.getAnswerTime() > 0
                    ? getString(R.string.ele_exp_response_duration, exam.getAnswerTime() / 60)
                    : getString(R.string.ele_exp_infinite_time));
        }
    }

    /**
     * Resolves the string resource and then uses the String overload to set the button's text and
     * enabled state.
     */
    public void setResponseBtnContent(int textResId, boolean enable) {
        setResponseBtnContent(getString(textResId), enable);
    }

    public void setResponseBtnContent(String text, boolean enable) {
        mTvFirstResponse.setText(text);
        mTvFirstResponse.setEnabled(enable);
    }
}
