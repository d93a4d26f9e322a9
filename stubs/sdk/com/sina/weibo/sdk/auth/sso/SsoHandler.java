package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Sina Weibo SDK's single sign-on, a sign-in service that is not rebuilt: it asks
 * the Weibo app (com.sina.weibo) to sign the user in, by starting its sign-in screen for a result,
 * and reads the answer that comes back through authorizeCallBack: uid and access_token (and
 * expires_in) on success, an "error" extra on failure, nothing when the user cancelled.
 */
public class SsoHandler {
    private static final String TAG = "WeiboSdk";

    private final Activity mActivity;
    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;
    private WeiboAuthListener mListener;
    private int mRequestCode;

    public SsoHandler(Activity activity, String appKey, String redirectUrl, String scope) {
        mActivity = activity;
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }

    public void authorize(int requestCode, WeiboAuthListener listener) {
        mRequestCode = requestCode;
        mListener = listener;
        Intent intent = new Intent().setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity")
                .putExtra("appKey", mAppKey).putExtra("redirectUri", mRedirectUrl).putExtra("scope", mScope)
                .putExtra("packagename", mActivity.getPackageName());
        Log.i(TAG, "sign in through the Weibo app: app key " + mAppKey + ", request " + requestCode);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "Weibo app answered request " + requestCode + " with result " + resultCode
                + (data == null || data.getExtras() == null ? "" : " " + data.getExtras()));
        if (mListener == null || requestCode != mRequestCode) {
            return;
        }
        Bundle values = data == null ? null : data.getExtras();
        if (resultCode != Activity.RESULT_OK || values == null) {
            mListener.onCancel();
        } else if (!TextUtils.isEmpty(values.getString("error"))) {
            mListener.onWeiboException(new WeiboException(values.getString("error")));
        } else if (TextUtils.isEmpty(values.getString("uid")) || TextUtils.isEmpty(values.getString("access_token"))) {
            mListener.onWeiboException(new WeiboException("the Weibo app gave no uid or access_token"));
        } else {
            mListener.onComplete(values);
        }
    }
}
