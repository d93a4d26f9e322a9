package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/** Stand-in for the vendor REST library's hook that sees every request before it is sent. */
public interface BeforeSendHandler {
    void handle(IRequestDelegate delegate) throws ResourceException;
}
