/*
 * Turns a DaoException either into a code that can serve as a resource name or into a message for
 * the user. The public message method runs through two private overloads. The first resolves the
 * default vote_common_err text; the second replaces it using the server error code or, when there
 * is no extra error info, the transport status code.
 */
package com.nd.android.voteui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.voteui.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class ErrMsgHelper {

    private ErrMsgHelper() {
    }

    /**
     * Each '/' becomes '_', so POLL/OUT_OF_SERVICE becomes POLL_OUT_OF_SERVICE. A null exception,
     * missing info or empty code gives an empty string.
     */
    public static String getDaoExceptionErrCode(DaoException ex) {
        if (ex != null && ex.getExtraErrorInfo() != null) {
            String errCode = ex.getExtraErrorInfo().getCode();
            if (!TextUtils.isEmpty(errCode)) {
                return errCode.replace("/", "_");
            }
        }

        return "";
    }

    public static String getDaoExceptionErrMsg(Context context, DaoException ex) {
        return getDaoExceptionErrMsg(context, ex, R.string.vote_common_err);
    }

    private static String getDaoExceptionErrMsg(Context context, DaoException ex, int errMsgResID) {
        // Without a Context no resource can be read, so an empty string is returned.
        if (context == null) {
            return "";
        }

        return getDaoExceptionErrMsg(context, ex, context.getString(errMsgResID));
    }

    private static String getDaoExceptionErrMsg(Context context, DaoException ex,
            String errMsgDesc) {

        if (ex != null) {
            ExtraErrorInfo errInfo = ex.getExtraErrorInfo();
            String commonErrMsg = context.getString(R.string.vote_common_err);

            if (errInfo != null) {
                String errCode = errInfo.getCode();
                //错误code为POLL/OUT_OF_SERVICE时，直接展示errMsg中的错误，不展示errCode。
                // 为统一处理，此处单独处理
                if ("POLL/OUT_OF_SERVICE".equals(errCode)) {
                    errMsgDesc = errInfo.getMessage();
                } else if (!TextUtils.isEmpty(errCode)) {
                    // Looks up a string resource named after the code. When none exists (id 0),
                    // the message is the common error text with the raw code appended.
                    int strId = getStrIdByName(context, errCode.replace("/", "_"));
                    errMsgDesc = (strId == 0) ? commonErrMsg + errCode : context
                            .getString(strId);
                }
            } else {
                // Only the four status codes below replace the text; any other keeps the default
                // passed in.
                int statusCode = ex.getStatus().getCode();
                if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                    //网络连接失败
                    errMsgDesc = context.getString(R.string.waf_status_network_connection_failed);
                } else if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT
                        .getCode()) {
                    //连接超时
                    errMsgDesc = context.getString(R.string.waf_status_network_connection_timeout);
                } else if (statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                    //被拦截器取消
                    errMsgDesc = context.getString(R.string.waf_status_cancel_by_interceptor);
                } else if (statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                    //未知错误
                    errMsgDesc = context.getString(R.string.waf_status_unknown_error);
                }
            }
        }

        return errMsgDesc;
    }

    /**
     * getIdentifier returns 0 when the app package has no string of that name; a null context or
     * empty name also gives 0.
     */
    public static int getStrIdByName(Context context, String strName) {
        if (context != null && !TextUtils.isEmpty(strName)) {
            return context.getResources().getIdentifier(strName, "string",
                    context.getPackageName());
        }
        return 0;
    }
}
