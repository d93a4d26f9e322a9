/*
 * Singleton SharedPrefBase over the private file vote_property_data_sp. The Context from the first
 * getInstance call creates it; later contexts are ignored.
 */
package com.nd.android.voteui.utils;

import android.content.Context;

public class PropertySp extends SharedPrefBase {

    private static final String PREFS_FILE = "vote_property_data_sp";
    private static PropertySp instance = null;

    private PropertySp(Context context) {
        super(context, PREFS_FILE);
    }

    public static PropertySp getInstance(Context context) {
        if (null == instance) {
            instance = new PropertySp(context);
        }

        return instance;
    }

}
