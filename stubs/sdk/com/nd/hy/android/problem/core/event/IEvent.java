package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

/** Stand-in for the problem framework's event: a name and its data. */
public interface IEvent {
    String getName();

    Bundle getData();
}
