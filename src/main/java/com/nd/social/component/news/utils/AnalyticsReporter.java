/*
 * A static helper that hands each news analytics event, with its key/value map, to the
 * AnlysisTools instance got for the given context.
 */
package com.nd.social.component.news.utils;

import android.content.Context;

import com.nd.social.nnv.library.jscall.AnlysisTools;

import java.util.Map;

/**
 * Reports the news screens' analytics events.
 */
public final class AnalyticsReporter {
    private AnalyticsReporter() {
    }

    public static void reportEvent(Context context, String eventId, Map<String, String> values) {
        AnlysisTools.getInstance(context).onEventValue(eventId, values, 0);
    }
}
