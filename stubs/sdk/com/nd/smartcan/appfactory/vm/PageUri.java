package com.nd.smartcan.appfactory.vm;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor platform's page address, {@code cmp://<namespace>.<name>/<page>?k=v}:
 * the protocol, the component id (the host), the page name and the query parameters.
 */
public class PageUri {
    private final String mUrl;
    private final String mProtocol;
    private final String mComponentId;
    private final String mPageName;
    private final Map<String, String> mParam = new LinkedHashMap<String, String>();

    public PageUri(String url) {
        mUrl = url == null ? "" : url.trim();
        Uri uri = Uri.parse(mUrl);
        mProtocol = uri.getScheme() == null ? "" : uri.getScheme();
        mComponentId = uri.getAuthority() == null ? "" : uri.getAuthority();
        String path = uri.getPath() == null ? "" : uri.getPath();
        mPageName = path.startsWith("/") ? path.substring(1) : path;
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                mParam.put(name, uri.getQueryParameter(name));
            }
        }
    }

    /** The address as given. */
    public String getPageUrl() {
        return mUrl;
    }

    public String getProtocol() {
        return mProtocol;
    }

    /** The component id, namespace.name. */
    public String getPlugin() {
        return mComponentId;
    }

    public String getPageName() {
        return mPageName;
    }

    public Map<String, String> getParam() {
        return mParam;
    }

    /** A query parameter, URL-decoded (as they all are here). */
    public String getParamHaveURLDecoder(String key) {
        return mParam == null ? null : mParam.get(key);
    }

    @Override
    public String toString() {
        return mUrl;
    }
}
