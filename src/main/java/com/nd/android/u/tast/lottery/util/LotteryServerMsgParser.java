/*
 * Turns a DaoException into user-facing text and can show it as a toast. getMessage reads the
 * exception's extra error info and normalises its code into a string resource name. It then looks
 * that name up at runtime in the app package. showMessageToast passes the result to
 * ToastUtils.display.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.util.Log;

import com.nd.android.lottery.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * SDP框架 异常信息服务器错误信息解析类
 */
public class LotteryServerMsgParser {

    private static final String OUT_OF_SERVICE = "_OUT_OF_SERVICE";

    private DaoException mException;

    public LotteryServerMsgParser(DaoException e) {
        this.mException = e;
    }

    /**
     * The code is trimmed before the suffix test, so a value such as "LOT_OUT_OF_SERVICE " still
     * matches; null never matches.
     */
    private boolean isOutOfService(String code) {

        return code != null
                && code.trim().endsWith(OUT_OF_SERVICE);

    }

    // 根据异常返回相应的提示文字
    public String getMessage(Context context) {
        String ret;
        ExtraErrorInfo extraInfo = mException.getExtraErrorInfo();
        if (extraInfo == null){
            ret = context.getString(R.string.lot_unknown_error);
        }else{
            // Slashes become underscores so the code can serve as a resource name, e.g.
            // "PACK/NOT_FOUND" becomes "PACK_NOT_FOUND".
            String msgcode = extraInfo.getCode().replace('/', '_');
            if (isOutOfService(msgcode)) {
                ret = mException.getMessage();
            } else {
                // Only codes starting with PACK_ get the LOT_ prefix and upper-casing, so
                // "PACK_not_found" becomes "LOT_PACK_NOT_FOUND". Other codes are looked up exactly
                // as they are.
                if (msgcode.startsWith("PACK_")) {
                    msgcode = msgcode.replace("PACK_", "LOT_PACK_")
                                        .toUpperCase();
                }
    
                ret = null;
                // getIdentifier returns 0 when the package has no string resource with that name.
                int resId = context.getResources().getIdentifier(msgcode, "string", context.getPackageName());
    
                if (resId == 0) {
                    ret = context.getString(R.string.lot_unknown_error) + ":" + msgcode;
                }else{
                    try {
                        ret = context.getResources().getString(resId);
                        // A blank resource string falls back to the generic request-failed text.
                        if(ret == null || ret.trim().length() == 0){
                            ret = context.getString(R.string.lot_request_failed);
                        }
                    } catch (Exception e) {
                        Log.w("ServerMsgParser", "msgcode: " + msgcode + ", resId: " + resId);
                        e.printStackTrace();
                        ret = context.getString(R.string.lot_request_failed);
                    }
                }
            }
        }
        return ret;
    }

    // 弹出错误信息
    public void showMessageToast(Context context) {
        // Any exception from building or showing the message is caught here, so callers never see
        // one.
        try {
            String msg = getMessage(context);
            Log.d("@@", "LotteryDaoExceptionWrapper.showMessageToast, msg=:" + msg);
            ToastUtils.display(context, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
