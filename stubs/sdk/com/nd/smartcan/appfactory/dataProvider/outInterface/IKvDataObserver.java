package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/** Stand-in for the vendor platform's key-value data: told when a value it watches is given. */
public interface IKvDataObserver {
    void onChange(KvDataProviderBase provider, String key, String value);
}
