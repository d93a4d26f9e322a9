package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor platform's base of a key-value provider: keeps the observers by key;
 * a subclass answers getString / getInt and hands the value to notifyChange.
 */
public abstract class KvDataProviderBase implements IKvDataProvider {
    private final List<Object[]> mObservers = new ArrayList<Object[]>();

    @Override
    public String getString(String key) {
        return null;
    }

    @Override
    public int getInt(String key) {
        return 0;
    }

    @Override
    public synchronized void addObserver(String key, IKvDataObserver observer) {
        mObservers.add(new Object[]{key, observer});
    }

    @Override
    public synchronized void removeObserver(IKvDataObserver observer) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            if (mObservers.get(i)[1] == observer) {
                mObservers.remove(i);
            }
        }
    }

    public synchronized void removeAllObservers() {
        mObservers.clear();
    }

    /** Hands the value to each observer of the key. */
    protected void notifyChange(String key, String value) {
        List<Object[]> observers;
        synchronized (this) {
            observers = new ArrayList<Object[]>(mObservers);
        }
        for (Object[] entry : observers) {
            if (entry[0].equals(key)) {
                ((IKvDataObserver) entry[1]).onChange(this, key, value);
            }
        }
    }
}
