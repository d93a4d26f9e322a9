package com.nd.ele.android.exp.period.common.type;

/** Where the server's clock stands against a periodic exam session: before, inside, after. */
public enum ExamTimeZoneType {
    APPOINT,
    JOIN,
    FINISH
}
