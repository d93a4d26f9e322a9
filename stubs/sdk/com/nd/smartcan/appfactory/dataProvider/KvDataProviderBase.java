package com.nd.smartcan.appfactory.dataProvider;

/**
 * Stand-in for the platform's key-value data provider base, as observers are told of a change.
 */
public abstract class KvDataProviderBase {
}
