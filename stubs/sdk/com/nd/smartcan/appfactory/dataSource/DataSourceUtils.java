package com.nd.smartcan.appfactory.dataSource;

import android.content.Context;

import com.nd.smartcan.appfactory.js.IDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor platform's widget data sources: the data source a widget's property
 * names (registered by the component that serves it), and the hosts that an api written as
 * {@code {host}/path} names.
 */
public final class DataSourceUtils {
    private static final Map<String, IDataSource> SOURCES = new HashMap<String, IDataSource>();
    private static final Map<String, String> HOSTS = new HashMap<String, String>();

    private DataSourceUtils() {
    }

    public static void registerDataSource(String widgetId, String propertyName, IDataSource dataSource) {
        SOURCES.put(widgetId + "/" + propertyName, dataSource);
    }

    public static IDataSource getDataSource(Context context, String widgetId, String propertyName) {
        return SOURCES.get(widgetId + "/" + propertyName);
    }

    public static void registerHost(String name, String url) {
        HOSTS.put(name, url);
    }

    /** "{name}/path" with the host registered as name; an unknown name stays. */
    public static String replaceHostInApi(String api) {
        int end = api.indexOf('}');
        String host = end < 0 ? null : HOSTS.get(api.substring(1, end));
        return host == null ? api : host + api.substring(end + 1);
    }
}
