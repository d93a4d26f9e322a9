/*
 * Bridge object handed to a WebView; page scripts may call the @JavascriptInterface methods to
 * check guest status and resolve image download URLs. getImgUrls parses a JSON array of {dentryId,
 * size} objects and resolves each entry through getImgUrl and toCsSize. It returns a JSON array of
 * {url, dentryId}. callback goes the other way: it posts a JavaScript function call into the page
 * through the handler. The remaining public helpers build error JSON and check network
 * availability.
 */
package com.nd.android.voteui.module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsHttpRequest {

    private Handler handler;

    public final WebView view;

    public JsHttpRequest(WebView view) {
        this.view = view;
        // Handler() binds to the looper of the constructing thread, so build this object on the UI
        // thread; callback runs its work there.
        this.handler = new Handler();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构建错误信息
     * @param code
     * @param msg
     * @return
     */
    public String buildErrMsg(String code, String msg) {
        // Returns "" if building the JSON fails. For example, ("404", "x") gives
        // {"code":404,"msg":"x"}, while a code like "E1" stays a string.
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (isCanToInt(code)) {
                jsonObject.put("code", Integer.valueOf(code));
            } else {
                jsonObject.put("code", code);
            }
            jsonObject.put("msg", msg);
            json = jsonObject.toString();
        } catch (JSONException e) {
            Log.w("JSON", e.getMessage(), e);
        }
        return json;
    }

    /**
     * True for anything Integer.parseInt accepts, including "0" and "-5"; false for null, blank,
     * decimal or out-of-range input. The i > 0 branch only logs.
     */
    public boolean isCanToInt(String str){
        boolean canToInt = false;
        try {
            int i = Integer.parseInt(str);
            if (i > 0) {
                Log.d("SONAR SHIT","SONAR SHIT");
            }
            canToInt = true;
        } catch (NumberFormatException e) {
            return canToInt;
        }
        return canToInt;
    }

    /**
     * 组装回调json
     * @param srcJsonArray
     * @param dstJsonArray
     * @param index
     */
    private void assembleResJsonArray(JSONArray srcJsonArray, JSONArray dstJsonArray, int index) {
        try {
            // Missing fields become defaults: dentryId is "", and size is 0, which toCsSize turns
            // into a null size. A JSONException skips only this element.
            JSONObject resourceJson = srcJsonArray.optJSONObject(index);
            String dentryId = resourceJson.optString("dentryId");
            int size = resourceJson.optInt("size");
            String url = getImgUrl(dentryId, size);
            JSONObject obj = new JSONObject();
            obj.put("url", url);
            obj.put("dentryId", dentryId);
            dstJsonArray.put(obj);
        } catch (JSONException e) {
            Log.w("JSON", e.getMessage(), e);
        }
    }

    @JavascriptInterface
    public boolean isGuest() {
        return UCManager.getInstance().isGuest();
    }

    /**
     * 获取投票的内容
     * @param voteId    瞎写的参数
     * @param optId     瞎写的参数
     */
    @JavascriptInterface
    public synchronized void getVoteInfo(final String voteId, final String optId) {

    }

    /**
     * 获取每个的投票item的id
     * @param voteId    瞎写的参数
     * @param optId     瞎写的参数
     */
    @JavascriptInterface
    public synchronized void getVoteItemInfo(final String voteId, final String optId) {

    }

    /**
     * 获取下载地址
     *
     * @param dentryId
     * @param size
     * @return
     */
    @JavascriptInterface
    public synchronized String getImgUrl(String dentryId, int size) {
        // The size goes through toCsSize first; for example, 100 becomes SIZE_80 and 0 becomes
        // null.
        String url = CsManager.getDownCsUrlByRangeDen(dentryId, toCsSize(size));
        return url;
    }

    /**
     * 获取下载地址s
     *
     * @param json
     * @return
     */
    @JavascriptInterface
    public synchronized String getImgUrls(String json) {
        // Null or empty input returns null, and unparsable JSON is logged and also returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String resultJson = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            final JSONArray resJsonArray = new JSONArray();

            for (int i = 0; i < jsonArray.length(); i++) {
                assembleResJsonArray(jsonArray, resJsonArray, i);
            }
            resultJson = resJsonArray.toString();
        } catch (JSONException e) {
            Log.w("JSON", e.getMessage(), e);
        }
        return resultJson;
    }

    /**
     * 转换csSize大小
     *
     * @param size
     * @return
     */
    public CsManager.CS_FILE_SIZE toCsSize(int size) {
        // The listed sizes map to matching constants and 0 maps to null; any other value, such as
        // 100 or 1024, falls back to SIZE_80.
        CsManager.CS_FILE_SIZE csSize = null;
        switch (size) {
            case 0:
                break;
            case 80:
                csSize = CsManager.CS_FILE_SIZE.SIZE_80;
                break;
            case 120:
                csSize = CsManager.CS_FILE_SIZE.SIZE_120;
                break;
            case 160:
                csSize = CsManager.CS_FILE_SIZE.SIZE_160;
                break;
            case 240:
                csSize = CsManager.CS_FILE_SIZE.SIZE_240;
                break;
            case 320:
                csSize = CsManager.CS_FILE_SIZE.SIZE_320;
                break;
            case 480:
                csSize = CsManager.CS_FILE_SIZE.SIZE_480;
                break;
            case 640:
                csSize = CsManager.CS_FILE_SIZE.SIZE_640;
                break;
            case 960:
                csSize = CsManager.CS_FILE_SIZE.SIZE_960;
                break;
            default:
                csSize = CsManager.CS_FILE_SIZE.SIZE_80;
                break;
        }
        return csSize;
    }

    /**
     * JavaScript-interface methods run off the UI thread, so loadUrl is posted to the handler's
     * thread. data is inserted as-is as the argument expression; method "onDone" with data
     * {"code":1} loads javascript:onDone({"code":1});.
     */
    public void callback(final String method, final String data) {
        handler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                view.loadUrl("javascript:" + method + "(" + data + ");");
            }
        });
    }

    /**
     * 检测网络是否可用
     *
     * @param context
     * @return
     */
    public boolean JudgeNetWorkStatus(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports that network's availability.
        boolean status = false;
        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取网络连接管理的对象
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                // 判断当前网络是否已经连接
                status = info.isAvailable();
            }
        }
        return status;
    }
}
