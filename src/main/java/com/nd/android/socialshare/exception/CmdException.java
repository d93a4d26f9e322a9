package com.nd.android.socialshare.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.socialshare.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The type Cmd exception.
 */
public class CmdException extends Exception{

    /**
     * The Err message.
     */
    private static final String err_message = "诶，是不是网络有问题";
    /**
     * The Err message 408.
     */
    private static final String err_message_408 = "诶，是不是网络有问题~";

    /**
     * The M status.
     */
    private Status mStatus;
    /**
     * The M extra error info.
     */
    private ExtraErrorInfo mExtraErrorInfo;

    /**
     * Instantiates a new Cmd exception.
     *
     * @param detailMessage   the detail message
     * @param throwable       the throwable
     * @param status          the status
     * @param extraErrorInfo the extra error info
     */
    public CmdException(String detailMessage, Exception throwable, Status status, ExtraErrorInfo extraErrorInfo) {
        // Keeps the original exception as the cause; parse uses this constructor with a null
        // status, so getHttpCode then returns -1.
        super(detailMessage, throwable);
        this.mStatus = status;
        this.mExtraErrorInfo = extraErrorInfo;
    }

    /**
     * Instantiates a new Cmd exception.
     *
     * @param detailMessage  the detail message
     * @param status         the status
     * @param extraErrorInfo the extra error info
     */
    public CmdException(String detailMessage, Status status, ExtraErrorInfo extraErrorInfo) {
        super(detailMessage);
        this.mStatus = status;
        this.mExtraErrorInfo = extraErrorInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a user-facing error message from the status and error info of the exception.
     *
     * @param context the context
     * @param e       the exception
     * @return the error message
     */
    public static String  getDaoExceptionErrMsg(Context context,Exception e){
        // Stays empty when error info exists but its code is empty, so callers can receive an
        // empty message in that case.
        String sErrMsg = "";
        Status status = null;
        ExtraErrorInfo serverResponseInfo = null;
        // Only AccountException and DaoException carry a status and error info. Any other
        // exception leaves both null and gets the generic network message through the else branch.
        if(e instanceof AccountException){
            status = ((AccountException)e).getStatus();
            serverResponseInfo = ((AccountException)e).getErrorInfo();
        }else if(e instanceof DaoException){
            status = ((DaoException)e).getStatus();
            serverResponseInfo = ((DaoException)e).getExtraErrorInfo();
        }
        if(serverResponseInfo != null){
            String code = serverResponseInfo.getCode();
            if(!TextUtils.isEmpty(code)){
                try{
                    code = code.trim();
                    if(code.startsWith("SHORTURL/")){
                        // Maps the server code to a string resource name, e.g.
                        // "SHORTURL/invalid_url" becomes "SHARE_SHORTURL_INVALID_URL".
                        String strKey = code.replace("SHORTURL/","SHARE_SHORTURL_").toUpperCase();
                        int strId = getStrIdByName(context,strKey);
                        // A result of 0 means no resource has that name; the message stays empty
                        // and the fallback below fills it.
                        if(strId != 0)
                            sErrMsg = context.getString(strId);
                    }
                    else if(code.startsWith("WAF/")){
                        String strKey = code.replace("WAF/","WAF_").toUpperCase();
                        int strId = getStrIdByName(context,strKey);
                        // Starts from the empty message. A matching resource text is used unless
                        // getMAFErrorMsg finds one of its four statuses, which takes priority.
                        String jsonErrMsg = sErrMsg;
                        if(strId != 0)
                            jsonErrMsg = context.getString(strId);
                        sErrMsg = getMAFErrorMsg(context,status,jsonErrMsg);
                    }
                    // Unknown or unmapped codes show the network message plus the raw code, e.g.
                    // "<network text>:SHORTURL/X".
                    if(TextUtils.isEmpty(sErrMsg)){
                        sErrMsg = context.getString(R.string.share_network_unavailable)
                                + ":" + code;
                    }
                }catch (Exception ex){
                    // Any lookup failure drops the code and falls back to the plain network
                    // message.
                    sErrMsg = context.getString(R.string.share_network_unavailable);
                }
            }
        }else{
            // Without error info, the status alone decides; a null or unmatched status yields the
            // plain network message.
            sErrMsg = getMAFErrorMsg(context,status,context.getString(R.string.share_network_unavailable));
        }
        return sErrMsg;
    }

    /**
     * Maps four connector statuses to fixed texts. Any other code, or a null status, returns
     * errMsg unchanged.
     */
    private static String  getMAFErrorMsg(Context context,Status status,String errMsg){
        String sErrMsg = errMsg;
        if(status != null){
            int nCode = status.getCode();
            //CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED
            if(nCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()){
                sErrMsg = context.getString(R.string.waf_status_network_connection_failed);
            }
            //CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT
            else if(nCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()){
                sErrMsg = context.getString(R.string.waf_status_network_connection_timeout);
            }
            //CUSTOMIZE_CANCLE_BY_INTERCEPTOR
            else if(nCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()){
                sErrMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
            }
            //CONNECTOR_ERROR_UNKNOWN
            else if(nCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()){
                sErrMsg = context.getString(R.string.waf_status_unknown_error);
            }
        }
        return sErrMsg;
    }

    /**
     * Gets str id by name.
     *
     * @param context   the context
     * @param strObject the str object
     * @return the str id by name
     */
    private static int getStrIdByName(Context context,String strObject){
        int nIdentifier = 0;
        if(context != null && !TextUtils.isEmpty(strObject)){
            // Resolves by resource name in the app's own package; yields 0 when no string resource
            // has that name.
            nIdentifier = context.getResources().getIdentifier(strObject, "string", context.getPackageName());
        }
        return nIdentifier;
    }

    /**
     * Parse exception.
     *
     * @param context the context
     * @param origin  the origin
     * @return the exception
     */
    public static Exception parse(Context context,Exception origin) {
        // A CmdException is returned as is, so calling parse twice does not wrap it again.
        if (!(origin instanceof CmdException)){
            String errMsg = getDaoExceptionErrMsg(context,origin);
            return new CmdException(errMsg, origin, null, null);
        }
        return origin;
    }
    /**
     * Gets extra error info.
     *
     * @return the extra error info
     */
    public ExtraErrorInfo getExtraErrorInfo() {
        return this.mExtraErrorInfo;
    }

    /**
     * Gets http code.
     *
     * @return the http code
     */
    public int getHttpCode(){
        // Returns -1 when there is no status, as for exceptions wrapped by parse.
        return mStatus == null?-1:mStatus.getCode();
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public Status getStatus(){
        return mStatus;
    }
}
