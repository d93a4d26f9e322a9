package com.nd.smartcan.frame.js;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the vendor JS bridge's error texts: a standard {code, message, module} answer. */
public final class JsSdkError {
    private static final JsSdkError INSTANCE = new JsSdkError();

    public static JsSdkError getInstance() {
        return INSTANCE;
    }

    public String getStdErrMsg(int code, String module) {
        try {
            String message = code == -3 ? "invalid parameters" : "error " + code;
            return new JSONObject().put("code", code).put("message", message).put("module", module).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
