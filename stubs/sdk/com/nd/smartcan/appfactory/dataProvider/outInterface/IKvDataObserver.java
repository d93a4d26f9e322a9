package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * Stand-in for the platform's observer of a key-value data provider: told when a key's value changes.
 */
public interface IKvDataObserver {
    void onChange(KvDataProviderBase provider, String key, String value);
}
