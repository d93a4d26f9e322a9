package com.nd.ele.android.exp.core.common.helper;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.utils.CmpUtils;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

public class ExpGoPageHelper {

	public static final String TAG = "ExpGoPageHelper";

	public ExpGoPageHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 跳转到pk结果页
	 *
	 * @param context      Context
	 * @param pkRecordId   pk记录ID
	 */
	public static void goPagePkResult(Context context, long pkRecordId) {
		// Passing null means the answer-time check below skips that key, so the address carries
		// only the record id.
		goPagePkResult(context, pkRecordId, null);
	}

	/**
	 * 跳转到pk结果页
	 *
	 * @param context                Context
	 * @param pkRecordId             pk记录ID
	 * @param userLatestAnswerTime   答题时间
	 */
	public static void goPagePkResult(Context context, long pkRecordId, String userLatestAnswerTime) {

		// A HashMap gives no key order, so the order of query parameters in the result is not
		// fixed.
		Map<String, String> params = new HashMap<>();
		params.put("pk_record_id", String.valueOf(pkRecordId));

		// Both null and "" are skipped, so an empty time never produces an empty parameter.
		if (!TextUtils.isEmpty(userLatestAnswerTime)) {
			params.put("user_latest_answer_time", userLatestAnswerTime);
		}

		// The map is merged into the base address by CmpUtils.montageCmpParam; pkRecordId 15
		// becomes "pk_record_id" = "15".
		String url = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearning-exam-player/pk_result", params);
		ExpLog.d(TAG + "#goPagePkResult()", "url=" + url);

		AppFactory.instance().goPage(context, url);
	}

	/**
	 * 跳转到PBL排行榜
	 * @param context		activity的上下文环境
	 * @param projectId		项目ID
	 * @param examId		考试ID
	 */
	public static void goPageToPblRanking(Context context, @NonNull String projectId, String examId) {
		// Only the third parameter is URI-encoded; projectId and examId go in raw, so values with
		// "&" or "=" would split the query. For examId "42" the third value is
		// Uri.encode("pk_id=42") = "pk_id%3D42".
		String url = String.format("cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=pkScoreTabs&project_id=%1$s&exam_id=%2$s&pblrankinglist_transmission_param=%3$s",
				projectId, examId, Uri.encode(String.format("pk_id=%s", examId)));
		ExpLog.d(TAG + "#goPageToPblRanking()", "url=" + url);
		AppFactory.instance().goPage(context, url);
	}
}
