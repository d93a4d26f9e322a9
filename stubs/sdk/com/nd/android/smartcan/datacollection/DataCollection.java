package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.model.EventBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor data-collection SDK. Events are kept per collection (a shared
 * preferences file) and per record id, as a JSON array, so records outlive the process. Tracing
 * is on from the app's start until stopAllMethodTracing; events logged after that are dropped.
 */
public final class DataCollection {
    /** The application (the process) whose tracing was stopped. */
    private static volatile Context sStopped;

    private DataCollection() {
    }

    public static void stopAllMethodTracing() {
        sStopped = AppFactory.instance().getApplicationContext();
    }

    public static synchronized void logEvent(Context context, String collection, String recordId, EventBean event) {
        if (sStopped == context.getApplicationContext()) {
            return;
        }
        SharedPreferences prefs = prefs(context, collection);
        JSONArray events = parse(prefs.getString(recordId, null));
        try {
            events.put(new JSONObject().put("name", event.getEventName()).put("info", event.getExtendInfo()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString(recordId, events.toString()).commit();
    }

    /** Every record of the collection: record id to its stored events. */
    public static synchronized Map<String, String> getRecords(Context context, String collection) {
        Map<String, String> records = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : prefs(context, collection).getAll().entrySet()) {
            records.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return records;
    }

    /** The events of one record, in the order logged; null when there is no such record. */
    public static synchronized List<EventBean> getEvents(Context context, String collection, String recordId) {
        String stored = prefs(context, collection).getString(recordId, null);
        if (stored == null) {
            return null;
        }
        JSONArray array = parse(stored);
        List<EventBean> events = new ArrayList<EventBean>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                events.add(new EventBean(item.optString("name"), item.optString("info")));
            }
        }
        return events;
    }

    public static synchronized void removeRecord(Context context, String collection, String recordId) {
        prefs(context, collection).edit().remove(recordId).commit();
    }

    private static SharedPreferences prefs(Context context, String collection) {
        return context.getApplicationContext().getSharedPreferences(collection, Context.MODE_PRIVATE);
    }

    private static JSONArray parse(String stored) {
        try {
            return stored == null ? new JSONArray() : new JSONArray(stored);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
