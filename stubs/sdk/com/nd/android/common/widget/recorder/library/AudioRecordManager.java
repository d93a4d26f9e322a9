package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;

import java.io.IOException;

/**
 * Stand-in for the recorder library's player: plays one recording at a time with MediaPlayer and
 * tells the config's callback when it starts, completes or is stopped.
 */
public final class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";

    private static MediaPlayer sPlayer;
    private static SensorPlayerCallback sCallback;

    private AudioRecordManager() {
    }

    public static synchronized void play(Context context, AudioRecordPlayerConfig config) {
        stopPlayer();
        final SensorPlayerCallback callback = config.getCallback();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(config.getFilePath());
            player.prepare();
        } catch (IOException e) {
            Log.w(TAG, "cannot play " + config.getFilePath() + ": " + e);
            player.release();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                release(player);
                if (callback != null) {
                    callback.onPlayComplete();
                }
            }
        });
        sPlayer = player;
        sCallback = callback;
        player.start();
        if (callback != null) {
            callback.onStartPlayer(player);
        }
    }

    public static synchronized void stopPlayer() {
        if (sPlayer == null) {
            return;
        }
        SensorPlayerCallback callback = sCallback;
        sPlayer.stop();
        release(sPlayer);
        if (callback != null) {
            callback.onStopPlayer();
        }
    }

    private static synchronized void release(MediaPlayer player) {
        player.release();
        if (sPlayer == player) {
            sPlayer = null;
            sCallback = null;
        }
    }
}
