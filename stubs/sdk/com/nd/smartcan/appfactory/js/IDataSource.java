package com.nd.smartcan.appfactory.js;

import java.util.List;

/** Stand-in for the vendor platform's data-source types: a source of records that a widget shows. */
public interface IDataSource {
    /** The keys of a record that the widget shows. */
    List<String> getKeys();
}
