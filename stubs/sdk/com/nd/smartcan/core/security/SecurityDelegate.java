package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor REST library's request security: the hooks added here run for every
 * request that ClientResource sends (they add headers, such as a tenant id).
 */
public final class SecurityDelegate {
    private static final SecurityDelegate INSTANCE = new SecurityDelegate();

    private final List<BeforeSendHandler> mHandlers = new CopyOnWriteArrayList<BeforeSendHandler>();

    private SecurityDelegate() {
    }

    public static SecurityDelegate getInstance() {
        return INSTANCE;
    }

    public void addBeforeSendHandler(BeforeSendHandler handler) {
        mHandlers.add(handler);
    }

    /** Runs every hook on a request; ClientResource calls it before sending. */
    public void beforeSend(IRequestDelegate request) throws ResourceException {
        for (BeforeSendHandler handler : mHandlers) {
            handler.handle(request);
        }
    }
}
