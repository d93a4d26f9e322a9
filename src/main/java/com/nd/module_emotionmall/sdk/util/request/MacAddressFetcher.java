/*
 * Fetches MAC content for a URL. It builds a configured ClientResource, wraps it in a request
 * delegate and calls getMACContent on the UCManager singleton through reflection. An empty URL
 * gives null without any request, and any exception during lookup or invocation is printed and
 * also gives null.
 */
package com.nd.module_emotionmall.sdk.util.request;

import android.text.TextUtils;

import com.nd.module_emotionmall.common.ReflectionUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.lang.reflect.Method;

public final class MacAddressFetcher {

    /**
     * 获取mac信息内容
     * 
     * @param macContentMiningUrl  获取mac信息的地址
     */
    public static String fetchMacContent(String macContentMiningUrl) {
        if (TextUtils.isEmpty(macContentMiningUrl)) {
            return null;
        }
        
        String macContent = null;
        // The resource carries the factory settings, a 20000 ms connection timeout and zero retry
        // attempts, so a slow or failed fetch is not repeated.
        final ClientResource resource = ClientResourceFactory.createResource(macContentMiningUrl);
        IRequestDelegate delegate = new RequestDelegateImpl(resource, 0);
        try {
            // 使用反射获取mac内容
            UCManager manager = UCManager.getInstance();
            // The method is looked up by name and parameter type and made accessible before
            // invocation. If the lookup or the call fails, the exception is caught below and
            // macContent stays null.
            Method getMACContentMethod = ReflectionUtils.getMethod(manager, "getMACContent",
                    IRequestDelegate.class);
            getMACContentMethod.setAccessible(true);
            Object result = getMACContentMethod.invoke(manager, delegate);
            // A null result leaves macContent null.
            macContent = result == null ? null : String.valueOf(result).trim();
        } catch (Exception ex) {
            // 异常的时候直接吞了
            ex.printStackTrace();
        }
        return macContent;
    }

}
