/*
 * Three kinds of request an entity can carry: social, analytics and API.
 */
package com.nd.android.socialshare.sdk.bean;

/**
 * 实体的请求类型
 */
public enum RequestType {
    SOCIAL, ANALYTICS, API
}
