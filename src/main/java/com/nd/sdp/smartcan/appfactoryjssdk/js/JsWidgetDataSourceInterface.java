/*
 * Connects script calls to native widget data sources and data providers, and reports results
 * through an INativeContext by notify, then success or fail. setConstructParam parses widgetId and
 * propertyName and resolves a data source, which is stored as either the list or the detail field.
 * detail, list and nextPage need that field to be set; otherwise they fail. Each of them wraps the
 * context in a listener that turns IDataItem results into JSON. getExtendData validates a
 * model_extend descriptor and dispatches on its type to a local key-value provider, a local list
 * provider or a remote API read through CacheDao. Every branch uses the field map to rename source
 * keys to output keys.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IDataSource;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js-DataSource-Interface
 */
public class JsWidgetDataSourceInterface implements IJsModule, IJsNewInstance {
    private static final String API = "api";
    private static final String CONDITION = "condition";
    private static final String EMPTY_STR = "";
    public static final String ERROR_CONTENT_PARA = "context or param is null";
    private static final String FIELD = "field";
    private static final String ITEMS = "items";
    private static final String MODEL_EXTEND = "model_extend";
    public static final String MODULE_NAME = "sdp.widgetDataSource";
    private static final String NAME = "name";
    private static final String PAGE = "page";
    private static final String PARAMS = "params";
    private static final String PROVIDER_DETAIL = "provider_detail";
    private static final String PROVIDER_LOCAL_KV = "provider_local_kv";
    private static final String PROVIDER_LOCAL_LIST = "provider_local_list";
    private static final String SIZE = "size";
    public static final String TAG = JsWidgetDataSourceInterface.class.getSimpleName();
    private static final String TYPE = "type";
    private String _groupName;
    private int _index = 0;
    private String _propertyName;
    /**
     * Together with _propertyName, this is the lookup key passed to DataSourceUtils.getDataSource.
     * A missing value arrives as the empty string from optString.
     */
    private String _widgetId;
    /**
     * Set by initDateSource only when the resolved source is an IDetailDataSource. While it stays
     * null, detail() reports an error instead of querying.
     */
    private IDetailDataSource mDetailDataSource;
    /**
     * Set by initDateSource only when the resolved source is an IListDataSource. list() and
     * nextPage() both depend on it.
     */
    private IListDataSource mListDataSource;

