package com.nd.sdp.ele.android.video.engine.mp;

/**
 * What the engine knows of a media player: its position and length (ms), whether playing has
 * begun, and its state (10: paused by the app, as the engine's onPause keeps it).
 */
public class MPState {
    public static final int STATE_PAUSED = 10;

    private int mCurrentTime;
    private int mTotalTime;
    private boolean mStartPlayed;
    private int mCurrentState;

    public int getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(int currentTime) {
        mCurrentTime = currentTime;
    }

    public int getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(int totalTime) {
        mTotalTime = totalTime;
    }

    public boolean isStartPlayed() {
        return mStartPlayed;
    }

    public void setStartPlayed(boolean startPlayed) {
        mStartPlayed = startPlayed;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int currentState) {
        mCurrentState = currentState;
    }
}
