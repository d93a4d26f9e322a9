/*
 * Groups the callback interfaces the share code reports through: posts, sign-ins, panel clicks,
 * server requests and fetched data. The tasks in this package call onStart before their work and
 * onComplete with an int status afterwards, and they treat 200 as success.
 */
package com.nd.android.socialshare.sdk.controller.listener;

import android.content.Context;
import android.os.Bundle;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.exception.SocializeException;

import java.util.Map;

/**
 * 社会化组件的回调接口
 */
public class SocializeListeners {

    /**
     * 分享的开始与结果
     */
    public interface SnsPostListener {
        void onStart();

        /**
         * status is the server code: 200 for success and 5027 for a sign-in no longer accepted, as
         * SocialPostListener reads them.
         */
        void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity);

        void onCancel(SHARE_MEDIA media);
    }

    /**
     * 授权的开始与结果
     */
    public interface UMAuthListener {
        void onStart(SHARE_MEDIA media);

        /**
         * value may be null; when filled it holds keys such as uid and access_token, plus usid
         * once SsoAuthListener has uploaded the token.
         */
        void onComplete(Bundle value, SHARE_MEDIA media);

        void onError(SocializeException e, SHARE_MEDIA media);

        void onCancel(SHARE_MEDIA media);
    }

    /**
     * 分享面板上平台的点击
     */
    public interface OnSnsPlatformClickListener {
        void onClick(Context context, SocializeEntity entity, SnsPostListener listener);
    }

    /**
     * 与分享服务器的请求
     */
    public interface SocializeClientListener {
        void onStart();

        /**
         * status is -103 when EntityInitTask got no answer.
         */
        void onComplete(int status, SocializeEntity entity);
    }

    /**
     * 从分享服务器取得的数据
     */
    public interface UMDataListener {
        void onStart();

        /**
         * data is null when PlatformKeysTask fails, and the key map when it succeeds.
         */
        void onComplete(int status, Map<String, Object> data);
    }
}
