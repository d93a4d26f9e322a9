/*
 * Holds Bundle key strings; a value put under one of these keys can be read back only with the
 * identical key.
 */
package com.nd.ele.android.exp.core.common.key;

import com.nd.sdp.imapp.fix.Hack;

public class ExpBundleKeys {

	/**
	 * Key for the user paper answer id passed between screens.
	 */
	public static final String USER_PAPER_ANSWER_ID = "user_paper_answer_id";
	public static final String PROBLEM_CONTEXT = "problem_context";
	public static final String EXP_CORE_CONFIG = "exp_core_config";

	/**
	 * 交卷参数封装商
	 */
	public static final String MANUAL_SUBMIT_CONTENT = "manual_submit_content";

	/**
	 * 题目位置参数
	 */
	public static final String QUIZ_POSITION = "quiz_position";

	/**
	 * 用户答题卡的未读标示
	 */
	public static final String USER_ANSWER_MARK = "user_answer_mark";

	/**
	 * 数据缓存管理器
	 */
	public static final String DATA_CACHE_MANAGER = "data_cache_manager";
	/**
	 * 当前题目位置
	 */
	public static final String QUIZ_CURRENT_POSITION = "quiz_current_position";


	/**
	 * Key for the PK container configuration, stored under this name.
	 */
	public static final String PK_CONTAINER_CONFIG = "pk_container_config";

	/**
	 * The guarded branch never runs, so construction has no effect.
	 */
	public ExpBundleKeys() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
