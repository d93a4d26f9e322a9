package com.nd.smartcan.datalayer.interfaces;

/** Stand-in for the vendor data layer's request: a dao binds the values of its address here. */
public interface IDataLayer {
    void bindParam(String name, Object value);
}
