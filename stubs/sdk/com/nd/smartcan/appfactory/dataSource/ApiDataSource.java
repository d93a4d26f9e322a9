package com.nd.smartcan.appfactory.dataSource;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stand-in for the vendor platform's widget data source over a REST api, as a widget property
 * defines it ({"type": "list"|"detail", "api", "keys", "size"}): the api's {@code ${name}} parts
 * take the page's bind values (a list also ${page}, from 0, and ${size}); a list answer's "items"
 * are the records and its other keys the list's global values, a detail answer is the record.
 * The call runs on a worker thread, the listener hears it on the main thread.
 */
public class ApiDataSource implements IListDataSource {
    private final String mApi;
    private final List<String> mKeys = new ArrayList<String>();
    private final int mSize;
    private Map<String, Object> mBind = new HashMap<String, Object>();
    private int mPage;

    public ApiDataSource(JSONObject define) {
        mApi = define.optString("api");
        JSONArray keys = define.optJSONArray("keys");
        for (int i = 0; keys != null && i < keys.length(); i++) {
            mKeys.add(keys.optString(i));
        }
        mSize = define.optInt("size", 20);
    }

    @Override
    public List<String> getKeys() {
        return mKeys;
    }

    @Override
    public void list(IListDataRetrieveListener<IDataItem> listener, Map<String, Object> bind, Map<String, Object> options) {
        mBind = bind == null ? new HashMap<String, Object>() : bind;
        mPage = 0;
        page(listener);
    }

    @Override
    public void nextPage(IListDataRetrieveListener<IDataItem> listener, Map<String, Object> options) {
        mPage++;
        page(listener);
    }

    private void page(final IListDataRetrieveListener<IDataItem> listener) {
        final Map<String, Object> bind = new HashMap<String, Object>(mBind);
        bind.put("page", mPage);
        bind.put("size", mSize);
        async(() -> {
            JSONObject answer = new JSONObject(get(bind));
            List<IDataItem> items = new ArrayList<IDataItem>();
            JSONArray records = answer.optJSONArray("items");
            for (int i = 0; records != null && i < records.length(); i++) {
                items.add(new Item(records.getJSONObject(i)));
            }
            Map<String, Object> global = new HashMap<String, Object>();
            for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!"items".equals(key)) {
                    global.put(key, answer.get(key));
                }
            }
            return () -> listener.onServerDataRetrieve(items, global);
        }, listener::onException, listener::done);
    }

    private interface Failure {
        void on(Exception e);
    }

    /** Runs the call on a worker thread; its answer (else its failure), then done, run on the main thread. */
    private static void async(final Callable<Runnable> call, final Failure failure, final Runnable done) {
        new Thread(() -> {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable answer;
            try {
                answer = call.call();
            } catch (Exception e) {
                answer = () -> failure.on(e);
            }
            handler.post(answer);
            handler.post(done);
        }).start();
    }

    /** The record a detail property's api gives. */
    public static class Detail implements IDetailDataSource {
        private final ApiDataSource mSource;

        public Detail(JSONObject define) {
            mSource = new ApiDataSource(define);
        }

        @Override
        public List<String> getKeys() {
            return mSource.getKeys();
        }

        @Override
        public void getDetail(final IDataRetrieveListener<IDataItem> listener, final Map<String, Object> bind, Map<String, Object> options) {
            async(() -> {
                IDataItem item = new Item(new JSONObject(mSource.get(bind == null ? new HashMap<String, Object>() : bind)));
                return () -> listener.onServerDataRetrieve(item);
            }, listener::onException, listener::done);
        }
    }

    String get(Map<String, Object> bind) throws ResourceException {
        ClientResource resource = new ClientResource(mApi);
        for (Map.Entry<String, Object> value : bind.entrySet()) {
            resource.bindArgument(value.getKey(), value.getValue());
        }
        return resource.get();
    }

    /** A record of the answer, read by key. */
    private static final class Item implements IDataItem {
        private final JSONObject mRecord;

        Item(JSONObject record) {
            mRecord = record;
        }

        @Override
        public Object getObject(String key) {
            return mRecord.opt(key);
        }

        @Override
        public String getValue(String key) {
            return mRecord.optString(key, null);
        }
    }
}
