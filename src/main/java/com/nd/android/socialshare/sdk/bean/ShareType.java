/*
 * Names three share modes; SocializeEntity starts at NORMAL until setShareType changes it.
 */
package com.nd.android.socialshare.sdk.bean;

/**
 * 分享方式：普通分享或分享到多个平台
 */
public enum ShareType {
    NORMAL, SHAKE, MULTI
}
