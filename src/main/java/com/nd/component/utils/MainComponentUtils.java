package com.nd.component.utils;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.model.EventBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and cleans the start-up records that the platform keeps through the data-collection SDK:
 * one record a start, keyed "appfactory_per@@&lt;start time&gt;", in the collection
 * "appFactoryPerformance".
 */
public class MainComponentUtils {
    private static final String PERFORMANCE = "appFactoryPerformance";
    private static final String RECORD_PREFIX = "appfactory_per@@";
    /** How many of the newest records cleanPreData keeps. */
    static final int MAX_RECORDS = 10;

    /** Record key to stored record, for every record of the collection. */
    public static HashMap<String, String> getListPerData(String collection) {
        return new HashMap<String, String>(DataCollection.getRecords(AppFactory.instance().getApplicationContext(), collection));
    }

    /** The events of one record, or null when there is no such record. */
    public static List<EventBean> getPerData(String recordKey, String collection) {
        return DataCollection.getEvents(AppFactory.instance().getApplicationContext(), collection, recordKey);
    }

    /** Deletes a record that lacks the data the performance screens need. */
    public static void cleanInCompleteData(String recordKey) {
        DataCollection.removeRecord(AppFactory.instance().getApplicationContext(), PERFORMANCE, recordKey);
    }

    /** Deletes the records of starts older than the newest MAX_RECORDS. */
    public static void cleanPreData() {
        List<Long> times = new ArrayList<Long>();
        for (String key : getListPerData(PERFORMANCE).keySet()) {
            try {
                times.add(Long.valueOf(key.replace(RECORD_PREFIX, "")));
            } catch (NumberFormatException e) {
                // Not a start time: the list shows such a record first, so it is kept.
            }
        }
        Collections.sort(times, Collections.<Long>reverseOrder());
        for (int i = MAX_RECORDS; i < times.size(); i++) {
            cleanInCompleteData(RECORD_PREFIX + times.get(i));
        }
    }
}
