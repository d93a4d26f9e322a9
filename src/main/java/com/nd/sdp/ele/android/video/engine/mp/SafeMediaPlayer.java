package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;

/**
 * A MediaPlayer that keeps its own record of position and length, readable after it is
 * released (a released player throws on getCurrentPosition).
 */
public class SafeMediaPlayer extends MediaPlayer {
    private final MPState mMPState = new MPState();

    /** The record, its times brought up to date while the player can still tell them. */
    public MPState getMPState() {
        try {
            mMPState.setCurrentTime(getCurrentPosition());
            mMPState.setTotalTime(getDuration());
        } catch (IllegalStateException e) {
            // released or not prepared: the last times read stay
        }
        return mMPState;
    }
}
