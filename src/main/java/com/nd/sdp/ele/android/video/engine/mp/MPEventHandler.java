/*
 * Receives the Android MediaPlayer callbacks for an MPEngine, turns them into Message codes and
 * handles those codes on the main looper, where each handled code sets a numeric sub-state on a
 * VideoState value and forwards both to the engine's onStateChanged. Besides the callbacks, an Rx
 * poll started on MP_PLAY_START checks the controller time every 300 ms to tell playing from
 * stalled and posts MP_PLAYING or MP_LOADING. The engine and its media player must exist when the
 * handler is built. After release() the poll stops, the engine reference is cleared and any
 * messages still queued are dropped by stateChanged.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.mp.util.TransformerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MPEventHandler extends Handler implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Values used as Message.what; handleMessage switches on them to choose the VideoState and
     * sub-state it reports.
     */
    public static final int MP_BUFFING = 7;            // 显示缓冲中
    public static final int MP_PREPARE = 1;            // 正在发送准备指令
    public static final int MP_PREPARED = 17;          // 准备就绪
    public static final int MP_PLAY_START = 2;         // 开始播放
    public static final int MP_PLAYING = 33;           // 正在播放
    public static final int MP_LOADING = 34;           // 正在缓冲
    public static final int MP_PAUSE = 4;              // 暂停播放
    public static final int MP_ERROR = 6;              // 播放错误
    public static final int MP_FINISH = 5;             // 播放结束

    /**
     * Handle to the 300 ms poll; null when no poll is running.
     */
    private Subscription mPlayingSubscription;
    /**
     * One slot per percent from 1 to 100: a buffering update of 45 sets index 44 to 1.
     */
    private int[] bufferPercent;
    private MPEngine mMPEngine;
    /**
     * Set by release(); once true, stateChanged forwards nothing to the engine.
     */
    private boolean isRelease;

    public MPEventHandler(MPEngine mpEngine) {
        // Binding to the main looper means handleMessage always runs on the UI thread, whichever
        // thread called sendEvent.
        super(Looper.getMainLooper());
        mMPEngine = mpEngine;
        mMPEngine.getMediaPlayer().setOnBufferingUpdateListener(this);
        mMPEngine.getMediaPlayer().setOnCompletionListener(this);
        mMPEngine.getMediaPlayer().setOnVideoSizeChangedListener(this);
        mMPEngine.getMediaPlayer().setOnSeekCompleteListener(this);
        mMPEngine.getMediaPlayer().setOnErrorListener(this);
        mMPEngine.getMediaPlayer().setOnInfoListener(this);
        bufferPercent = new int[100];
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Early means more than 1000 ms are left: current 58000 and total 60000 leave 2000, so the
     * finish counts as early, while current 59500 leaves 500 and counts as normal. Gives false
     * when the engine or player is null, as it is after release().
     */
    private boolean isEarlyFinish() {
        boolean isEarly = false;
        if (mMPEngine != null && mMPEngine.getMediaPlayer() != null) {
            int position = mMPEngine.getMediaPlayer().getMPState().getCurrentTime();
            int total = mMPEngine.getMediaPlayer().getMPState().getTotalTime();
            Log.e("mp-finish-time", position + "|" + total);
            if (total - position > 1000) {
                isEarly = true;
            }
        }
        return isEarly;
    }

    /**
     * The flag check keeps messages posted before release() from reaching the engine, whose
     * reference is null by then.
     */
    private void stateChanged(VideoState videoState, int state, Object obj) {
        if (!isRelease) {
            mMPEngine.onStateChanged(videoState, state, obj);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Each handled case sets the code on the VideoState value before passing the same code to
        // stateChanged, so the engine sees it both as an argument and on the state object.
        super.handleMessage(msg);
        switch (msg.what) {
            case MP_PREPARE:                // 准备视频播放
                Logger.debug(this, "MP_PREPARE");
                VideoState.Preparing.setVideoState(0);
                stateChanged(VideoState.Preparing, 0, null);
                break;
            case MP_PLAY_START:             // 视频开始播放
                Logger.debug(this, "MP_PLAY_START");
                VideoState.Playing.setVideoState(16);
                stateChanged(VideoState.Playing, 16, null);
                if (mMPEngine != null) {
                    // Starts the stall poll with 0 as the first reference time.
                    startPlayingListener(mMPEngine.getMediaPlayer(), 0);
                }
                break;
            case MP_PREPARED:               // 准备完毕
                Logger.debug(this, "MP_PREPARED");
                VideoState.Preparing.setVideoState(1);
                stateChanged(VideoState.Preparing, 1, null);
                break;
            case MP_PAUSE:
                Logger.debug(this, "MP_PAUSE");
                VideoState.Pause.setVideoState(33);
                stateChanged(VideoState.Pause, 33, null);
                break;
            case MP_FINISH:
                Logger.debug(this, "MP_FINISH");
                // An early finish reports sub-state 50 with an EARLY_COMPLETE ErrorInfo whose
                // extra info is the current time as text. A normal finish reports 48 with no
                // object. MP_ERROR also uses 50, so 50 always arrives with an error object.
                if (isEarlyFinish()) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorType(PlayErrorType.EARLY_COMPLETE);
                    errorInfo.setErrorDesc("视频播放提前结束");
                    errorInfo.setExtraInfo(mMPEngine.getMediaPlayer().getMPState().getCurrentTime() + "");
                    VideoState.Finish.setVideoState(50);
                    stateChanged(VideoState.Finish, 50, errorInfo);
                } else {
                    VideoState.Finish.setVideoState(48);
                    stateChanged(VideoState.Finish, 48, null);
                }
                // Playback is over, so the stall poll would only report stale positions.
                stopPlayingListener();
                break;
            case MP_PLAYING:
                Logger.debug(this, "MP_PLAYING");
                VideoState.Playing.setVideoState(20);
                stateChanged(VideoState.Playing, 20, null);
                break;
            case MP_ERROR:
                Logger.debug(this, "MP_ERROR");
                // 错误信息处理
                VideoState.Finish.setVideoState(50);
                // msg.obj is the error type that onError built with MpErrorHandler.
                stateChanged(VideoState.Finish, 50, msg.obj);
                stopPlayingListener();
                break;
            case MP_LOADING:
                Logger.debug(this, "MP_LOADING");
                VideoState.Playing.setVideoState(17);
                // The loading state is always sent with 0.0f as its object.
                stateChanged(VideoState.Playing, 17, 0.0f);
                break;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        try {
            // A percent of 0 is skipped because it would index -1. Values from 1 to 100 fit the
            // array, and any out-of-range index is caught below.
            if (percent > 0) {
                bufferPercent[percent - 1] = 1;
            }
            // Any buffering update, even 0, marks the player state as having started playback.
            mMPEngine.getMediaPlayer().getMPState().setStartPlayed(true);
            Logger.debug(this, "buffer percent --> " + percent);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion is posted rather than handled here, so the early-finish check and the engine
        // update run through handleMessage on the main thread.
        sendEvent(MP_FINISH);
        Logger.debug(this, "onCompletion = ");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            // Does nothing while the engine's on-pause state reports 10. Otherwise it posts
            // MP_ERROR with the mapped error type and then releases the player through a deferred
            // observable that uses TransformerUtil's transformer and ignores both its result and
            // its errors.
            if (mMPEngine.getOnPauseMpState().getCurrentState() != 10) {
                MpErrorHandler mpErrorHandler = new MpErrorHandler();
                sendEvent(MP_ERROR, mpErrorHandler.getErrorType(mp, mMPEngine.getUrl(), what, extra));
                // 释放播放器
                Observable.defer(() -> {
                    mMPEngine.getMediaPlayer().release();
                    return (Observable.just(null));
                }).compose(TransformerUtil.getsTransformer()).subscribe(obj -> {

                }, e -> {

                });
                Logger.debug(this, " onError = " + what + ", " + extra);
            }
        } catch (NullPointerException e) {
            // Only a NullPointerException is caught, for example when the engine reference was
            // cleared by release(); other exceptions propagate to the player.
            Logger.printStackTrace(e);
        }
        // False reports the error as unhandled; under the MediaPlayer contract the player then
        // calls its OnCompletionListener, which posts MP_FINISH after the MP_ERROR message.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.debug(this, " onInfo = " + what + ", " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                Logger.debug(this, " onInfo --> MEDIA_INFO_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Logger.debug(this, " onInfo --> MEDIA_INFO_VIDEO_RENDERING_START");
                sendEvent(MP_PLAYING);
                break;
            case 700:
                Logger.debug(this, " onInfo --> MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BUFFERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BUFFERING_END");
                break;
            case 703:
                Logger.debug(this, " onInfo --> MEDIA_INFO_NETWORK_BANDWIDTH");
                break;
            case 800:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_METADATA_UPDATE");
                break;
            case 803:
                Logger.debug(this, " onInfo --> MEDIA_INFO_EXTERNAL_METADATA_UPDATE");
                break;
            case 900:
                Logger.debug(this, " onInfo --> MEDIA_INFO_TIMED_TEXT_ERROR");
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Logger.debug(this, " onInfo --> MEDIA_INFO_SUBTITLE_TIMED_OUT");
                break;
            case 860:
                Logger.debug(this, " onInfo --> 该视频无法解码");
                break;
            case 2:
                Logger.debug(this, " onInfo --> MEDIA_INFO_STARTED_AS_NEXT");
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        try {
            // The reported width and height are passed as both size pairs to the fit sizer.
            mMPEngine.getFitSizer().setSize(width, height, width, height);
            Logger.debug(this, " onVideoSizeChanged width = " + width + " height = " + height);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Stops the poll before clearing the engine, because the poll's map step reads mMPEngine.
     */
    public void release() {
        stopPlayingListener();
        isRelease = true;
        mMPEngine = null;
    }

    public void sendEvent(int event) {
        // All three overloads queue onto the main looper: this one sends no payload, the next puts
        // the int in arg1 with arg2 set to 0, and the last puts the object in obj.
        sendEmptyMessage(event);
    }

    public void sendEvent(int event, int data) {
        sendMessage(obtainMessage(event, data, 0));
    }

    public void sendEvent(int event, Object data) {
        sendMessage(obtainMessage(event, data));
    }

    /**
     * 视频播放状态监听
     *
     * @param player
     * @param position 当前
     */
    public void startPlayingListener(final SafeMediaPlayer player, final long position) {
        // Cancels any earlier poll first so that only one runs at a time. The single-element array
        // is a mutable holder for the last sampled time, which the lambda cannot reassign as a
        // plain local.
        stopPlayingListener();
        long[] currentTime = {position};
        /**
         * 每隔 300 ms 循环发送一个 事件
         */
        mPlayingSubscription = Observable.interval(300, TimeUnit.MILLISECONDS)
                .map(aLong -> {
                    boolean isPlaying = false;
                    if (player.isPlaying()) {
                        isPlaying = true;
                        long thisTime = mMPEngine.getVideoController().getTime();
                        if (thisTime == currentTime[0]) {
                            sendEvent(MP_LOADING);
                            isPlaying = false;
                            Logger.debug(this, "视频播放状态监听 --> 正在缓冲...");
                        } else {
                            sendEvent(MP_PLAYING);
                            Logger.debug(this, "视频播放状态监听 --> 正在播放...");
                        }
                        currentTime[0] = thisTime;
                    }
                    return isPlaying;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean && mMPEngine != null) {
                        mMPEngine.setVideoViewColor(Color.TRANSPARENT);
                    }
                }, throwable -> {
                    Logger.printStackTrace(throwable);
                    Logger.debug(this, "循环出错 --> 重新启动循环...");
                    // Restarts the poll with the original start position, not the last sampled
                    // time.
                    startPlayingListener(player, position);
                });
    }

    public void stopPlayingListener() {
        // The field is cleared only after an active subscription is unsubscribed, so extra calls
        // after that do nothing.
        if ((mPlayingSubscription != null) && (!mPlayingSubscription.isUnsubscribed())) {
            mPlayingSubscription.unsubscribe();
            mPlayingSubscription = null;
        }
    }

}
