package com.nd.ele.android.exp.main.common.constant;

/**
 * 打开CPM页面参数Key
 */
public class ExpBundleKey {
    /** pk Id 每一个pk活动有一个自己的id*/
    public static final String PK_ID            = "pk_id";
    /** pk 记录ID 一次pk活动一个pk记录id*/
    public static final String PK_RECORD_ID     = "pk_record_id";
    /** 对手ID*/
    public static final String PK_RIVAL_ID      = "rival_id";

    /** 自定义笔记ID*/
    public static final String NOTE_ID          = "id";

    /** 自定义笔记数据*/
    public static final String NOTE_CONTENT     = "content";

    /** 自定义笔记其他数据*/
    public static final String NOTE_OTHER_DATA  = "other_data";

    /** pk规则*/
    public static final String PK_RULE           = "pk_rule";

    /** 外部配置*/
    public static final String PREPARE_CONFIG    = "PREPARE_CONFIG";
    /** 用户作答最近时间*/
    public static final String USER_LATEST_ANSWER_TIME = "user_last_answer_time";
}
