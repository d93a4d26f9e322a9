/*
 * Builds a MAC authorization header value for a request: it describes the request's method, host
 * and URI to UCManager, parses the JSON it returns into an Authorization, and joins the access
 * token, nonce and mac into one string.
 */
package com.nd.photomeet.sdk.util;

import com.nd.photomeet.sdk.entity.Authorization;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.datalayer.network.HttpWrapper;

/**
 * 网络相关工具类
 */
public final class NetworkUtil {

    private NetworkUtil() {}

    /**
     * 获取认证信息 用于MAC认证
     */
    public static String getAuthorizaton(final String host, final String uri, final HttpWrapper.HTTP_Method httpMethod) {

        final String macContent = UCManager.getInstance().getMACContent(new IRequestDelegate() {
            @Override
            public int getMethod() {
                return httpMethod.getValue();
            }

            @Override
            public String getHost() {
                return host;
            }

            @Override
            public String getURI() {
                return uri;
            }

            @Override
            public void setRequestHead(String s, String s1) {
                //do nothing
            }
        }, false);

        Authorization authorization = StringUtil.json2Obj(macContent, Authorization.class);

        // With access token t1, nonce n1 and mac m1 the result is "MAC id=t1,nonce=n1,mac=m1",
        // with no spaces after the commas.
        return "MAC id=" + authorization.getAccess_token() + ",nonce=" + authorization.getNonce() + ",mac=" + authorization.getMac();
    }
}
