/*
 * Owns the problem drama for a paper. start() reuses or creates a ProblemContext, builds the drama
 * with a director, schedulers and a viewer, runs it, then passes the context to the view and the
 * cache manager. The viewer turns drama events into view actions: the first prepare-ready event
 * shows the pager at the start position, later ones are forwarded to the bus, a reset restarts at
 * index 0, and errors become load-error events. The view reports page changes through
 * onQuizPositionChange and sends requests through postEvent, with mCurQuizPosition holding the
 * current index.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.director.DramaResponseDirector;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.player.event.ExpPlayerEventProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.util.Arguments;

import java.io.Serializable;

import rx.subscriptions.CompositeSubscription;

class PaperPlayerPresenter implements PaperPlayerContract.Presenter {

    private final PaperPlayerContract.View mView;
    private final ExpCoreConfig mExpCoreConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;
    private ProblemDrama mDrama;

    /**
     * Stays true until the first prepare-ready event. It also decides whether a prepare error
     * counts as a load failure.
     */
    private boolean mIsFirstPrepareQuiz = true;

    /**
     * When mProblemContext is non-null at start, initDrama reuses it instead of creating a new
     * context.
     */
    @Restore("problem_context")
    private ProblemContext mProblemContext;
    @Restore("quiz_current_position")
    private int mCurQuizPosition;
    private final Bundle mBundle;


    private DramaViewer mDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            switch (event.getName()) {
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    // The first ready event opens the pager at the start position carried in the
                    // event data. Later ones are forwarded to the bus with their position,
                    // defaulting to 0.
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;

                        //首次进入显示起始位置
                        mCurQuizPosition = event.getData().getInt(
                                "problem.core.QUIZ_POSITION", mCurQuizPosition);
                        // Clamps the start position to the last index, e.g. 8 with 5 quizzes
                        // becomes 4. With 0 quizzes it becomes -1, and showQuizPlayer then reports
                        // a load error.
                        if (mCurQuizPosition >= problemContext.getCurrentQuizCount()) {
                            mCurQuizPosition = problemContext.getCurrentQuizCount() - 1;
                        }

                        showQuizPlayer();
                    } else {
                        EventBus.postEventSticky("ele.exp.core.ON_PREPARE_QUIZ_READY",
                                event.getData().getInt("problem.core.QUIZ_POSITION", 0));
                    }
                    break;

                // Restarts at the first quiz and rebuilds the pager.
                case "exp.core.ON_RESET_PROBLEM":
                    mCurQuizPosition = 0;
                    showQuizPlayer();
                    break;

                case "problem.core.ON_ERROR":
                    Serializable serializable = event.getData().getSerializable(
                            "problem.core.PROBLEM_ERROR_ENTRY");
                    // Only a ProblemErrorEntry payload is handled; anything else is ignored.
                    if (null != serializable && serializable instanceof ProblemErrorEntry) {
                        handleCommonError((ProblemErrorEntry) serializable);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Only stores its arguments; the drama is not built until start(). The saved state is kept for
     * the drama director.
     */
    PaperPlayerPresenter(PaperPlayerContract.View view,
                         ExpCoreConfig expCoreConfig,
                         BaseSchedulerProvider schedulerProvider,
                         Bundle savedInstanceState) {
        mView = view;
        mExpCoreConfig = expCoreConfig;
        mSchedulerProvider = schedulerProvider;
        mBundle = savedInstanceState;
        mSubscriptions = new CompositeSubscription();
    }

    private BaseDramaDirector getDramaDirector(Bundle savedInstanceState) {
        return new DramaResponseDirector(mExpCoreConfig, savedInstanceState);
    }

    /**
     * The viewer is registered before action() so no drama event is missed. The view and the cache
     * receive the context only after action() returns.
     */
    private void initDrama() {
        if (null == mProblemContext) {
            mProblemContext = new ProblemContext();
        }
        mProblemContext.setProblemType(mExpCoreConfig.getProblemType());
        BaseDramaDirector dramaDirector = getDramaDirector(mBundle);
        mDrama = new ProblemDrama(mProblemContext, dramaDirector);
        mDrama.setSubscribeScheduler(mSchedulerProvider.io());
        mDrama.setUiScheduler(mSchedulerProvider.ui());
        mDrama.registerViewer(mDramaViewer);
        mDrama.action();
        mView.setProblemContext(mProblemContext);
        ExpCacheManager.getInstance().setProblemContext(mProblemContext);
    }

    private void showQuizPlayer() {
        // With no quizzes, posts a localized load error instead of showing an empty pager.
        if (mProblemContext.getCurrentQuizCount() <= 0) {
            ExpPlayerEventProvider.postPaperPlayerLoadError(
                    AppContextUtil.getString(R.string.ele_exp_get_quiz_fail));
        } else {
            mView.showQuizPlayer(mProblemContext.getCurrentQuizCount(), mCurQuizPosition);
        }
    }

    @Override
    public int getCurrentPosition() {
        return mCurQuizPosition;
    }

    /**
     * Returns silently when either the throwable or the event name is missing. Create and start
     * errors always report a load failure; prepare errors report one only before the first quiz is
     * shown.
     */
    protected void handleCommonError(ProblemErrorEntry errorEntry) {
        Throwable throwable = errorEntry.getThrowable();
        String errEventName = errorEntry.getErrorEventName();
        if (throwable == null || errEventName == null) {
            return;
        }
        switch (errEventName) {
            case "problem.core.ON_CREATE":
            case "problem.core.ON_START":
                ExpPlayerEventProvider.postPaperPlayerLoadError(throwable.getMessage());
                break;
            case "problem.core.ON_PREPARE_QUIZ":
                if (mIsFirstPrepareQuiz) {
                    ExpPlayerEventProvider.postPaperPlayerLoadError(throwable.getMessage());
                }

            default:
                break;
        }
    }

    @Override
    public void onQuizPositionChange(int curPosition) {

        // When moving to any index above 0 in normal response mode, marks the previous position as
        // done before storing the new one. For example, going from 2 to 3 posts ON_QUIZ_DONE for
        // 2, while moving to 0 posts nothing.
        if (curPosition > 0 && mProblemContext.isNormalResponseType()) {
            postEvent("problem.core.ON_QUIZ_DONE", mCurQuizPosition);
        }

        mCurQuizPosition = curPosition;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mDrama is null until start() has run.
        if (mDrama != null) {
            mDrama.onSaveInstanceState(outState);
        }
    }

    @Override
    public void postEvent(String eventName, int position) {
        // Requires start() to have built mDrama. The position travels under the QUIZ_POSITION
        // argument key.
        mDrama.postEvent(FlowEvent.create(eventName,
                Arguments.create().putInt("problem.core.QUIZ_POSITION", position).get()));
    }

    @Override
    public void start() {
        initDrama();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() cancels the held subscriptions but leaves the composite usable for later
            // additions.
            mSubscriptions.clear();
        }
    }
}
