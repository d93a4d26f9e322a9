/*
 * Maps question-type codes to quiz-type objects and player types. isObject tells whether a
 * QuizType's key is one of four objective keys. The two transferQtiQuizType overloads turn a
 * numeric or a string code into a new QtiBaseQuizType subclass, falling back to
 * QtiUnknownQuizType. transferQuizPlayerType sorts numeric codes into QTI, basic-platform or
 * unknown. All methods are static and keep no state.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;
import com.nd.ele.android.exp.core.data.quiztype.QtiGroupQuizType;
import com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiJudgeQuizType;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiMultiQuizType;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiSingleQuizType;
import com.nd.ele.android.exp.core.data.quiztype.subject.QtiBlankQuizType;
import com.nd.ele.android.exp.core.data.quiztype.subject.QtiBriefQuizType;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>
 * [MEMO] 题型码表管理类
 * </p>
 */
public class CodeTableManager {

	public CodeTableManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 是否为客观题
	 * 
	 * @param quizType
	 *            题型
	 * @return <code>true</code> 是，<code>false</code> 否
	 */
	public static boolean isObject(QuizType quizType) {
		// A null quizType or a null key both give false; only SINGLE, JUDGE, MULTI and
		// INDETERMINATE give true.
		if (quizType != null) {
			QuizTypeKey quizTypeKey = quizType.getTypeKey();

			if (quizTypeKey != null) {
				if (quizTypeKey == QuizTypeKey.SINGLE
						|| quizTypeKey == QuizTypeKey.JUDGE
						|| quizTypeKey == QuizTypeKey.MULTI
						|| quizTypeKey == QuizTypeKey.INDETERMINATE) {

					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * 转换为试题类型
	 * 
	 * @param typeCode
	 *            试题类型码
	 */
	public static QuizType transferQtiQuizType(int typeCode) {
		// Each call returns a new instance and never null; an unlisted code, for example 300,
		// gives QtiUnknownQuizType.
		QtiBaseQuizType quizType = null;

		switch (typeCode) {
		case 201:

			quizType = new QtiSingleQuizType();
			break;
		case 202:

			quizType = new QtiMultiQuizType();
			break;
		case 203:

			quizType = new QtiJudgeQuizType();
			break;
		case 208:

			quizType = new QtiGroupQuizType();
			break;
		// Codes 209 and 216 both give the blank type.
		case 209:
		case 216:

			quizType = new QtiBlankQuizType();
			break;
		case 232:

			quizType = new QtiBriefQuizType();
			break;
		default:

			quizType = new QtiUnknownQuizType();
			break;
		}

		return quizType;
	}

	/**
	 * 转换为试题类型
	 * 
	 * @param typeCode
	 *            试题类型码
	 * @param groupCount
	 *            子试题数量
	 */
	public static QuizType transferQtiQuizType(String typeCode, int groupCount) {
		QtiBaseQuizType quizType = null;

		// A switch on a String calls typeCode.hashCode(), so a null typeCode throws
		// NullPointerException instead of reaching default; matching is case-sensitive.
		switch (typeCode) {
		case "choice":

			quizType = new QtiSingleQuizType();
			break;
		case "multiplechoice":

			quizType = new QtiMultiQuizType();
			break;
		case "judge":

			quizType = new QtiJudgeQuizType();
			break;
		case "data":

			// For "data", groupCount 3 gives QtiGroupQuizType, while 1 or 0 gives
			// QtiBlankQuizType.
			quizType = groupCount > 1 ? new QtiGroupQuizType()
					: new QtiBlankQuizType();
			break;
		case "textentry":
		case "textentrymultiple":

			quizType = new QtiBlankQuizType();
			break;
		case "extendedtext":

			quizType = new QtiBriefQuizType();
			break;
		default:

			quizType = new QtiUnknownQuizType();
			break;
		}

		return quizType;
	}

	/**
	 * 转换为试题播放器类型
	 * 
	 * @param typeCode
	 *            试题类型码
	 * @return 试题播放器类型
	 */
	public static QuizPlayerType transferQuizPlayerType(int typeCode) {
		QuizPlayerType quizPlayerType = null;

		// Any code not listed, negative ones included, gives UNKNOWN, so the result is never null.
		switch (typeCode) {
		// QTI 题型码
		case 201:
		case 202:
		case 203:
		case 206:
		case 208:
		case 209:
		case 216:
		case 232:

			quizPlayerType = QuizPlayerType.QTI;
			break;
		// 基础平台题型码
		case 10:
		case 15:
		case 18:
		case 20:
		case 25:
		case 30:
		case 40:
		case 50:

			quizPlayerType = QuizPlayerType.BASIC_PLATFORM;
			break;
		default:

			quizPlayerType = QuizPlayerType.UNKNOWN;
			break;
		}

		return quizPlayerType;
	}
}
