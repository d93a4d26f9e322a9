package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/** Stand-in for the vendor platform's creator of one generated config map. */
public interface IJsonMapCreator {
    Map<String, Object> createMap();
}
