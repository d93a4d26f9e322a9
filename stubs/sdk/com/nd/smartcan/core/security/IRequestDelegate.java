package com.nd.smartcan.core.security;

/** Stand-in for the vendor REST library's view of a request about to be sent. */
public interface IRequestDelegate {
    void setRequestHead(String name, String value);

    /** The request's method code (HttpWrapper.HTTP_Method values). */
    default int getMethod() {
        return 0;
    }

    default String getHost() {
        return "";
    }

    default String getURI() {
        return "";
    }
}
