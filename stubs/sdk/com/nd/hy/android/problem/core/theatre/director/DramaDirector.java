package com.nd.hy.android.problem.core.theatre.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

/**
 * Stand-in for the problem framework's director: does the work an event asks for and answers
 * with the next event (or null when the flow stops there).
 */
public abstract class DramaDirector {

    @NonNull
    public abstract Observable<IEvent> onEvent(ProblemContext value, IEvent event);

    public void onSaveInstanceState(Bundle outState) {
    }
}
