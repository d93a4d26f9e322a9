/*
 * String constants for cmp navigation: PageName values are the page segments of a cmp URL, Param
 * values are its query keys, and Value holds the text written for boolean flags.
 */
package com.nd.ele.android.exp.main.common.constant;

/**
 * CMP跳转常量
 */
public class CmpConstants {

    /**
     * cmp页面常量
     */
    public static class PageName {
        public static final String PK_MATCH = "pk_match";
        public static final String PK_ANSWER = "pk_answer";
        public static final String PK_CHALLENGE = "pk_challenge";
        public static final String PK_RESULT = "pk_result";
        public static final String PK_RECORDS = "pk_records";
        public static final String PK_PREPARE = "pk_prepare";
        public static final String PK_LIST = "pk_list";

        public static final String WQ_SET = "wq_set";
        public static final String SAMPLE_TEST = "sample_test";
        public static final String SAMPLE_PERIOD_TEST = "sample_period_test";
        public static final String SAMPLE_WQ_TEST = "sample_wq_test";
    }

    public static class Param {
        public static final String PK_RECORD_ID = "pk_record_id";
        public static final String PK_ID = "pk_id";
        public static final String RIVAL_ID = "rival_id";
        /**
         * The query key for the wq set type is the plain word "type", not a prefixed name.
         */
        public static final String WQ_SET_TYPE = "type";
        /**
         * This flag is sent as Value.TRUE ("1") or Value.FALSE ("0"), as ExpMainGoPageHelper does
         * when building the answer page URL.
         */
        public static final String IS_PBL_ACTIVE = "is_pbl_active";
        /**
         * Its value is a different string from ExpBundleKey.USER_LATEST_ANSWER_TIME, so the two
         * keys cannot be swapped.
         */
        public static final String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";

    }

    public static class Value {
        public static final String TRUE = "1";
        public static final String FALSE = "0";

    }

}
