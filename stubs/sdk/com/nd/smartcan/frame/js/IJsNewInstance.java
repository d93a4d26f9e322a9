package com.nd.smartcan.frame.js;

import org.json.JSONObject;

/**
 * Stand-in for the vendor JS bridge: a module that a page creates with {@code new}, one instance
 * per page, handed the page's construct parameters.
 */
public interface IJsNewInstance {
    void setConstructParam(JSONObject param);
}
