/*
 * Handles the answering flow on top of the base director. onStart sets up quiz ids and answer-card
 * info and always starts at position 0. onPrepareQuiz loads the response quizzes and, when the
 * config asks for a remote timer, starts the paper on the server and caches start-timing data in
 * ExpCacheManager. The base class then turns the Boolean result into status 3 and the ready event.
 */
package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/**
 * 作答流程处理类
 */
public class DramaResponseDirector extends BaseDramaDirector {

    public DramaResponseDirector(ExpCoreConfig expCoreConfig, Bundle savedInstanceState) {
        super(expCoreConfig, savedInstanceState);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(ProblemContext value, IEvent event) {
        // The switch below has no cases, so this returns the base result, with the same null
        // guard.
        Observable<IEvent> observable = super.onEvent(value, event);
        switch (event.getName()) {
        }
        return observable == null ? Observable.just((IEvent) null) : observable;
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext value, ExpCoreConfig expCoreConfig) {
        ExpPaperManager.initQuizIdAndAnswerCardInfo(value, expCoreConfig);
        // The base class sees 0 as a valid position and emits ON_PREPARE_QUIZ for the first quiz.
        return Observable.just(0);
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(final ProblemContext value, final ExpCoreConfig expCoreConfig, final int quizPosition) {
        // The argument named quizPosition holds the clamped index from the base class. The quiz
        // load is always requested with 0, and its Boolean is not checked before the timer step.
        return ExpResourceManager.getResponseQuizzes(value, 0).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                // With no remote timer the step emits true at once and caches no timing data.
                if (expCoreConfig.isStartRemoteTimer()) {
                    return ExpDataLayerHelper.INSTANCE.getAnswerService().startPaper(expCoreConfig.getUserPaperAnswerId()).map(new Func1<UserPaperAnswer, Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Boolean call(UserPaperAnswer paperAnswer) {
                            if (null != paperAnswer) {
                                long now = TimeUtils.formatLong(paperAnswer.getStartTime());
                                // For an answer time of 1800 this gives 1,800,000. It is added to
                                // the parsed start time, and the sum becomes the first
                                // StartAnswerInfo argument.
                                long paperTotalTime = paperAnswer.getAnswerTime() * 1000;
                                now = now + paperTotalTime;
                                StartAnswerInfo startAnswerInfo = new StartAnswerInfo(now, paperTotalTime, quizPosition);
                                ExpCacheManager.getInstance().setStartAnswerInfo(startAnswerInfo);
                            }

                            // Emits true even when the server returns no paper answer, so the base
                            // class still marks the quiz ready, but no StartAnswerInfo is cached.
                            return true;
                        }
                    });
                } else {
                    return Observable.just(true);
                }
            }
        });
    }
}