    public JsWidgetDataSourceInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Flattens one level of a JSON object into string values through optString, so nested values
     * become their JSON text. For example, {"a":1,"b":{"c":2}} gives {"a":"1","b":"{\"c\":2}"}. A
     * null or empty object gives null rather than an empty map, so callers must check for null.
     */
    private static Map<String, String> Json2Map(JSONObject json) {
        if (json == null || json.length() <= 0) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    /**
     * 远程数据-回调实现
     */
    private class ExtendDetailDataListener implements IDataRetrieveListener<String> {
        /**
         * Receives remote results for getExtendData's provider_detail branch. The field map below
         * renames keys in each payload before it is notified.
         */
        private INativeContext mContext;
        private Map<String, String> mField;

        public ExtendDetailDataListener(INativeContext context, Map<String, String> field) {
            this.mContext = context;
            this.mField = field;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Handler getCallBackLooperHandler() {
            return null;
        }

        /**
         * The isExpried flag is ignored here. Both a cached copy and a server copy can arrive, so
         * the caller may get two notify calls for one request.
         */
        public void onCacheDataRetrieve(String data, boolean isExpried) {
            try {
                JSONObject json = mapping(data, this.mField);
                this.mContext.notify(json);
            } catch (JSONException e) {
                Logger.w(JsWidgetDataSourceInterface.TAG, "catch JSONException : " + e.getMessage());
                JsWidgetDataSourceInterface.this.sendErrorMessage(this.mContext, -4, e.getMessage());
            }
        }

        public void onException(Exception e) {
            Logger.w(JsWidgetDataSourceInterface.TAG, e.getMessage());
            JsWidgetDataSourceInterface.this.sendErrorMessage(this.mContext, -1, e.getMessage());
        }

        /**
         * This listener keeps no failure state, so done() sends an empty-string success even after
         * an earlier error report.
         */
        public void done() {
            this.mContext.success(EMPTY_STR);
        }

        public void onServerDataRetrieve(String data) {
            try {
                JSONObject json = mapping(data, this.mField);
                this.mContext.notify(json);
            } catch (JSONException e) {
                Logger.w(JsWidgetDataSourceInterface.TAG, "catch JSONException : " + e.getMessage());
                JsWidgetDataSourceInterface.this.sendErrorMessage(this.mContext, -4, e.getMessage());
            }
        }
    }

    /**
     * Detail-Callback
     */
    private class DetailDataListener implements IDataRetrieveListener<IDataItem> {
        private INativeContext mContext;
        /**
         * These are the keys the data source exposes. They select which attributes of each item
         * end up in the "data" object.
         */
        private List<String> mkeys;
        /**
         * Set when building the JSON fails after fail has already been sent. done() checks it so
         * the caller does not also receive a success.
         */
        private boolean mFailed;

        public DetailDataListener(INativeContext context, List<String> keys) {
            this.mContext = context;
            this.mkeys = keys;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Cached results add an "expire" flag next to "data". Server results in
         * onServerDataRetrieve carry only "data".
         */
        public void onCacheDataRetrieve(IDataItem item, boolean isExpried) {
            JSONObject json = new JSONObject();
            try {
                json.put("data", JsWidgetDataSourceInterface.this.turnDetailToJSON(this.mkeys, item));
                json.put("expire", isExpried);
            } catch (JSONException e) {
                JsWidgetDataSourceInterface.this.sendErrorMessage(this.mContext, -18, e.getMessage());
                this.mFailed = true;
                return;
            }
            this.mContext.notify(json);
        }

        public void done() {
            if (!this.mFailed) {
                this.mContext.success(ProtocolUtils.getSuccessMessage(true));
            }
        }

        public Handler getCallBackLooperHandler() {
            return null;
        }

        public void onException(Exception e) {
            JsWidgetDataSourceInterface.this.sendErrorMessage(this.mContext, -1, e.getMessage());
        }

        public void onServerDataRetrieve(IDataItem obj) {
            JSONObject json = new JSONObject();
            try {
                json.put("data", JsWidgetDataSourceInterface.this.turnDetailToJSON(this.mkeys, obj));
            } catch (JSONException e) {
                JsWidgetDataSourceInterface.this.sendErrorMessage(this.mContext, -18, e.getMessage());
                this.mFailed = true;
                return;
            }
            this.mContext.notify(json);
        }
    }

    /**
     * List-Callback
     */
    private class ListDataListener implements IListDataRetrieveListener<IDataItem> {
        private INativeContext mContext;
        /**
         * These are the key names read from every list item. An empty or null list of keys gives
         * an empty "data" array even when items exist.
         */
        private List<String> mKeys;
        private boolean mFailed;

        public ListDataListener(INativeContext context, List<String> keys) {
            this.mContext = context;
            this.mKeys = keys;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The notify payload holds "data" (one object per item), "global" (the provider's global
         * map as a JSON object) and "expire". The server variant below leaves out "expire".
         */
        public void onCacheDataRetrieve(List<IDataItem> list, Map<String, Object> global, boolean isExpried) {
            JSONObject json = new JSONObject();
            try {
                json.put("data", JsWidgetDataSourceInterface.this.turnListToJSON(this.mKeys, list));
                json.put("global", JsWidgetDataSourceInterface.turnObjMapToString(global));
                json.put("expire", isExpried);
            } catch (JSONException e) {
                JsWidgetDataSourceInterface.this.sendErrorMessage(this.mContext, -18, e.getMessage());
                this.mFailed = true;
                return;
            }
            this.mContext.notify(json);
        }

        public void done() {
            if (!this.mFailed) {
                this.mContext.success(ProtocolUtils.getSuccessMessage(true));
            }
        }

        public Handler getCallBackLooperHandler() {
            return null;
        }

        public void onException(Exception e) {
            JsWidgetDataSourceInterface.this.sendErrorMessage(this.mContext, -1, e.getMessage());
        }

        public void onServerDataRetrieve(List<IDataItem> list, Map<String, Object> global) {
            JSONObject json = new JSONObject();
            try {
                json.put("data", JsWidgetDataSourceInterface.this.turnListToJSON(this.mKeys, list));
                json.put("global", JsWidgetDataSourceInterface.turnObjMapToString(global));
            } catch (JSONException e) {
                JsWidgetDataSourceInterface.this.sendErrorMessage(this.mContext, -18, e.getMessage());
                this.mFailed = true;
                return;
            }
            this.mContext.notify(json);
        }
    }

    /**
     * Fetches a remote detail for getExtendData. The URL comes from model_extend.api, and request
     * parameters come from the top-level "params" object of the request.
     */
    private void handleProviderDetail(INativeContext context, JSONObject modelExtend, Map<String, String> field, JSONObject param) {
        String url = modelExtend.optString(API);
        if (ProtocolUtils.isEmpty(url)) {
            Logger.w(TAG, "getExtendData() api is null");
            sendErrorMessage(context, -3, "getExtendData() api is null");
            return;
        }
        // Only URLs that begin with "{" go through DataSourceUtils.replaceHostInApi. Other URLs
        // are used exactly as given.
        if (url.startsWith("{")) {
            url = DataSourceUtils.replaceHostInApi(url);
        }
        final String serverUrl = url;
        // This anonymous CacheDao reports serverUrl both as its resource URI and as the API of its
        // detail define, so both use the same address.
        new CacheDao<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            protected String getResourceUri() {
                return serverUrl;
            }

            protected DataSourceDefine newDetailDefine() {
                return super.newDetailDefine().withApi(serverUrl);
            }
        }.get(new ExtendDetailDataListener(context, field), prepareKeyParams(param, PARAMS), false);
    }

    /**
     * For each field entry, the value value is read from the named KV provider under the entry's
     * value, and stored under the entry's key. For example, field {"title":"t_key"} reads "t_key"
     * and writes "title". Empty values are skipped. On any error it sends fail and returns null,
     * which tells getExtendData to skip notify and success.
     */
    private JSONObject handleProviderLocalKv(INativeContext context, JSONObject modelExtend, Map<String, String> field) {
        String providerName = modelExtend.optString("name");
        if (ProtocolUtils.isEmpty(providerName)) {
            Logger.w(TAG, "getExtendData() name is null");
            sendErrorMessage(context, -3, "getExtendData() name is null");
            return null;
        }
        IKvDataProvider iKvDataProvider = AppFactory.instance().getDataCenter().getKvProvider(providerName);
        if (iKvDataProvider == null) {
            Logger.w(TAG, "getExtendData() IKvDataProvider is null");
            sendErrorMessage(context, -4, "getExtendData() IKvDataProvider is null");
            return null;
        }
        JSONObject json = new JSONObject();
        for (Entry<String, String> entry : field.entrySet()) {
            String key = entry.getKey();
            String value = iKvDataProvider.getString(entry.getValue());
            if (!ProtocolUtils.isEmpty(value)) {
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    JSONException e2 = e;
                    Logger.w(TAG, "catch JSONException : " + e2.getMessage());
                    sendErrorMessage(context, -4, e2.getMessage());
                    return null;
                }
            }
        }
        return json;
    }

    /**
     * Queries the named list provider and returns {"items":[...]}, with one object per cursor row
     * built through the field map. A null return means an error has already been reported through
     * fail.
     */
    private JSONObject handleProviderLocalList(INativeContext context, JSONObject modelExtend, Map<String, String> field, JSONObject param) {
        String providerName = modelExtend.optString("name");
        if (ProtocolUtils.isEmpty(providerName)) {
            Logger.w(TAG, "getExtendData() name is null");
            sendErrorMessage(context, -3, "getExtendData() name is null");
            return null;
        }
        IListDataProvider iListDataProvider = AppFactory.instance().getDataCenter().getListProvider(providerName);
        if (iListDataProvider == null) {
            Logger.w(TAG, "getExtendData() IListDataProvider is null");
            sendErrorMessage(context, -4, "getExtendData() IListDataProvider is null");
            return null;
        }
        Map<String, String> condition = Json2Map(modelExtend.optJSONObject(CONDITION));
        // Only condition keys that already exist are overwritten from the request's "params". For
        // example, condition {"uid":"0","t":"a"} with params {"uid":"42","x":"1"} becomes
        // {"uid":"42","t":"a"}.
        replaceValueInMap(condition, Json2Map(param.optJSONObject(PARAMS)));
        // optInt yields 0 when the key is missing, so an absent page or size is passed on as 0.
        int page = modelExtend.optInt("page");
        int size = modelExtend.optInt(SIZE);
        // When the condition is null or empty, the provider's unfiltered query() is used and page
        // and size are ignored.
        ICursor iCursor = (condition == null || condition.isEmpty()) ? iListDataProvider.query() : iListDataProvider.query(condition, page, size);
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        while (iCursor.moveToNext()) {
            // A row in which every mapped value is empty still adds an empty object to the array.
            JSONObject tempItem = new JSONObject();
            for (Entry<String, String> entry : field.entrySet()) {
                String key = entry.getKey();
                String value = iCursor.getString(entry.getValue());
                if (!ProtocolUtils.isEmpty(value)) {
                    try {
                        tempItem.put(key, value);
                    } catch (JSONException e) {
                        JSONException e2 = e;
                        Logger.w(TAG, "catch JSONException : " + e2.getMessage());
                        sendErrorMessage(context, -4, e2.getMessage());
                        return null;
                    }
                }
            }
            array.put(tempItem);
        }
        iCursor.close();
        try {
            json.put(ITEMS, array);
            return json;
        } catch (JSONException e22) {
            Logger.w(TAG, "catch JSONException : " + e22.getMessage());
            sendErrorMessage(context, -4, e22.getMessage());
            return null;
        }
    }

    /**
     * DataSource-Init
     */
    private void initDateSource(Context context) {
        // Resolves the data source for the current widget and property. A source that is neither a
        // list nor a detail type leaves both fields as they were.
        IDataSource dataSource = DataSourceUtils.getDataSource(context, this._widgetId, this._propertyName);
        if (dataSource == null) {
            Logger.w(TAG, "initDateSource() dataSource is null");
        } else if (dataSource instanceof IListDataSource) {
            this.mListDataSource = (IListDataSource) dataSource;
        } else if (dataSource instanceof IDetailDataSource) {
            this.mDetailDataSource = (IDetailDataSource) dataSource;
        }
    }

    /**
     * Checks run in order: context and param, then model_extend, then a non-empty type, then a
     * non-empty field object. The first failing check sends its own error and returns false. If
     * the context is null, sendErrorMessage does nothing, so only the log records the problem.
     */
    private boolean isParamValid(INativeContext context, JSONObject param) {
        if (context == null || param == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            sendErrorMessage(context, -3, ERROR_CONTENT_PARA);
            return false;
        }
        JSONObject modelExtend = param.optJSONObject(MODEL_EXTEND);
        if (modelExtend == null) {
            Logger.w(TAG, "getExtendData() model_extend is null");
            sendErrorMessage(context, -3, "getExtendData() model_extend is null");
            return false;
        } else if (ProtocolUtils.isEmpty(modelExtend.optString(TYPE))) {
            Logger.w(TAG, "getExtendData() type is null");
            sendErrorMessage(context, -3, "getExtendData() type is null");
            return false;
        } else {
            Map<String, String> field = Json2Map(modelExtend.optJSONObject(FIELD));
            if (field != null && !field.isEmpty()) {
                return true;
            }
            Logger.w(TAG, "getExtendData() field is null");
            sendErrorMessage(context, -3, "getExtendData() field is null");
            return false;
        }
    }

    /**
     * The result keeps the original JSON types through opt. Source names missing from the payload
     * are left out. For example, data {"n":"A","m":2} with field {"name":"n","x":"z"} gives
     * {"name":"A"}.
     */
    private JSONObject mapping(String data, Map<String, String> field) throws JSONException {
        JSONObject json = new JSONObject(data);
        JSONObject result = new JSONObject();
        for (Entry<String, String> entry : field.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (json.has(value)) {
                result.put(key, json.opt(value));
            }
        }
        return result;
    }

    /**
     * This parser resets the widget fields and immediately resolves the data source, so it must
     * run before detail, list or nextPage.
     */
    private void parseParam(Context context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "parseParam() param is null");
            return;
        }
        this._widgetId = param.optString("widgetId");
        this._groupName = param.optString("groupName");
        this._propertyName = param.optString("propertyName");
        this._index = param.optInt("index", 0);
        initDateSource(context);
    }

