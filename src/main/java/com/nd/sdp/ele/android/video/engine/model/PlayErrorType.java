package com.nd.sdp.ele.android.video.engine.model;

/** Why playing stopped short. */
public enum PlayErrorType {
    /** The file cannot be read or decoded. */
    UNSUPPORTED,
    /** The file or stream could not be reached or read in time. */
    IO,
    /** The player failed for a reason it does not name. */
    UNKNOWN,
    /** Playing finished before the end of the media. */
    EARLY_COMPLETE
}
