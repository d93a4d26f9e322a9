package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Stand-in for the recorder library's playback callback (the library's one also switches between
 * speaker and earpiece by the proximity sensor; the stand-in has no sensor). Subclasses hear when
 * playback starts, completes or is stopped.
 */
public class SensorPlayerCallback {
    private final Context mContext;

    public SensorPlayerCallback(Context context) {
        mContext = context;
    }

    public void onStartPlayer(MediaPlayer mediaPlayer) {
    }

    public void onPlayComplete() {
    }

    public void onStopPlayer() {
    }
}
