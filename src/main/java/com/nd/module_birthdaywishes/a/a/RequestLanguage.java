package com.nd.module_birthdaywishes.a.a;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;

/**
 * Prepares each request of the birthday service: the service answers in the app's language
 * (its messages, such as "already blessed", are compared with the app's own strings).
 */
public final class RequestLanguage {
    private RequestLanguage() {
    }

    public static void addAcceptLanguage(ClientResource clientResource) {
        clientResource.addHeader("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
    }
}
