package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * Stand-in for the platform's key-value data provider, as observers register with it.
 */
public interface IKvDataProvider {
    void addObserver(String key, IKvDataObserver observer);

    void removeObserver(IKvDataObserver observer);
}
