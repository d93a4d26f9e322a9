package com.nd.smartcan.content.model;

/**
 * Stand-in for the content-service SDK's extra upload settings: how many days the file is kept
 * (0: for good).
 */
public class ExtendUploadData {
    private int mExpireDays;

    public void setExpireDays(int expireDays) {
        mExpireDays = expireDays;
    }

    public int getExpireDays() {
        return mExpireDays;
    }
}
