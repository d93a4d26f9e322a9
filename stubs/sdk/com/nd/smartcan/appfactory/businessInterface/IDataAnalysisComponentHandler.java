package com.nd.smartcan.appfactory.businessInterface;

/**
 * Stand-in for the vendor platform's analytics hook: an app registers one through the event
 * appfactory_data_analytics_register_handler, and it may reshape an event's parameters before
 * they are sent.
 */
public interface IDataAnalysisComponentHandler {
    Object beforeEvent(String operateName, Object param);
}
