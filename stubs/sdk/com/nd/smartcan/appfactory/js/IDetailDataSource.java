package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/** Stand-in for the vendor platform's data-source types: one record. */
public interface IDetailDataSource extends IDataSource {
    void getDetail(IDataRetrieveListener<IDataItem> listener, Map<String, Object> bind, Map<String, Object> options);
}
