package com.nd.module_emotionmall.sdk.util.request;

import com.nd.smartcan.core.restful.ClientResource;

public class ClientResourceFactory {

    /**
     * 创建一个配置好的{@link ClientResource}对象
     * 
     * @param url
     *            请求url
     * @return {@link ClientResource}对象
     */
    public static ClientResource createResource(String url) {
        ClientResource resource = new ClientResource(url);
        configureResource(resource);

        return resource;
    }

    /**
     * 创建一个配置好的{@link ClientResource}对象
     * 
     * @param builder
     *            请求url
     * @return {@link ClientResource}对象
     */
    public static ClientResource createResource(StringBuilder builder) {
        return createResource(builder.toString());
    }

    /**
     * 配置{@link ClientResource}的信息
     * 
     * @param resource
     *            {@link ClientResource}对象
     */
    public static void configureResource(ClientResource resource) {
        // Null is ignored silently.
        if (resource == null) {
            return;
        }
        // Every resource built by this factory carries these two tenant headers.
        resource.setCustomRequestHead("TENID", "YOUR_TENANT_ID");
        resource.setCustomRequestHead("TENKEY", "0");
        // 重复最大次数
        resource.setRetryAttempts(0);
        // 重复连接间隔，单位毫秒
        resource.setRetryDelay(1000);
        // 设置连接超时连接单位:ms
        resource.setConnectionTimeout(20000);
    }

}
