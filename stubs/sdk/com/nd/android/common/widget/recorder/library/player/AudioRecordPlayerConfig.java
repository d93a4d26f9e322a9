package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;

/** Stand-in for the recorder library's playback settings: the file and who hears of playback. */
public class AudioRecordPlayerConfig {
    private final String mFilePath;
    private final SensorPlayerCallback mCallback;

    private AudioRecordPlayerConfig(Builder builder) {
        mFilePath = builder.mFilePath;
        mCallback = builder.mCallback;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public SensorPlayerCallback getCallback() {
        return mCallback;
    }

    public static class Builder {
        private String mFilePath;
        private SensorPlayerCallback mCallback;

        public Builder(Context context) {
        }

        public Builder setAudioRecordPlayerCallback(SensorPlayerCallback callback) {
            mCallback = callback;
            return this;
        }

        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public AudioRecordPlayerConfig build() {
            return new AudioRecordPlayerConfig(this);
        }
    }
}
