/*
 * Builds cmp URLs for the exam-player component's pk pages. The goPage methods log each URL and
 * open it through AppFactory, while generatePkPrepare only returns its URL. Page paths and query
 * keys are written out literally and match the CmpConstants PageName and Param values.
 */
package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.main.common.constant.CmpConstants;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 跳转页面的帮助类
 */
public class ExpMainGoPageHelper {

    public static final String TAG = "ExpMainGoPageHelper";

    /**
     * 跳转作答页
     */
    public static void goPagePkAnswer(Context context, String pkId) {
        // Defaults the flag to false, which is written into the URL as "0".
        goPagePkAnswer(context, pkId, false);
    }

    /**
     * 跳转作答页
     */
    public static void goPagePkAnswer(Context context, String pkId, boolean isPblActive) {
        // Ids are put into the URL as given, with no URL encoding. String.format writes a null
        // pkId as the text "null".
        String url = String.format("cmp://com.nd.sdp.component.elearning-exam-player/pk_answer?pk_id=%1$s&is_pbl_active=%2$s",
                pkId, isPblActive ? CmpConstants.Value.TRUE : CmpConstants.Value.FALSE);
        ExpLog.d(TAG + "#goPagePkResult()", "url=" + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转挑战页
     */
    public static void goPagePkChallenge(Context context, String pkId, String rivalId) {
        String url = String.format("cmp://com.nd.sdp.component.elearning-exam-player/pk_challenge?pk_id=%1$s&rival_id=%2$s",
                pkId, rivalId);
        ExpLog.d(TAG + "#goPagePkResult()", "url=" + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转匹配页
     */
    public static void goPagePkMatch(Context context, String pkId) {
        goPagePkMatch(context, pkId, null);
    }

    /**
     * 跳转匹配页
     */
    public static void goPagePkMatch(Context context, String pkId, String rivalId) {
        String url = String.format("cmp://com.nd.sdp.component.elearning-exam-player/pk_match?pk_id=%1$s&rival_id=%2$s",
                pkId, rivalId == null ? "" : rivalId);
        ExpLog.d(TAG + "#goPagePkResult()", "url=" + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 跳转Pk record页面
     */
    public static void goPagePkRecords(Context context, String pkId) {

        // A null id is replaced here so the URL ends in "pk_id=" instead of "pk_id=null".
        if (pkId == null) {
            pkId = "";
        }

        String url = String.format("cmp://com.nd.sdp.component.elearning-exam-player/pk_records?pk_id=%1$s", pkId);
        ExpLog.d(TAG + "#goPagePkRecords()", "url=" + url);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 生成准备页URL
     */
    public static String generatePkPrepare(String pkId) {
        // Unlike goPagePkRecords, a null id isn't replaced here and appears as the text "null".
        String url = String.format("cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=%1$s", pkId);
        ExpLog.d(TAG + "#generatePkPrepare()", "url=" + url);
        return url;
    }

}
