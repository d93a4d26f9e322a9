package com.nd.hy.android.platform.course.core.model;

/** Stand-in for the e-learning course platform's kinds of course resource. */
public enum ResourceType {
    VIDEO,
    VIRUAL_ENG,
    DOCUMENT,
    OFFLINE,
    RMPX,
    QUIZ,
    URL,
    OFFLINE_URL,
    CPX_VR,
    VIRUAL_LAB,
    VR
}
