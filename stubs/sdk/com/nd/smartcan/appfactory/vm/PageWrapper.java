package com.nd.smartcan.appfactory.vm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor platform's page answer: the activity class that shows a page and the
 * parameters it is started with (as string extras).
 */
public class PageWrapper {
    private final String mClassName;
    private final Map<String, String> mParam = new LinkedHashMap<String, String>();

    public PageWrapper(String className) {
        mClassName = className;
    }

    public PageWrapper(String className, PageUri uri) {
        this(className);
        if (uri != null) {
            mParam.putAll(uri.getParam());
        }
    }

    public void setParam(String key, String value) {
        mParam.put(key, value);
    }

    public String getClassName() {
        return mClassName;
    }

    public Map<String, String> getParam() {
        return mParam;
    }
}
