package com.nd.module_birthdaywishes.a.a;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;

/**
 * Prepares each request of the birthday service: the service answers in the app's language
 * (its messages, such as "already blessed", are compared with the app's own strings).
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(ClientResource clientResource) {
        clientResource.addHeader("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
    }
}
