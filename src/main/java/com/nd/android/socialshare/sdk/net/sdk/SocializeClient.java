/*
 * Sends one share-server request and turns the reply into a response object. execute builds the
 * address from the configured server URL and the request's path, and POSTs the request's JSON body
 * as UTF-8. It reads the whole reply, even on an error status, and passes the parsed JSON to the
 * request's own parse method. Any I/O or JSON failure is logged and returns null, so callers must
 * check for null.
 */
package com.nd.android.socialshare.sdk.net.sdk;

import com.nd.android.socialshare.config.ShareConfig;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeRequest;
import com.nd.android.socialshare.sdk.net.sdk.base.SocializeReseponse;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享服务器的客户端：POST 请求的 JSON，读回应答。服务器地址来自组件配置。
 */
public class SocializeClient {
    private static final String TAG = "SocializeClient";

    /**
     * The answer, or null when the server could not be reached or answered no JSON.
     */
    public SocializeReseponse execute(SocializeRequest request) {
        String base = ShareConfig.getShareServerUrl();
        HttpURLConnection connection = null;
        try {
            // Adds a slash only when the base lacks one, so base "srv" or "srv/" with path "keys"
            // both give "srv/keys".
            String url = (base.endsWith("/") ? base : base + "/") + request.getPath();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(request.getBody().toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // Statuses of 400 and up still carry a body, so it is read from the error stream; that
            // stream can be null, which the loop guards against.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // The request subclass picks the response type; a reply that is not a JSON object
            // throws JSONException and ends in null.
            return request.parse(new JSONObject(body.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            Logger.e(TAG, "request " + request.getPath() + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
