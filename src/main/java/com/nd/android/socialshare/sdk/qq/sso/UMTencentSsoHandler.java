/*
 * Shared base for the QQ-family handlers. It creates one Tencent SDK instance from the app id and
 * keeps the state that a share or login spreads across callbacks: share parameters, entity,
 * listeners and progress dialog. ProgressTask wraps background work with a loading dialog.
 */
package com.nd.android.socialshare.sdk.qq.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.common.UMAsyncTask;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.sso.UMSsoHandler;
import com.nd.android.socialshare.sdk.utils.LoadingDialog;
import com.nd.android.socialshare.sdk.utils.SocializeUtils;
import com.tencent.tauth.Tencent;

/**
 * QQ 系平台（QQ、QQ空间）的基类：腾讯开放 SDK 的实例、分享参数与进行中的分享
 */
public abstract class UMTencentSsoHandler extends UMSsoHandler {
    protected final String mAppID;
    protected final String mAppKey;
    protected final Tencent mTencent;
    protected final Activity mActivity;
    protected ProgressDialog mProgressDialog;
    protected SocializeListeners.UMAuthListener mAuthListener;
    protected Bundle mParams = new Bundle();
    protected SocializeEntity mShareEntity;
    protected SocializeListeners.SnsPostListener mPostListener;

    protected UMTencentSsoHandler(Activity activity, String appId, String appKey) {
        super(activity);
        mActivity = activity;
        mAppID = appId;
        mAppKey = appKey;
        // Created with the application context, while share calls use the activity kept in
        // mActivity.
        mTencent = Tencent.createInstance(appId, activity.getApplicationContext());
    }

    /**
     * Background work that shows a wait dialog while it runs.
     */
    public abstract static class ProgressTask extends UMAsyncTask<Object> {
        protected final Context mContext;
        protected final String mAppId;
        private ProgressDialog mDialog;

        protected ProgressTask(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        protected void onPreExecute() {
            // A null platform and an empty message go to LoadingDialog; the dialog is shown as the
            // task starts.
            mDialog = LoadingDialog.createProgressDialog(mContext, null, "", false);
            SocializeUtils.safeShowDialog(mDialog);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The generic result is discarded and forwarded to the Void overload, so subclasses
            // override onPostExecute(Void) and must call super to close the dialog.
            onPostExecute((Void) null);
        }

        protected void onPostExecute(Void result) {
            SocializeUtils.safeCloseDialog(mDialog);
        }
    }
}
