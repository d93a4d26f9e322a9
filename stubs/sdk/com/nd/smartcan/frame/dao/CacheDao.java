package com.nd.smartcan.frame.dao;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor data layer's cached dao: get() fills the address of
 * getDefaultDetailDefine() with the values bindParam gives (parts left unbound become empty), answers from the kept copy of that
 * address while it is fresh, and else asks the server and keeps the answer. Copies are kept in
 * memory for the life of the process, as long as the define's expiry says.
 */
public abstract class CacheDao<T> extends RestDao<T> {
    private static final Map<String, Object[]> CACHE = new HashMap<String, Object[]>();

    /** Binds the values of the address's {@code ${name}} parts. */
    protected void bindParam(IDataLayer dataLayer) {
    }

    protected DataSourceDefine getDefaultDetailDefine() {
        return newDetailDefine();
    }

    /** A fresh define of this dao's detail request. */
    protected DataSourceDefine newDetailDefine() {
        return new DataSourceDefine().withApi(getResourceUri());
    }

    /** Runs on the calling thread; the listener hears the results on its handler. */
    public void get(final CacheDefine.IDataRetrieveListener<T> listener, Map<String, Object> params, boolean isForce) {
        final Map<String, Object> values = new HashMap<String, Object>();
        if (params != null) {
            values.putAll(params);
        }
        bindParam(new IDataLayer() {
            @Override
            public void bindParam(String name, Object value) {
                values.put(name, value);
            }
        });
        DataSourceDefine define = getDefaultDetailDefine();
        String key = define.getApi();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            key = key.replace("${" + value.getKey() + "}", String.valueOf(value.getValue()));
        }
        // A part nobody binds is left empty.
        key = key.replaceAll("\\$\\{[^}]*\\}", "");
        Handler handler = listener.getCallBackLooperHandler() != null ? listener.getCallBackLooperHandler()
                : new Handler(Looper.getMainLooper());
        Object[] kept;
        synchronized (CACHE) {
            kept = CACHE.get(key);
        }
        try {
            if (kept != null) {
                final T data = (T) kept[0];
                final boolean expired = System.currentTimeMillis() - (Long) kept[1] > define.getExpire() * 1000L;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCacheDataRetrieve(data, expired);
                    }
                });
                if (!expired && !isForce) {
                    return;
                }
            }
            final T data = get(key, null, type());
            synchronized (CACHE) {
                CACHE.put(key, new Object[]{data, System.currentTimeMillis()});
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onServerDataRetrieve(data);
                }
            });
        } catch (final DaoException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onException(e);
                }
            });
        } finally {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.done();
                }
            });
        }
    }

    private Class<T> type() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
