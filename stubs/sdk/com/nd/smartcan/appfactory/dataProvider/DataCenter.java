package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the vendor platform's data center: providers by name, for one start of the app. */
public final class DataCenter implements IDataCenter {
    private final Map<String, IKvDataProvider> mProviders = new ConcurrentHashMap<String, IKvDataProvider>();

    @Override
    public void addKvDataProvider(IKvDataProvider provider) {
        mProviders.put(provider.getProviderName(), provider);
    }

    @Override
    public void removeKvDataProvider(IKvDataProvider provider) {
        mProviders.remove(provider.getProviderName(), provider);
    }

    @Override
    public IKvDataProvider getKvProvider(String providerName) {
        return providerName == null ? null : mProviders.get(providerName);
    }

    public void clear() {
        mProviders.clear();
    }
}
