package com.nd.module_collections.ui.utils;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays the voice clips of the collection list, one at a time. A clip ends when it has played out,
 * when it is stopped, or when another clip starts; each end is reported to the end listener with
 * the clip's path.
 */
public class AudioPlayManager {
    private static final String TAG = "AudioPlayManager";
    private static AudioPlayManager sInstance;

    private MediaPlayer mPlayer;
    private String mPlaying;
    private OnAudioEndListener mOnAudioEndListener;

    /**
     * Told when a clip stops playing.
     */
    public interface OnAudioEndListener {
        void onAudioEnd(String path);
    }

    public static synchronized AudioPlayManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayManager();
        }
        return sInstance;
    }

    public void setOnAudioEndListener(OnAudioEndListener listener) {
        mOnAudioEndListener = listener;
    }

    /**
     * Starts the clip at path (a file or an http address), ending the one that plays.
     */
    public void play(String path) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.prepare();
            player.start();
            mPlayer = player;
            mPlaying = path;
        } catch (IOException e) {
            Log.w(TAG, "cannot play " + path, e);
            player.release();
        }
    }

    /**
     * Ends the clip that plays, if any.
     */
    public void stop() {
        if (mPlayer == null) {
            return;
        }
        String ended = mPlaying;
        mPlayer.release();
        mPlayer = null;
        mPlaying = null;
        if (mOnAudioEndListener != null) {
            mOnAudioEndListener.onAudioEnd(ended);
        }
    }
}
