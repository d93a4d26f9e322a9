package com.nd.android.social.audiorecorder.bean;

/**
 * Stand-in for the audio recorder library's result (not served): a recorded clip's local file,
 * its length in seconds and its size in bytes.
 */
public class AudioInfo {
    private final String mUri;
    private final int mDuration;
    private final long mSize;

    public AudioInfo(String uri, int duration, long size) {
        mUri = uri;
        mDuration = duration;
        mSize = size;
    }

    public String getUri() {
        return mUri;
    }

    public int getDuration() {
        return mDuration;
    }

    public long getSize() {
        return mSize;
    }
}
