package com.nd.smartcan.frame.dao;

import android.os.Handler;

import java.util.List;
import java.util.Map;

/** Stand-in for the vendor data layer's callback types of a cached request (see CacheDao). */
public final class CacheDefine {
    private CacheDefine() {
    }

    /** Hears a cached request's results on the handler it names. */
    public interface IDataRetrieveListener<T> {
        /** The handler the callbacks run on; null for the main thread. */
        Handler getCallBackLooperHandler();

        /** A kept answer; expired tells that it is past its time and a fresh one follows. */
        void onCacheDataRetrieve(T data, boolean expired);

        void onServerDataRetrieve(T data);

        void onException(Exception e);

        /** Last call of every request. */
        void done();
    }

    /** Hears a cached list request's results (records and the list's global values) on its handler. */
    public interface IListDataRetrieveListener<T> {
        Handler getCallBackLooperHandler();

        void onCacheDataRetrieve(List<T> list, Map<String, Object> global, boolean expired);

        void onServerDataRetrieve(List<T> list, Map<String, Object> global);

        void onException(Exception e);

        void done();
    }
}
