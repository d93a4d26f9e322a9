package com.nd.smartcan.appfactory.dataProvider.outInterface;

/** Stand-in for the vendor platform's local data providers: rows of a list provider's answer. */
public interface ICursor {
    boolean moveToNext();

    /** The current row's value of that column, null when it has none. */
    String getString(String column);

    void close();
}