    /**
     * Copies the sub-object param[keyName] into a map, keeping each value's type. If the
     * sub-object is missing, the result is an empty map. Null is returned only for a null param or
     * an empty key name.
     */
    public static HashMap<String, Object> prepareKeyParams(JSONObject param, String keyName) {
        if (param == null || TextUtils.isEmpty(keyName)) {
            Logger.w(TAG, "prepareKeyParams() param or key is null");
            return null;
        }
        HashMap<String, Object> params = new HashMap();
        JSONObject sub = param.optJSONObject(keyName);
        if (sub != null) {
            Iterator<String> it = sub.keys();
            while (it.hasNext()) {
                String key = it.next();
                params.put(key, sub.opt(key));
            }
        }
        return params;
    }

    /**
     * Overwrites values only for keys that map already contains and never adds keys. The call does
     * nothing when either map is null or empty.
     */
    private static void replaceValueInMap(Map<String, String> map, Map<String, String> newMap) {
        if (map != null && !map.isEmpty() && newMap != null && !newMap.isEmpty()) {
            for (Entry<String, String> entry : newMap.entrySet()) {
                String key = entry.getKey();
                if (map.containsKey(key)) {
                    map.put(key, entry.getValue());
                }
            }
        }
    }

    /**
     * The numeric key is converted to an SDK error code by JsSdkError and combined with the
     * message and MODULE_NAME into the standard error sent through fail. A null context is
     * ignored.
     */
    private void sendErrorMessage(INativeContext context, int key, String eMessage) {
        if (context != null) {
            context.fail(JsSdkError.getStdErrMsg(JsSdkError.getInstance().getCode(key), eMessage, MODULE_NAME));
        }
    }

