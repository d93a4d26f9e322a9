package com.nd.sdp.ele.android.video.engine.model;

/**
 * A player's state as the engine reports it, with the code of its last step (Preparing 0 sent,
 * 1 done; Playing 16 started, 17 buffering, 20 playing; Pause 33; Finish 48 done, 50 with an
 * error).
 */
public enum VideoState {
    Preparing, Playing, Pause, Finish;

    private int mVideoState;

    public int getVideoState() {
        return mVideoState;
    }

    public void setVideoState(int videoState) {
        mVideoState = videoState;
    }
}
