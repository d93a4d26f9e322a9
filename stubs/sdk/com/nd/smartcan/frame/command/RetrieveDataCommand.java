package com.nd.smartcan.frame.command;

import java.util.Map;

/**
 * Stand-in for the vendor framework's data command: it fetches data for a value it is handed,
 * with request parameters, and handles the answer itself.
 */
public abstract class RetrieveDataCommand<T> {
    public abstract void retrieve(T data, Map<String, Object> params) throws Exception;
}
