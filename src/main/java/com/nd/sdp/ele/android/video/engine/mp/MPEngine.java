package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;
import android.view.View;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.io.IOException;

/**
 * The MediaPlayer engine: plays a url (a local file or a stream) through a SafeMediaPlayer whose
 * callbacks MPEventHandler turns into video states, and reports each state to its listener. The
 * video view shows black until the picture moves.
 */
public class MPEngine {

    /** Hears the engine's states (see VideoState for the codes). */
    public interface OnVideoStateListener {
        void onStateChanged(VideoState videoState, int state, Object obj);
    }

    /** Fits the video's size into the view's size, keeping its shape. */
    public static class FitSizer {
        private int mWidth;
        private int mHeight;

        /** The video's width and height, and the largest size it may take on screen. */
        public void setSize(int videoWidth, int videoHeight, int maxWidth, int maxHeight) {
            if (videoWidth <= 0 || videoHeight <= 0) {
                return;
            }
            float scale = Math.min(maxWidth / (float) videoWidth, maxHeight / (float) videoHeight);
            mWidth = Math.round(videoWidth * scale);
            mHeight = Math.round(videoHeight * scale);
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    /** The controls' view of the player: where it is now. */
    public class VideoController {
        /** The position in ms. */
        public long getTime() {
            return mMediaPlayer.getCurrentPosition();
        }
    }

    private final View mVideoView;
    private final OnVideoStateListener mListener;
    private final FitSizer mFitSizer = new FitSizer();
    private final VideoController mVideoController = new VideoController();
    private final MPState mOnPauseMpState = new MPState();
    private SafeMediaPlayer mMediaPlayer;
    private MPEventHandler mEventHandler;
    private String mUrl;
    private boolean mPrepared;

    public MPEngine(View videoView, OnVideoStateListener listener) {
        mVideoView = videoView;
        mListener = listener;
    }

    /** Starts playing the url once the player is prepared. */
    public void play(String url) {
        release();
        mUrl = url;
        mPrepared = false;
        mOnPauseMpState.setCurrentState(0);
        mMediaPlayer = new SafeMediaPlayer();
        mEventHandler = new MPEventHandler(this);
        setVideoViewColor(android.graphics.Color.BLACK);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                mEventHandler.sendEvent(MPEventHandler.MP_PREPARED);
                if (mOnPauseMpState.getCurrentState() == MPState.STATE_PAUSED) {
                    return;
                }
                mp.start();
                mEventHandler.sendEvent(MPEventHandler.MP_PLAY_START);
            }
        });
        try {
            mMediaPlayer.setDataSource(url);
            mEventHandler.sendEvent(MPEventHandler.MP_PREPARE);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.printStackTrace(e);
            mEventHandler.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /** Pauses; an error the paused player reports is not passed on. */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mOnPauseMpState.setCurrentState(MPState.STATE_PAUSED);
            mEventHandler.stopPlayingListener();
            mEventHandler.sendEvent(MPEventHandler.MP_PAUSE);
        } else if (mMediaPlayer != null && !mPrepared) {
            mOnPauseMpState.setCurrentState(MPState.STATE_PAUSED);
        }
    }

    public void resume() {
        if (mMediaPlayer != null && mOnPauseMpState.getCurrentState() == MPState.STATE_PAUSED) {
            mOnPauseMpState.setCurrentState(0);
            if (!mPrepared) {
                return;
            }
            mMediaPlayer.start();
            mEventHandler.sendEvent(MPEventHandler.MP_PLAY_START);
        }
    }

    public void release() {
        if (mEventHandler != null) {
            mEventHandler.release();
            mEventHandler = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public SafeMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public MPState getOnPauseMpState() {
        return mOnPauseMpState;
    }

    public String getUrl() {
        return mUrl;
    }

    public FitSizer getFitSizer() {
        return mFitSizer;
    }

    public VideoController getVideoController() {
        return mVideoController;
    }

    public void setVideoViewColor(int color) {
        if (mVideoView != null) {
            mVideoView.setBackgroundColor(color);
        }
    }

    public void onStateChanged(VideoState videoState, int state, Object obj) {
        if (mListener != null) {
            mListener.onStateChanged(videoState, state, obj);
        }
    }
}
