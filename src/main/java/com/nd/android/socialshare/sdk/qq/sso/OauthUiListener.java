/*
 * Receives the QQ SDK's authorization outcome, closing the handler's progress dialog first in each
 * of the three callbacks. Cancel, error and a failed parse are passed to the handler's auth
 * listener. It also records the result on the shared UMSsoHandler.mEntity when one is set: 1 for a
 * parsed response with ret 0, and 0 for everything else. The handler's mProgressDialog,
 * mAuthListener and mContext are read at callback time, so they must be set before the SDK calls
 * back.
 */
package com.nd.android.socialshare.sdk.qq.sso;

import android.os.Bundle;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.exception.SocializeException;
import com.nd.android.socialshare.sdk.sso.UMSsoHandler;
import com.nd.android.socialshare.sdk.utils.SocializeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 授权结果回调实现类
 *
 */
class OauthUiListener implements IUiListener {

    final UMQQSsoHandler ssoHandler;

    OauthUiListener(UMQQSsoHandler ssoHandler) {
        this.ssoHandler = ssoHandler;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCancel() {
        Logger.d("UMQQSsoHandler", "cancel");
        SocializeUtils.safeCloseDialog(ssoHandler.mProgressDialog);
        ssoHandler.mAuthListener.onCancel(SHARE_MEDIA.QQ);
        if(UMSsoHandler.mEntity!=null){
			UMSsoHandler.mEntity.addOauthData(ssoHandler.mContext,SHARE_MEDIA.QQ,0);
		}
    }

    @Override
    public void onComplete(Object response) {
        SocializeUtils.safeCloseDialog(ssoHandler.mProgressDialog);
        Bundle values = ssoHandler.parseOauthData(response);
        // A null bundle and a nonzero ret both count as failure. For example, ret 1 records 0 and
        // hands the listener a null bundle.
        if (values == null || values.getInt("ret") != 0) {
        	if(UMSsoHandler.mEntity!=null){
    			UMSsoHandler.mEntity.addOauthData(ssoHandler.mContext,SHARE_MEDIA.QQ,0);
    		}
        	ssoHandler.mAuthListener.onComplete((Bundle) null, SHARE_MEDIA.QQ); // error
        }else{
        	if(UMSsoHandler.mEntity!=null){
    			UMSsoHandler.mEntity.addOauthData(ssoHandler.mContext,SHARE_MEDIA.QQ,1);
    		}
        }
        
    }

    @Override
    public void onError(UiError e) {
        SocializeUtils.safeCloseDialog(ssoHandler.mProgressDialog);
        // A null UiError still leads to an error callback, with code 99900 and an empty detail.
        if (e != null) {
            Logger.d("UMQQSsoHandler", "授权失败! ==> errorCode = " + e.errorCode
                    + ", errorMsg = " + e.errorMessage + ", detail = "
                    + e.errorDetail);
            ssoHandler.mAuthListener.onError(new SocializeException(e.errorCode,
                    e.errorDetail), SHARE_MEDIA.QQ);
        } else {
            ssoHandler.mAuthListener.onError(new SocializeException(
                    99900, ""), SHARE_MEDIA.QQ);
        }
        // The failure is recorded only after the listener has been notified.
        if(UMSsoHandler.mEntity!=null){
			UMSsoHandler.mEntity.addOauthData(ssoHandler.mContext,SHARE_MEDIA.QQ,0);
		}
    }

}
