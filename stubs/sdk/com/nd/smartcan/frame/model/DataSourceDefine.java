package com.nd.smartcan.frame.model;

/**
 * Stand-in for the vendor data layer's source definition: the address template of a cached
 * request and how long, in seconds, its answer stays fresh.
 */
public class DataSourceDefine {
    private String mApi;
    private int mExpire;

    public DataSourceDefine withApi(String api) {
        mApi = api;
        return this;
    }

    public DataSourceDefine withExpire(int seconds) {
        mExpire = seconds;
        return this;
    }

    public String getApi() {
        return mApi;
    }

    public int getExpire() {
        return mExpire;
    }
}
