package com.sina.weibo.sdk.exception;

/** Stand-in for the Sina Weibo SDK: a failed call. */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
