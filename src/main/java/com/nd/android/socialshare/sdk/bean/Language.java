/*
 * Chinese or English, for user profile data that is requested.
 */
package com.nd.android.socialshare.sdk.bean;

/**
 * 获取用户资料时的语言
 */
public enum Language {
    ZH, EN
}
