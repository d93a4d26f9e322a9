package com.nd.smartcan.frame.js;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the vendor JS bridge's error texts: a standard {code, message, module} answer. */
public final class JsSdkError {
    private static final JsSdkError INSTANCE = new JsSdkError();

    public static JsSdkError getInstance() {
        return INSTANCE;
    }

    /** The error code of a module's numbered failure: -3 a bad parameter, else a general error. */
    public String getCode(int key) {
        return key == -3 ? "INVALID_PARAMETER" : key == -1 ? "REQUEST_FAILED" : "ERROR" + key;
    }

    /** A standard {code, message, module} answer with the module's own message. */
    public static String getStdErrMsg(String code, String message, String module) {
        try {
            return new JSONObject().put("code", code).put("message", message).put("module", module).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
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
