package com.nd.smartcan.frame.command;

import java.util.Map;

/** Stand-in for the vendor command framework's data command: fetches data for a listener. */
public abstract class RetrieveDataCommand<L> {
    public abstract void retrieveData(L listener, Map<String, Object> params, boolean isForce);
}
