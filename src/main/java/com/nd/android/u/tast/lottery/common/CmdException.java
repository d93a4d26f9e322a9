/*
 * Exception type for lottery commands that carries a REST Status and ExtraErrorInfo, plus static
 * helpers that turn account and data-access failures into user-facing text. parse wraps any other
 * exception in a CmdException whose message comes from getDaoExceptionErrMsg. That method reads
 * the error code from the failure's error info and maps it to a string resource. It falls back to
 * network messages chosen from the Status through getMAFErrorMsg.
 */
package com.nd.android.u.tast.lottery.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.lottery.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class CmdException extends Exception {
    private static final String err_message = "诶，是不是网络有问题";
    private static final String err_message_408 = "诶，是不是网络有问题~";
    private ExtraErrorInfo mExtraErrorInfo;
    private Status mStatus;

    public CmdException(String message, Status status, ExtraErrorInfo extraErrorInfo) {
        super(message);
        this.mStatus = status;
        this.mExtraErrorInfo = extraErrorInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used only by parse; keeps the original failure as cause while status and error info stay
     * null.
     */
    private CmdException(String message, Exception cause, Status status, ExtraErrorInfo extraErrorInfo) {
        super(message, cause);
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
    }

    /**
     * Only AccountException and DaoException supply status and error info; any other exception
     * leaves both null. Example: code "SHOP/item_not_found" becomes resource name
     * "SHOP_ITEM_NOT_FOUND"; if no such string exists the result is the network error text
     * followed by ":SHOP/item_not_found". An error info with an empty code yields an empty
     * message.
     */
    public static String getDaoExceptionErrMsg(Context context, Exception exception) {
        String code = "";
        ExtraErrorInfo errorInfo = null;
        String errorMsg = "";
        Status status = null;
        if(exception instanceof AccountException) {
            status = ((AccountException)exception).getStatus();
            errorInfo = ((AccountException)exception).getErrorInfo();
        }
        else if(exception instanceof DaoException) {
            status = ((DaoException)exception).getStatus();
            errorInfo = ((DaoException)exception).getExtraErrorInfo();
        }

        if(errorInfo != null) {
            String errorCode = errorInfo.getCode();
            if(!TextUtils.isEmpty(errorCode)) {
                // Any exception while resolving the resource ends in the plain network error text.
                try {
                    errorCode = errorCode.trim();
                    if(errorCode.startsWith("SHOP/")) {
                        int strId = CmdException.getStrIdByName(context, errorCode.replace("SHOP/", "SHOP_").toUpperCase());
                        if(strId != 0) {
                            code = context.getString(strId);
                        }
                    }
                    else if(errorCode.startsWith("WAF/")) {
                        int strId = CmdException.getStrIdByName(context, errorCode.replace("WAF/", "WAF_").toUpperCase());
                        if(strId != 0) {
                            code = context.getString(strId);
                        }

                        // WAF codes are then passed through the status mapping, so a recognised
                        // connection status replaces the resource text found above.
                        code = CmdException.getMAFErrorMsg(context, status, code);
                    }
                    else if(errorCode.startsWith("INTERACTION/")) {
                        int strId = CmdException.getStrIdByName(context, errorCode.replace("INTERACTION/", "INTERACTION_").toUpperCase());
                        if(strId != 0) {
                            code = context.getString(strId);
                        }
                    }

                    errorMsg = code;
                    if(TextUtils.isEmpty(code)) {
                        errorMsg = context.getString(R.string.lot_network_error) + ":" + errorCode;
                    }

                }
                catch(Exception e) {
                    errorMsg = context.getString(R.string.lot_network_error);
                }
            }
        }
        else {
            // Without error info, a recognised Status picks a specific network message, otherwise
            // the generic network error is used; this is also the result for exceptions of other
            // types.
            errorMsg = CmdException.getMAFErrorMsg(context, status, context.getString(R.string.lot_network_error));
        }

        return errorMsg;
    }

    /**
     * Returns errMsg unchanged when status is null or its code matches none of the four connector
     * and interceptor statuses.
     */
    private static String getMAFErrorMsg(Context ctx, Status status, String errMsg) {
        if(status != null) {
            int code = status.getCode();
            if(code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                errMsg = ctx.getString(R.string.waf_status_network_connection_failed);
            }
            else if(code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                errMsg = ctx.getString(R.string.waf_status_network_connection_timeout);
            }
            else if(code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                errMsg = ctx.getString(R.string.waf_status_cancel_by_interceptor);
            }
            else if(code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                errMsg = ctx.getString(R.string.waf_status_unknown_error);
            }
        }

        return errMsg;
    }

    /**
     * getIdentifier yields 0 for an unknown name, and 0 is also returned for a null context or
     * empty name, so callers test for 0 before getString.
     */
    private static int getStrIdByName(Context context, String name) {
        int id = 0;
        if(context != null && !TextUtils.isEmpty(name)) {
            id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        }

        return id;
    }

    /**
     * A CmdException is returned as is; anything else is wrapped, so the wrapped result has a null
     * Status and getHttpCode reports -1.
     */
    public static Exception parse(Context ctx, Exception exception) {
        if(!(exception instanceof CmdException)) {
            String errMsg = CmdException.getDaoExceptionErrMsg(ctx, exception);
            exception = new CmdException(errMsg, exception, null, null);
        }

        return exception;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return this.mExtraErrorInfo;
    }

    /**
     * -1 means no Status was attached, as with every exception built by parse.
     */
    public int getHttpCode() {
        return mStatus == null ? -1 : mStatus.getCode();
    }

    public Status getStatus() {
        return this.mStatus;
    }
}
