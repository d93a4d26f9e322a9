package com.nd.sdp.ele.android.video.engine.model;

/** An error of the player: its type, a description and extra detail (such as the time reached). */
public class ErrorInfo {
    private PlayErrorType mErrorType;
    private String mErrorDesc;
    private String mExtraInfo;

    public PlayErrorType getErrorType() {
        return mErrorType;
    }

    public void setErrorType(PlayErrorType errorType) {
        mErrorType = errorType;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        mErrorDesc = errorDesc;
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        mExtraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return mErrorType + " " + mErrorDesc + (mExtraInfo == null ? "" : " (" + mExtraInfo + ")");
    }
}
