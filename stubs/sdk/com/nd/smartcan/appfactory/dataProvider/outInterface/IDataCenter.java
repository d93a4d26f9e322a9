package com.nd.smartcan.appfactory.dataProvider.outInterface;

/** Stand-in for the vendor platform's data center: the key-value providers of the components. */
public interface IDataCenter {
    void addKvDataProvider(IKvDataProvider provider);

    void removeKvDataProvider(IKvDataProvider provider);

    /** The provider of that name, or null when no component offers it. */
    IKvDataProvider getKvProvider(String providerName);
}
