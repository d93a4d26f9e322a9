package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor platform's data center: the local data providers that components
 * register by name, for pages and other components to read.
 */
public class DataCenter {
    private final Map<String, IKvDataProvider> mKvProviders = new HashMap<String, IKvDataProvider>();
    private final Map<String, IListDataProvider> mListProviders = new HashMap<String, IListDataProvider>();

    public void registerKvProvider(String name, IKvDataProvider provider) {
        mKvProviders.put(name, provider);
    }

    public void registerListProvider(String name, IListDataProvider provider) {
        mListProviders.put(name, provider);
    }

    public IKvDataProvider getKvProvider(String name) {
        return mKvProviders.get(name);
    }

    public IListDataProvider getListProvider(String name) {
        return mListProviders.get(name);
    }
}
