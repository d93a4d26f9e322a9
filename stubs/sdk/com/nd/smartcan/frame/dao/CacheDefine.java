package com.nd.smartcan.frame.dao;

import android.os.Handler;

/** Stand-in for the vendor data-access cache definitions: the listener of a cached lookup. */
public final class CacheDefine {
    private CacheDefine() {
    }

    /** Told of the cached value, then of the server's, or of the failure; done comes last. */
    public interface IDataRetrieveListener<T> {
        void done();

        Handler getCallBackLooperHandler();

        void onCacheDataRetrieve(T data, boolean hasMoreData);

        void onException(Exception exception);

        void onServerDataRetrieve(T data);
    }
}
