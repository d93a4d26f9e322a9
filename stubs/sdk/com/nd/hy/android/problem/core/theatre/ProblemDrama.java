package com.nd.hy.android.problem.core.theatre;

import android.os.Bundle;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the problem framework's drama: runs a paper's flow. Each event goes to the
 * director (on the subscribe scheduler); the viewers get the event the director answers (on the
 * UI scheduler), which then goes to the director in turn, until one answers none. A failure
 * reaches the viewers as "problem.core.ON_ERROR" with a ProblemErrorEntry naming the event.
 * {@link #action()} starts the flow with "problem.core.ON_CREATE".
 */
public class ProblemDrama {
    private final ProblemContext mProblemContext;
    private final DramaDirector mDirector;
    private final List<DramaViewer> mViewers = new ArrayList<DramaViewer>();
    private Scheduler mSubscribeScheduler = Schedulers.io();
    private Scheduler mUiScheduler = Schedulers.immediate();

    public ProblemDrama(ProblemContext problemContext, DramaDirector director) {
        mProblemContext = problemContext;
        mDirector = director;
    }

    public void setSubscribeScheduler(Scheduler scheduler) {
        mSubscribeScheduler = scheduler;
    }

    public void setUiScheduler(Scheduler scheduler) {
        mUiScheduler = scheduler;
    }

    public void registerViewer(DramaViewer viewer) {
        mViewers.add(viewer);
    }

    public void action() {
        postEvent(FlowEvent.create("problem.core.ON_CREATE"));
    }

    public void postEvent(final IEvent event) {
        Observable.defer(() -> mDirector.onEvent(mProblemContext, event))
                .subscribeOn(mSubscribeScheduler)
                .observeOn(mUiScheduler)
                .subscribe(new Action1<IEvent>() {
                    @Override
                    public void call(IEvent next) {
                        if (next != null) {
                            notifyViewers(next);
                            postEvent(next);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Bundle data = new Bundle();
                        data.putSerializable("problem.core.PROBLEM_ERROR_ENTRY",
                                new ProblemErrorEntry(event.getName(), throwable));
                        notifyViewers(FlowEvent.create("problem.core.ON_ERROR", data));
                    }
                });
    }

    private void notifyViewers(IEvent event) {
        for (DramaViewer viewer : new ArrayList<DramaViewer>(mViewers)) {
            viewer.onReceiveEvent(mProblemContext, event);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        mDirector.onSaveInstanceState(outState);
    }
}
