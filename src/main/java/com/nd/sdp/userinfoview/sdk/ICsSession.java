package com.nd.sdp.userinfoview.sdk;

/**
 * The content-service session that image downloads carry; refresh asks for a new one.
 */
public interface ICsSession {
    String get(boolean refresh) throws UIVException;
}
