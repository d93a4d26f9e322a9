package com.nd.smartcan.appfactory.Config.Bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the vendor platform's view of one component's or page's configured properties. */
public interface IConfigBean {
    String getProperty(String key, String defaultValue);

    /** The properties whose values are plain strings. */
    HashMap<String, String> getAllSingleProperty();

    /** A property that holds a list of maps, such as a tab page's items; empty when absent. */
    List<Map<String, Object>> getPropertyList(String key);
}
