/*
 * Hosts one quiz at a fixed position inside a paper. On creation it finds its views and builds a
 * QuizPlayerPresenter. The presenter's start either asks this view to load a player or posts a
 * prepare event, and when ON_PREPARE_QUIZ_READY arrives for this position the presenter is started
 * again. The player view comes from an adapter chosen by quiz type and is added to the container.
 * The later ON_QUIZ_LOAD_FINISHED event hides the loading cover and, when configured or on the
 * last quiz, wires up the submit button that the presenter then handles.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * Desc : 答题器容器Fragment
 */
public class QuizPlayerFragment extends BaseCoreFragment implements QuizPlayerContract.View {

    public static final String TAG = "QuizPlayerFragment";
    /**
     * The three restored fields are filled from the argument keys that newInstance writes, so each
     * key here must match the one used there.
     */
    @Restore("problem_context")
    private ProblemContext mProblemContext;
    @Restore("exp_core_config")
    private ExpCoreConfig mExpCoreConfig;
    @Restore("quiz_position")
    private int mQuizPosition;

    private QuizPlayerContract.Presenter mPresenter;
    private QuizPlayerAdapter mQuizPlayerAdapter;

    /**
     * Makes the load-finished handling run only once for this fragment, even if the event is
     * delivered again.
     */
    private boolean mIsLoadQuizFinished;
    private LoadingAndTipView mViewLoadingAndTip;
    private FrameLayout mFlQuizPlayerContainer;
    private FrameLayout mFlSubmitAnswer;
    private TextView mTvSubmitAnswer;
    private CircularProgressBar mCpbLoading;

    public static QuizPlayerFragment newInstance(ProblemContext problemContext, ExpCoreConfig expCoreConfig, int quizPosition) {
        return FragmentBuilder
                .create(new QuizPlayerFragment())
                .putSerializable("problem_context", problemContext)
                .putSerializable("exp_core_config", expCoreConfig)
                .putInt("quiz_position", quizPosition)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_fragment_quiz_player;
    }

    /**
     * initView must run first, because the presenter's start calls setLoadingIndicator on
     * mViewLoadingAndTip straight away.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initPresenter();
    }

    private void initView() {
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mFlQuizPlayerContainer = findView(R.id.fl_paper_player);
    }

    private void initPresenter() {
        // 初始化Presenter
        mPresenter = new QuizPlayerPresenter(
                this,
                mExpCoreConfig,
                SchedulerProvider.getInstance(),
                mProblemContext,
                mQuizPosition);
        mPresenter.start();
    }

    /**
     * Called only from onLoadQuizFinished, so the three submit fields stay null until then; this
     * is why onReadyResume checks mCpbLoading for null.
     */
    private void initSubmitView() {
        mFlSubmitAnswer = (FrameLayout) findView(R.id.fl_submit_answer);
        mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
        mCpbLoading = (CircularProgressBar) findView(R.id.cpb_loading);
        // For an answer that was already submitted, no click listener is attached and the
        // container keeps its layout visibility, because showResponseResult does nothing here.
        if(isSubmit()){
            showResponseResult();
        }else{
            mFlSubmitAnswer.setVisibility(View.VISIBLE);
            mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeated taps on the same view id are filtered out, so a double tap does not
                    // start two submits.
                    if (!FastClickUtil.isFastDoubleClick(view.getId())) {
                        mPresenter.handleSubmitClick();
                    }
                }
            });
        }
        // The label is "submit" on the last quiz and "next" on any other.
        mTvSubmitAnswer.setText(getSubmitContent());
    }

    private String getSubmitContent() {
        return getString(mPresenter.isLastQuiz() ? R.string.ele_exp_submit : R.string.ele_exp_next);
    }

    /**
     *  判断问题是否被提交过
     * */
    private boolean isSubmit() {
        Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
        // A missing answer counts as not submitted.
        return answer == null ? false : answer.isSubmitted();
}

    /**
     * The adapter is looked up by quiz type. If either the adapter or its view is null, an error
     * tip is shown instead. On success the loading cover stays up until ON_QUIZ_LOAD_FINISHED
     * arrives for this position.
     */
    @Override
    public void loadQuizPlayer(QuizPlayerType quizPlayerType) {
        // 获取QuizPlayerAdapter
        mQuizPlayerAdapter = QuizPlayerAdapterManager.getInstance().findQuizPlayerAdapter(quizPlayerType, getContext(), mProblemContext, mExpCoreConfig);
        if (mQuizPlayerAdapter == null) {
            ExpLog.e("QuizPlayerFragment#loadQuizPlayer()", "mQuizPlayerAdapter is null.");
            showErrorIndicator(getString(R.string.ele_exp_load_quiz_fail));
            return;
        }

        // 获取答题器界面
        View quizPlayerView = mQuizPlayerAdapter.getQuizView(mQuizPosition);
        if (quizPlayerView == null) {
            ExpLog.e("QuizPlayerFragment#loadQuizPlayer()", "quizPlayerView is null.");
            showErrorIndicator(getString(R.string.ele_exp_load_quiz_fail));
            return;
        }
        mFlQuizPlayerContainer.addView(quizPlayerView);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        // 恢复界面时，若提交Loading仍在显示则将其关闭
        if (mCpbLoading != null && mCpbLoading.getVisibility() == View.VISIBLE) {
            setSubmitAnswerLoadingIndicator(false);
        }
    }

    /**
     * 题目加载完成
     */
    @ReceiveEvents(name = "ele.exp.core.ON_QUIZ_LOAD_FINISHED")
    protected void onLoadQuizFinished(int position) {
        // The event carries a quiz position. Events for other positions, and any repeat after the
        // first, are ignored.
        if (position != mQuizPosition || mIsLoadQuizFinished) {
            return;
        }
        ExpLog.d("QuizPlayerFragment#onLoadQuizFinished()", "position = " + position);

        mIsLoadQuizFinished = true;
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED");

        // 初始化提交按钮
        if (mExpCoreConfig.isShowSubmitAnswerBtn() || (mPresenter != null && mPresenter.isLastQuiz())) {
            initSubmitView();
        }
    }

    /**
     * 重新拉取单个题目数据
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PREPARE_QUIZ_READY")
    public void onPrepareQuizReady(int preparePosition) {
        ExpLog.d("QuizPlayerFragment#onPrepareQuizReady()", "mQuizPosition = " + mQuizPosition + "; preparePosition = " + preparePosition);

        // 获取当前QuizPosition的数据
        if (preparePosition == mQuizPosition) {
            // The sticky event is cleared before restarting so it is not delivered again. The
            // presenter's start then re-checks whether the quiz is ready.
            EventBus.clearStickyEvents("ele.exp.core.ON_PREPARE_QUIZ_READY");
            mPresenter.start();
        }
    }

    @Override
    public void setLoadingIndicator(boolean indicator) {
        if (indicator) {
            mViewLoadingAndTip.showLoadingView();
            // The empty listener takes in clicks while loading, so taps on the paper behind the
            // cover have no effect.
            mViewLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View resId) {
                    // 目的屏蔽题目加载Loading时整个试卷的点击事件，让页面点击无效
                }
            });
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean indicator) {
        mCpbLoading.setVisibility(indicator ? View.VISIBLE : View.GONE);
        // While the spinner shows, the label is blanked and clicks are disabled. Turning the
        // indicator off restores both.
        mTvSubmitAnswer.setText(indicator ? null : getSubmitContent());
        mTvSubmitAnswer.setClickable(!indicator);
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_ic_error, message);
    }

    @Override
    public void showResponseResult() {
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }
}
