/*
 * Defines fixed string names for the events of the my-study feature, so every place that raises or
 * handles one of these events uses the same value.
 */
package com.nd.hy.android.elearning.mystudy.base;

/**
 * 事件名称常量
 */
public class Events {
    /**
     * My Study Refresh Event Const
     */
    public final static String EVENT_MYSTUDYREFRESH = "event_mystudy_checking_show";

    /**
     * A constant's name and its value can differ: EVENT_MYSTUDYREFRESH above holds
     * event_mystudy_checking_show, so search by the string value when tracing where an event is
     * used.
     */
    public final static String EVENT_REMOVE_REQUIRE_TAB = "event_remove_require_tab";

    public static final String EVENT_DEL_ITEM_KEYWORD_HISTORY = "event_del_item_keyword";

    public static final String EVENT_OPEN_SEARCH_ITEM = "event_open_search_item";

    public static final String EVENT_SEARCH_MORE = "event_search_more";

    /** 刷新复习 */
    public static final String EVENT_REFRESH_REVIEW = "event_refresh_review";

    /** 刷新状态计数 */
    public static final String EVENT_REFRESH_MY_STUDY_STATUS_COUNT = "event_refresh_my_study_status_count";

    public static final String EVENT_NOTIFY_REQUIRE_COUNT ="event_notify_require_count";

}
