package com.nd.sdp.android.ele.timer.core;

/** Stand-in for the e-learning timer library's source of the server's time (milliseconds). */
public interface GetTimeable {
    long queryTime();
}
