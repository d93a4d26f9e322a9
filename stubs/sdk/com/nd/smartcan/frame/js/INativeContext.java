package com.nd.smartcan.frame.js;

/** Stand-in for the vendor JS bridge: the page that called a module method, and its answer channel. */
public interface INativeContext {
    IActivityProxy getActivity();

    void success(String result);

    void fail(String error);

    /** Hands the page a piece of data before the final answer (a cached list, then the fresh one). */
    void notify(org.json.JSONObject data);
}
