package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the vendor platform's configuration: answers from the generated Service and Pages
 * data and from the components' own properties (assets/component_properties.json). With the
 * system property {@code service.base} set (e.g. http://127.0.0.1:8080), a service URL
 * {@code http(s)://<host>.example/<path>} reads as {@code <service.base>/<host>.example/<path>}, so
 * the app talks to the local server; unset, values stay as generated.
 */
public class ConfigManager implements IConfigManager {
    private static final Pattern EXAMPLE_URL = Pattern.compile("^https?://([^/?#]+\\.example)(.*)$");

    private final Map<String, Map<String, Object>> mServices = new HashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> mComponents;
    private final Map<String, Object> mPages;

    public ConfigManager(List<Object> services, Map<String, Map<String, Object>> componentProperties,
            Map<String, Object> pages) {
        for (Object entry : services) {
            Map<String, Object> service = (Map<String, Object>) entry;
            mServices.put(componentId(service.get("component")), (Map<String, Object>) service.get("properties"));
        }
        mComponents = componentProperties;
        mPages = pages == null ? Collections.<String, Object>emptyMap() : pages;
    }

    /** namespace.name of a generated {"name", "namespace"} map. */
    public static String componentId(Object component) {
        Map<String, Object> map = (Map<String, Object>) component;
        return map.get("namespace") + "." + map.get("name");
    }

    /** Points a generated *.example URL at service.base when that setting is given. */
    public static String rewrite(String value) {
        String base = System.getProperty("service.base");
        if (value == null || base == null || base.isEmpty()) {
            return value;
        }
        Matcher matcher = EXAMPLE_URL.matcher(value.trim());
        if (!matcher.matches()) {
            return value;
        }
        String path = matcher.group(2).isEmpty() || matcher.group(2).startsWith("/") ? matcher.group(2)
                : "/" + matcher.group(2);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + "/" + matcher.group(1) + path;
    }

    @Override
    public IConfigBean getServiceBean(String componentId) {
        Map<String, Object> properties = mServices.get(componentId);
        return properties == null ? null : new ConfigBean(properties, true);
    }

    @Override
    public IConfigBean getComponentConfigBean(String componentId) {
        Map<String, Object> properties = mComponents.get(componentId);
        return new ConfigBean(properties == null ? new HashMap<String, Object>() : properties, false);
    }

    /** The production environment: the generated service addresses are the production ones. */
    @Override
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return ProtocolConstant.ENV_TYPE.FORMAL;
    }

    @Override
    public IConfigBean getPageConfigBean(String pageKey) {
        Map<String, Object> page = (Map<String, Object>) mPages.get(pageKey);
        if (page == null || !(page.get("properties") instanceof Map)) {
            return null;
        }
        return new ConfigBean((Map<String, Object>) page.get("properties"), false);
    }

    private static class ConfigBean implements IConfigBean {
        private final Map<String, Object> mProperties;
        private final boolean mServiceUrls;

        ConfigBean(Map<String, Object> properties, boolean serviceUrls) {
            mProperties = properties;
            mServiceUrls = serviceUrls;
        }

        private String value(String value) {
            return mServiceUrls ? rewrite(value) : value;
        }

        @Override
        public String getProperty(String key, String defaultValue) {
            Object value = mProperties.get(key);
            return value instanceof String ? value((String) value) : defaultValue;
        }

        @Override
        public HashMap<String, String> getAllSingleProperty() {
            HashMap<String, String> result = new LinkedHashMap<String, String>();
            for (Map.Entry<String, Object> entry : mProperties.entrySet()) {
                if (entry.getValue() instanceof String) {
                    result.put(entry.getKey(), value((String) entry.getValue()));
                }
            }
            return result;
        }

        @Override
        public List<Map<String, Object>> getPropertyList(String key) {
            List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
            Object value = mProperties.get(key);
            if (value instanceof List) {
                for (Object item : (List<Object>) value) {
                    if (item instanceof Map) {
                        result.add((Map<String, Object>) item);
                    }
                }
            }
            return result;
        }
    }
}
