/*
 * Keeps one global password; setting null stores an empty string, so getPassword never returns
 * null.
 */
package com.nd.android.socialshare.sdk.utils;

/**
 * 加密用的密码（应用的 key）
 */
public class AesHelper {
    private static String sPassword = "";

    public static void setPassword(String password) {
        sPassword = password == null ? "" : password;
    }

    public static String getPassword() {
        return sPassword;
    }
}