    /**
     * Each key takes the item's object value first and falls back to getValue. putOpt skips nulls,
     * so a key with neither value is left out of the result.
     */
    private JSONObject turnDetailToJSON(List<String> keys, IDataItem item) throws JSONException {
        JSONObject json = new JSONObject();
        if (!(keys == null || keys.isEmpty() || item == null)) {
            for (String key : keys) {
                Object data = item.getObject(key);
                if (data == null) {
                    json.putOpt(key, item.getValue(key));
                } else {
                    json.putOpt(key, data);
                }
            }
        }
        return json;
    }

    /**
     * Item order is kept: the i-th item becomes the i-th object, converted with the same keys.
     */
    private JSONArray turnListToJSON(List<String> keys, List<IDataItem> list) throws JSONException {
        JSONArray listJson = new JSONArray();
        if (!(keys == null || keys.isEmpty() || list == null || list.isEmpty())) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                listJson.put(turnDetailToJSON(keys, list.get(i)));
            }
        }
        return listJson;
    }

    /**
     * A null map gives an empty JSON object, so "global" is always present in list notifications.
     */
    public static JSONObject turnObjMapToString(Map<String, Object> map) throws JSONException {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (String key : map.keySet()) {
                json.put(key, map.get(key));
            }
        }
        return json;
    }

    /**
     * Passes the request's "bind" and "options" sub-objects to the detail source. Missing
     * sub-objects become empty maps, not null.
     */
    @JsMethod(sync = false)
    public void detail(INativeContext context, JSONObject param) {
        if (context == null || param == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            sendErrorMessage(context, -3, ERROR_CONTENT_PARA);
            return;
        }
        HashMap<String, Object> bind = prepareKeyParams(param, "bind");
        HashMap<String, Object> options = prepareKeyParams(param, "options");
        if (this.mDetailDataSource != null) {
            this.mDetailDataSource.getDetail(new DetailDataListener(context, this.mDetailDataSource.getKeys()), bind, options);
            return;
        }
        Logger.w(TAG, "detail() mDetailDataSource is null");
        sendErrorMessage(context, -3, "detail() mDetailDataSource is null");
    }

    /**
     * Returns MODULE_NAME, the same name that sendErrorMessage includes in every error.
     */
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * The field map is built again after validation, so it is non-empty here. The two local
     * branches finish synchronously with notify followed by an empty-string success.
     * provider_detail finishes later through ExtendDetailDataListener.
     */
    @JsMethod(sync = false)
    public void getExtendData(INativeContext context, JSONObject param) {
        if (isParamValid(context, param)) {
            JSONObject result;
            JSONObject modelExtend = param.optJSONObject(MODEL_EXTEND);
            String type = modelExtend.optString(TYPE);
            Map<String, String> field = Json2Map(modelExtend.optJSONObject(FIELD));
            if (PROVIDER_LOCAL_KV.equals(type)) {
                result = handleProviderLocalKv(context, modelExtend, field);
                if (result != null) {
                    context.notify(result);
                    context.success(EMPTY_STR);
                }
            } else if (PROVIDER_LOCAL_LIST.equals(type)) {
                result = handleProviderLocalList(context, modelExtend, field, param);
                if (result != null) {
                    context.notify(result);
                    context.success(EMPTY_STR);
                }
            } else if (PROVIDER_DETAIL.equals(type)) {
                handleProviderDetail(context, modelExtend, field, param);
            } else {
                Logger.w(TAG, "getExtendData() type is unknown");
                sendErrorMessage(context, -3, "getExtendData() type is unknown");
            }
        }
    }

    /**
     * Starts a list query with "bind" and "options". Each call creates a new ListDataListener, so
     * failure state is never shared between requests.
     */
    @JsMethod(sync = false)
    public void list(INativeContext context, JSONObject param) {
        if (context == null || param == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            sendErrorMessage(context, -3, ERROR_CONTENT_PARA);
            return;
        }
        HashMap<String, Object> bind = prepareKeyParams(param, "bind");
        HashMap<String, Object> options = prepareKeyParams(param, "options");
        if (this.mListDataSource != null) {
            this.mListDataSource.list(new ListDataListener(context, this.mListDataSource.getKeys()), bind, options);
            return;
        }
        Logger.w(TAG, "list() mListDataSource is null");
        sendErrorMessage(context, -3, "list() mListDataSource is null");
    }

    /**
     * Unlike list, only "options" is forwarded. Any bind values come from the earlier list call on
     * the same source.
     */
    @JsMethod(sync = false)
    public void nextPage(INativeContext context, JSONObject param) {
        if (context == null || param == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            sendErrorMessage(context, -3, ERROR_CONTENT_PARA);
            return;
        }
        HashMap<String, Object> options = prepareKeyParams(param, "options");
        if (this.mListDataSource != null) {
            this.mListDataSource.nextPage(new ListDataListener(context, this.mListDataSource.getKeys()), options);
            return;
        }
        Logger.w(TAG, "mListDataSource is null");
        sendErrorMessage(context, -3, "nextPage() mListDataSource is null");
    }

    /**
     * Resolution uses the application context from AppFactory rather than a caller-supplied
     * context.
     */
    public void setConstructParam(JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "setConstructParam() param is null");
        } else {
            parseParam(AppFactory.instance().getApplicationContext(), param);
        }
    }
}
