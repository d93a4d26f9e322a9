package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import java.util.Map;

/** Stand-in for the vendor platform's data-source types: a paged list of records. */
public interface IListDataSource extends IDataSource {
    /** The first page, its address parts bound from bind. */
    void list(IListDataRetrieveListener<IDataItem> listener, Map<String, Object> bind, Map<String, Object> options);

    /** The page after the last one given. */
    void nextPage(IListDataRetrieveListener<IDataItem> listener, Map<String, Object> options);
}
