/*
 * Event name strings for the main module; the refresh-ranking value differs from its constant
 * name, so match on the value.
 */
package com.nd.ele.android.exp.main.common.event;

/**
 * 主要事件
 */
public class ExpMainEvent {

    public static final String REFRESH_PREPARE_FRAGMENT = "REFRESH_PREPARE_FRAGMENT";
    public static final String CLOSE_RECORD_EVENT       = "CLOSE_RECORD_EVENT";
    public static final String REFRESH_RANKING_LIST     = "RANKING_EVENT_REFRESH_LIST";
}
