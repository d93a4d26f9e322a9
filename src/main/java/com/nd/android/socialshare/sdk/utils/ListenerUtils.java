/*
 * Builds listeners whose callbacks all do nothing, so code that must pass a listener can go ahead
 * when the caller gave none. Each call returns a new anonymous instance that keeps no state.
 */
package com.nd.android.socialshare.sdk.utils;

import android.os.Bundle;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.exception.SocializeException;

/**
 * 调用方未给监听器时使用的空监听器
 */
public class ListenerUtils {

    /**
     * Sign-in listener: start, complete, error and cancel all ignore their arguments, including
     * the Bundle of returned values.
     */
    public static SocializeListeners.UMAuthListener creAuthListener() {
        return new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA media) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA media) {
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
            }
        };
    }

    /**
     * Post listener whose result callback drops the status code and entity, so a share sent with
     * it reports its outcome to no one; ShareEditActivity posts with it.
     */
    public static SocializeListeners.SnsPostListener createSnsPostListener() {
        return new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
            }
        };
    }
}
