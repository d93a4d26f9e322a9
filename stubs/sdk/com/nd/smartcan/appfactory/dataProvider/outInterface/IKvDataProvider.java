package com.nd.smartcan.appfactory.dataProvider.outInterface;

/** Stand-in for the vendor platform's local data providers: values by key that a component offers. */
public interface IKvDataProvider {
    String getString(String key);
}
