package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * Stand-in for the vendor platform's key-value data: a component's provider, found by its name
 * ("componentId:name"); a value asked for is also handed to the observers of its key.
 */
public interface IKvDataProvider {
    String getProviderName();

    String getString(String key);

    int getInt(String key);

    void addObserver(String key, IKvDataObserver observer);

    void removeObserver(IKvDataObserver observer);
}
