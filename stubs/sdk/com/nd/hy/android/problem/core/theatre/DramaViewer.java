package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.problem.core.event.IEvent;

/** Stand-in for the problem framework's viewer: told of each event the paper's flow raises. */
public abstract class DramaViewer {
    protected abstract void onReceiveEvent(ProblemContext problemContext, IEvent event);
}
