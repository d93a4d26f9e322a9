/*
 * Bundle keys under which the period prepare, history and result configurations are passed.
 */
package com.nd.ele.android.exp.period.common.key;

public class BundleKeys {
    public static final String PERIOD_PREPARE_CONFIG = "period_prepare_config";
    public static final String PERIOD_HISTORY_CONFIG = "period_history_config";
    public static final String PERIOD_RESULT_CONFIG = "period_result_config";
}
