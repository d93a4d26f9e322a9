package com.nd.im.contactscache;

/** Stand-in for the IM contact cache's kinds of contact. */
public enum ContactCacheType {
    USER, GROUP
}
