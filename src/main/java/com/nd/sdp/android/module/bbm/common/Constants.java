/*
 * Holds the module's shared codes: publish types in two encodings (strings "0"/"1" and ints 1/2),
 * sale price kinds, image flags, reward kinds and a few string keys. Values are matched by
 * equality, so each number must stay equal to what its counterpart expects.
 */
package com.nd.sdp.android.module.bbm.common;

public class Constants {
	/** 求助 */
    public static final String BBM_PUBLISH_HELP_TYPE = "0";
	/** 普通出售 */
	public static final String BBM_PUBLISH_SALE_TYPE = "1";
    /** 求助 */
    public static final int BBM_PUBLISH_TYPE_HELP = 1;
    /** 出售 */
    public static final int BBM_PUBLISH_TYPE_SELL = 2;
	/** 金钱 */
	public static final int BBM_SALE_TYPE_MONEY = 1;
	/** 免费赠送 */
	public static final int BBM_SALE_TYPE_FREE = 3;
	/** 面议 */
	public static final int BBM_SALE_TYPE_INTERVIEW = 2;

    public static final int BBM_HAS_NOT_IMAGE = 0;
    public static final int BBM_HAS_IMAGE = 1;

	/** 普通出售 */
	public static final int BBM_PUBLISH_SALE_TYPE_COMMON = 1;

    /** 出售物币 */
    public static final int BBM_REWARD_TYPE_MONEY = 1;
    /** 请我吃饭 */
    public static final int BBM_REWARD_TYPE_DINNER = 2;
    /** 送我花 */
    public static final int BBM_REWARD_TYPE_FLOWER = 3;
    /** 面试机会 */
    public static final int BBM_REWARD_TYPE_INTERVIEW = 4;

    public static final String BBM_PUBLISH_TYPE = "publish_type";
    public static final String BBM_PUBLISH_INFO = "bbm_info";

    public static final String BBM_HAS_RELEVANT = "has_relevant";
}
