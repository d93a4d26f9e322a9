/*
 * Shared string and integer keys for the lottery module: event names, click identifiers, cache
 * type ids, extra keys and property names. Values are plain literals compared by content, so
 * changing one breaks any code that matches the old text.
 */
package com.nd.android.u.tast.lottery.common;

import com.nd.sdp.imapp.fix.Hack;

public final class LotteryConst {

	public static final String	EVENT_LOTTERY_RESULT	="event_lottery_result";
	public static final String	EVENT_3RD_SYSTEM_CLAIM_RESULT	="event_3rd_system_claim_result";
	/**
	 * The value carries a "lot_" prefix that the constant name lacks, so match on the value.
	 */
	public static final String	EVENT_LOTTERY_RETURN	="event_lot_lottery_return";
	/**
	 * Identifiers named for clicks on lottery screens; each value starts with "social_lottery_".
	 */
	public static final String	SOCIAL_MAIN_CLICK_LOTTERY_HISTORY	="social_lottery_main_click_lottery_history";
	public static final String	SOCIAL_MAIN_CLICK_CLAIM_PRIZE	="social_lottery_main_claim_prize";
	public static final String	SOCIAL_HISTORY_CLAIM_PRIZE	="social_lottery_history_claim_prize";
	public static final String	SOCIAL_MAIN_CLICK_MARQUEE	="social_lottery_main_click_marquee";
	public static final String	SOCIAL_RANK_CLICK_PRIZE	="social_lottery_rank_click_prize";
	public static final String	SOCIAL_MAIN_CLICK_LOTTERY	="social_lottery_main_click_lottery";
	public static final String	SOCIAL_LIST_MORE	="social_lottery_list_click_more";

	/**
	 * Cache type codes run 1 to 4, so 0 matches none of them.
	 */
	public static final int CACHE_TYPE_DB = 1;
	public static final int CACHE_TYPE_IMG = 2;
	public static final int CACHE_TYPE_CACHE = 3;
	public static final int CACHE_TYPE_SDCARD = 4;

	public static final String KEY_BUSINESS_TYPE = "key_business_type";
	public static final String KEY_USER_ID = "key_user_id";

	public static final String KEY_IS_SHOW_CLAIM_RESULT_MSG = "key_is_show_claim_result_msg";

	public static final String KEY_CLAIM_RESULT = "key_claim_result";

	/**
	 * Item keys use short lowercase values without the key_ prefix the other keys carry.
	 */
	public static final String KEY_ITEM_ID = "itemid";
	public static final String KEY_ITEM_COUNT = "itemcount";
	public static final String KEY_ITEM_TYPE_ID = "itemtype";

	public static final String VALUE_NEED_BACK_BUTTON = "needed";
	public static final String VALUE_NONEED_BACK_BUTTON = "noneed";

	public static final String PROPERTY_ENTITY_UNCLAIMED_MSG = "entity_unclaimed_msg";

	/**
	 * Property value strings differ from the constant names, for example
	 * PROPERTY_START_BTN_BG_PRESSED is "lottery_button_click".
	 */
	public static final String PROPERTY_MY_RECORCD_BTN_NAME = "my_lottery_record_button_title";
	public static final String PROPERTY_START_BTN_BG_NORMAL = "lottery_button_normal";
	public static final String PROPERTY_START_BTN_BG_PRESSED = "lottery_button_click";
	public static final String PROPERTY_LOTTERY_BG = "lottery_page_bg";

	public static final String KEY_LOTTERY_LOG_ID = "key_lottery_log_id";

	public static final String KEY_NEED_BACK_BUTTON = "key_need_back_button";

	public static final String	IS_FIRST_GRADE_PAGE		= "is_first_grade_page";

	/**
	 * Private constructor keeps the class from being instantiated outside itself.
	 */
	private LotteryConst() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
