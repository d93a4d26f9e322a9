package com.nd.android.flower.listener;

/**
 * 送花结果监听: told after flowers were given, with the result key (-1 for a failure) and the
 * receiver.
 */
public interface FlowerChangeListener {
    void onResult(int nResultKey, long lTargetId, String strTargetId);
}
