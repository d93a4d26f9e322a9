package com.nd.ele.android.exp.data.model.type;

/** Where the server's clock stands against a PK's time range: before, inside, after. */
public enum PkTimeZoneType {
    WAITING,
    JOIN,
    FINISH
}
