/*
 * Drives the exam flow as a chain of events: ON_CREATE clears the cache and resolves the resource
 * path, then emits ON_START. ON_START asks the subclass for a starting position, then emits
 * ON_PREPARE_QUIZ. ON_PREPARE_QUIZ asks the subclass to prepare that quiz, then emits
 * ON_PREPARE_QUIZ_READY. Each success step sets the problem status to 1, 2 or 3, and a failed step
 * emits a null event, which stops the chain. The ExpCacheManager singleton is saved to the Bundle
 * and restored in the constructor, so cached data survives recreation.
 */
package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.common.key.ExpBundleKeys;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/**
 * 考试流程处理抽象基类
 */
public abstract class BaseDramaDirector extends DramaDirector {

    /**
     * Data of the most recent event; each onEvent call overwrites it, so subclasses must read it
     * during that call.
     */
    protected Bundle mEventBundle;
    private ExpCoreConfig mExpCoreConfig;

    public BaseDramaDirector(ExpCoreConfig expCoreConfig, Bundle savedInstanceState) {
        mExpCoreConfig = expCoreConfig;

        if (savedInstanceState != null) {
            // Restores the cache manager saved by onSaveInstanceState before any event runs; it is
            // skipped on a fresh start.
            ExpCacheManager.setInstance((ExpCacheManager) savedInstanceState.getSerializable(ExpBundleKeys.DATA_CACHE_MANAGER));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 事件处理
     *
     * @param value        ProblemContext
     * @param event        IEvent
     * @return Observable<IEvent>
     */
    @Override
    @NonNull
    public Observable<IEvent> onEvent(final ProblemContext value, final IEvent event) {
        mEventBundle = event.getData();

        Observable<IEvent> observable;
        switch (event.getName()) {
        case "problem.core.ON_CREATE":
            observable = onHandleCreate(value);
            break;
        case "problem.core.ON_START":
            observable = onHandleStart(value);
            break;
        case "problem.core.ON_PREPARE_QUIZ":
            // Defaults to -1 when the event carries no position.
            observable = onHandlePrepareQuiz(value, event.getData().getInt("problem.core.QUIZ_POSITION", -1));
            break;
        default:
            observable = null;
            break;
        }
        // Never returns a null Observable: unknown event names, and steps that produce none, emit
        // a single null event.
        return observable == null ? Observable.just((IEvent) null) : observable;
    }

    /**
     * 初始化状态
     *
     * @param value ProblemContext
     * @return 观察者
     */
    private Observable<IEvent> onHandleCreate(final ProblemContext value) {
        Observable<Boolean> observable = onCreate();
        // A subclass or resource step giving no Observable ends the chain with a null event.
        if (observable == null) {
            return Observable.just((IEvent) null);
        }
        return observable.map(new Func1<Boolean, IEvent>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public IEvent call(Boolean result) {
                IEvent event = null;
                // A false result leaves the status unchanged and emits null, so ON_START is not
                // posted.
                if (result) {
                    value.setProblemStatus(1);
                    event = FlowEvent.create("problem.core.ON_START");
                }
                return event;
            }
        });
    }

    /**
     * 初始化状态（清理缓存并获取本地资源路径）
     *
     * @return 观察者
     */
    private Observable<Boolean> onCreate() {
        // The cache is cleared before the path lookup, so a new run never sees the previous run's
        // cached data.
        ExpCacheManager.clearCache();
        return ExpResourceManager.getRefPath();
    }

    /**
     * 开始状态
     *
     * @param value ProblemContext
     * @return 观察者
     */
    private Observable<IEvent> onHandleStart(final ProblemContext value) {
        Observable<Integer> observable = onStart(value, mExpCoreConfig);
        if (observable == null) {
            return Observable.just((IEvent) null);
        }
        return observable.map(new Func1<Integer, IEvent>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public IEvent call(Integer quizPosition) {
                IEvent event = null;
                // A negative position stops the flow; 0 or more advances to status 2 and requests
                // that quiz.
                if (quizPosition >= 0) {
                    value.setProblemStatus(2);
                    event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ", quizPosition);
                }

                return event;
            }
        });
    }

    /**
     * 开始状态（由子类实现，返回起始题目位置）
     *
     * @return 观察者
     */
    protected abstract Observable<Integer> onStart(ProblemContext value, ExpCoreConfig expCoreConfig);

    /**
     * 试题状态
     *
     * @param value ProblemContext
     * @return 观察者
     */
    private Observable<IEvent> onHandlePrepareQuiz(final ProblemContext value, final int quizPosition) {
        // A position past the end is clamped to the last index: with 5 quizzes, position 7 gives
        // index 4. Any other value, including the -1 default, is mapped through
        // getQuizIndexByPosition.
        int quizIndex = quizPosition >= value.getCurrentQuizCount() ? value.getCurrentQuizCount() - 1 : value.getQuizIndexByPosition(quizPosition);
        Observable<Boolean> observable = onPrepareQuiz(value, mExpCoreConfig, quizIndex);
        if (observable == null) {
            return Observable.just((IEvent) null);
        }
        return observable.map(new Func1<Boolean, IEvent>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public IEvent call(Boolean result) {
                IEvent event = null;
                if (result) {
                    value.setProblemStatus(3);
                    // The ready event carries the original position, not the clamped index passed
                    // to onPrepareQuiz.
                    event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", quizPosition);
                }
                return event;
            }
        });
    }

    /**
     * 试题准备（由子类实现）
     *
     * @return 观察者
     */
    protected abstract Observable<Boolean> onPrepareQuiz(ProblemContext value, ExpCoreConfig expCoreConfig, int quizIndex);

    /**
     * 保存状态
     *
     * @param outState Bundle
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same singleton the constructor reads back under DATA_CACHE_MANAGER.
        outState.putSerializable(ExpBundleKeys.DATA_CACHE_MANAGER, ExpCacheManager.getInstance());
    }
}
