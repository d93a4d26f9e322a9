package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.Map;

/** Stand-in for the vendor platform's local data providers: rows that a component offers. */
public interface IListDataProvider {
    /** Every row. */
    ICursor query();

    /** The rows whose columns equal the condition's values, page (from 0) of that size (0: all). */
    ICursor query(Map<String, String> condition, int page, int size);
}
