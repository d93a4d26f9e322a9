package com.nd.smartcan.appfactory.js;

/** Stand-in for the vendor platform's data-source types: one record, read by key. */
public interface IDataItem {
    /** The value as an object (a number, a nested JSON value), null when it has none. */
    Object getObject(String key);

    /** The value as text. */
    String getValue(String key);
}
