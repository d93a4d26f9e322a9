/*
 * Exposes a JavaScript module named "sdp.share" whose asynchronous startShare method checks a JSON
 * parameter object, reports failure to the native context when the object, title or link is
 * missing, and otherwise posts a ShareStartRunnable onto the hosting Activity's UI thread. The
 * optional fields content, img_url, date_type and date_url only log a warning when empty. The
 * runnable opens the share screen and registers a ShareStatusListener, which later answers the
 * same native context.
 */
package com.nd.android.socialshare.js;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class ShareJsInterface implements IJsModule{

    private static final String TAG = "ShareJsInterface";

    /**
     * Returned by getEntryName and also passed to JsSdkError, so the error messages sent back to
     * JavaScript name this module.
     */
    private static final String MODULE_NAME = "sdp.share";

    private static final String SHARE_REQUEST_CODE = "share_request_code";
    private static final String SHARE_RESULT_CODE = "share_result_code";
    private static final String SHARE_DATA = "share_data";

    private static final int SHARE_WEIBO_REQUEST_CODE = 5668 ;
    
    /**
     * ctor
     */
    public ShareJsInterface() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * js调用，打开指定文章的分享页面
     * @param context native上下文
     * @param param 从js传入的json参数
     * 
     * <p>示例参数：</p> 
     * <p>{"title":"标题","content":"文章内容","link":"文章地址","img_url":"文章图片地址",date_type:文章类型，</p>
     * <p>date_url</p>
     */
    @JsMethod(sync=false)
    public void startShare(final INativeContext context,JSONObject param){
        //检测参数合法性
        if(null == context){
            // Nothing is reported back here, because the context itself is what fail() would be
            // called on.
            Logger.w(TAG, "context is null");
            return;
        }
        if (null == param){
            Logger.w(TAG, "param is null");
            // Error code -3 is used for every missing required value (null param, empty title,
            // empty link), so the code alone does not say which one was missing.
            context.fail(JsSdkError.getInstance().getStdErrMsg(-3, MODULE_NAME));
            return;
        }
        // 标题
        String title = param.optString("title");

        if (TextUtils.isEmpty(title)){
            context.fail(JsSdkError.getInstance().getStdErrMsg(-3, MODULE_NAME));
            return;
        }
        // 链接
        String link = param.optString("link");
        if (TextUtils.isEmpty(link)){
            context.fail(JsSdkError.getInstance().getStdErrMsg(-3, MODULE_NAME));
            return;
        }
        // 内容
        String content = param.optString("content");
        if (TextUtils.isEmpty(content)) {
            Logger.w(TAG, "content param is null");
        }

        // 图片链接
        String imgUrl = param.optString("img_url");
        if (TextUtils.isEmpty(imgUrl)) {
            Logger.w(TAG, "imgUrl param is null");
        }
        String dateType = param.optString("date_type");
        if (TextUtils.isEmpty(dateType)) {
            Logger.w(TAG, "dateType param is null");
        }
        String dateUrl = param.optString("date_url");
        if (TextUtils.isEmpty(dateUrl)) {
            Logger.w(TAG, "dateUrl param is null");
        }

        Context tmpContext = context.getActivity().getContext();
        // Only an Activity offers runOnUiThread. For any other host context no share screen is
        // started, and this method calls neither success nor fail.
        if(tmpContext instanceof Activity){ // 必需为界面Activity
            final Activity tmpActivity = (Activity) tmpContext;
            tmpActivity.runOnUiThread(new ShareStartRunnable(this, title, content, imgUrl, link, dateUrl, dateType, context, tmpActivity));
        }

        // Runs after the runnable is posted, so the parameters are logged whether or not a share
        // screen was scheduled.
        StringBuilder sb = new StringBuilder("share param == ");
        sb.append("title：" + title).append(" ");
        sb.append("content：" + content).append(" ");
        sb.append("imgUrl：" + imgUrl).append(" ");
        sb.append("link：" + link).append(" ");
        sb.append("dateUrl：" + dateUrl).append(" ");
        sb.append("dateType：" + dateType);
        Logger.i(TAG, sb.toString());
    }
}
