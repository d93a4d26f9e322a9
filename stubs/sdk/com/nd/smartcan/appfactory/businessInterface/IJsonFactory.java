package com.nd.smartcan.appfactory.businessInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the vendor platform's config source: the generated ConfigFactory implements it and
 * the app hands it to AppFactory at start.
 */
public interface IJsonFactory {
    Map<String, Object> getAnnounceInfo();

    Map<String, Object> getAppConfigInfo();

    ArrayList<Object> getComponentInfo();

    Map<String, Object> getConfigInfo();

    Map<String, Object> getPagesInfo(String language);

    Map<String, Object> getRoutesInfo();

    ArrayList<Object> getServiceInfo();

    Map<String, Object> getWidgetInfo(String language);
}
