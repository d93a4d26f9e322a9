/*
 * Receives the end-of-audio signal for AudioAnimationAsyncManager. If the view the manager holds
 * as last is still visible, its animation is stopped and it is hidden. The current view then
 * always becomes the last one.
 */
package com.nd.module_collections.ui.widget.recorder;

import android.view.View;

import com.nd.module_collections.ui.utils.AudioPlayManager;

/**
 * 表示播放语音结束信号接收
 */
class AudioEndListener implements AudioPlayManager.OnAudioEndListener {

    final AudioAnimationAsyncManager manager;

    AudioEndListener(AudioAnimationAsyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioEnd(String s) {
        if(manager.checkIsAlive()){
            CirculateBackgroundView cbv = manager.mLastCbv.get();
            if(cbv != null){
                cbv.endAnimation();
                cbv.setVisibility(View.GONE);
            }
        }
        manager.mLastCbv = manager.mCurrentCbv;
    }

}
