package com.nd.smartcan.core.restful;

import com.nd.smartcan.core.security.IRequestDelegate;

/** Stand-in for the vendor REST library's request view of a resource: headers go to the resource. */
public class RequestDelegateImpl implements IRequestDelegate {
    private final ClientResource mResource;

    public RequestDelegateImpl(ClientResource resource, int method) {
        mResource = resource;
    }

    @Override
    public void setRequestHead(String name, String value) {
        mResource.setCustomRequestHead(name, value);
    }
}
