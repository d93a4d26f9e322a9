package com.nd.module_collections.ui.widget.recorder;

import android.view.View;

import com.nd.module_collections.ui.utils.AudioPlayManager;

import java.lang.ref.WeakReference;

/**
 * 播放语音 与 播放动画同步的管理对象,<br>
 * 主要策略:   1. 利用缓存的最近一次使用的语音动画控件对象, 确保  listview 的复用控件播放动画不会出错<br>
 *              2. 本类注册  {@link AudioPlayManager.OnAudioEndListener} 接收语音结束的消息 , 结束后停止动画
 */
public class AudioAnimationAsyncManager {


    private static AudioAnimationAsyncManager sManager;

    WeakReference<CirculateBackgroundView> mCurrentCbv;

    WeakReference<CirculateBackgroundView> mLastCbv;

    private AudioAnimationAsyncManager(){}

    AudioPlayManager.OnAudioEndListener mOnAudioEnd = new AudioEndListener(this);

    /**
     * True only when the last animated view is still referenced and VISIBLE. A collected or hidden
     * view counts as not alive.
     */
    final boolean checkIsAlive(){
        if(mLastCbv != null) {
            CirculateBackgroundView cbv = mLastCbv.get();
            if(cbv != null && cbv.getVisibility()== View.VISIBLE){
                return true;
            }
        }
        return false;
    }

    public static AudioAnimationAsyncManager getInstance(){
        if(sManager == null){
            synchronized (AudioAnimationAsyncManager.class){
                sManager = new AudioAnimationAsyncManager();
            }
        }
        return sManager;

    }


    /********
     * 用来记录当前播放语音对应的播放动画组件弱引用
     ********/
    public void setRelatedView(CirculateBackgroundView circulateBackgroundView){
        if(circulateBackgroundView != null){
            mCurrentCbv = new WeakReference<CirculateBackgroundView>(circulateBackgroundView);
            // Last moves to the new view only when it is unset or no longer alive. A live last
            // is the clip still playing: the end listener stops it, then copies current into it.
            if(mLastCbv == null){
                mLastCbv = mCurrentCbv;
            }else{
                if(!checkIsAlive()){
                    mLastCbv = mCurrentCbv;
                }
            }
            // Registered on every call so the end-of-audio signal reaches this manager's listener.
            AudioPlayManager.getInstance().setOnAudioEndListener(mOnAudioEnd);
        }
    }

}
