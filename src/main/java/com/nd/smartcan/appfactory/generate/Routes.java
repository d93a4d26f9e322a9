package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Page routes: a page address that stands for another. This app configures none, so every call
 * returns a new, empty, mutable map.
 */
public class Routes implements IJsonMapCreator {
    @Override
    public Map<String, Object> createMap() {
        return new LinkedHashMap<String, Object>(0);
    }
}
