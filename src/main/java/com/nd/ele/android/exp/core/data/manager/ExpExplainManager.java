/*
 * Builds the explanation shown after answering. For each sub-question of a quiz it renders an HTML
 * fragment with the reference answer, the learner's answer or status, and the explanation text,
 * then serializes the list of fragments to a JSON string. Three lookup maps feed the loop, all
 * keyed by ids of the form RESPONSE_n-1. Reference answers come from the quiz's QTI responses,
 * user answers are parsed from the answer's content JSON, and explanations come from feedbacks
 * whose identifier is showAnswer. Objective sub-questions get a side-by-side comparison block and
 * other types get a score block, with localized placeholders filling any gaps.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.data.model.ExplainHtmlInfo;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiJudgeQuizType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析管理
 */
public class ExpExplainManager {

    public ExpExplainManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sub-question indexes are 0-based but the ids are 1-based: index 0 gives RESPONSE_1-1 and
     * index 2 gives RESPONSE_3-1. The same ids key all three lookup maps.
     */
    private static String generateModeId(int subQuestionIndex) {
        return String.format("RESPONSE_%1$s-1", subQuestionIndex + 1);
    }

    /**
     * Yields 0 when there is no answer or no sub-answer at this index. The objective branch
     * renders 0 as undo, and the subjective branch treats it like any result other than 16.
     */
    private static int getAnswerResult(Answer answer, int subQuestionIndex) {
        int answerResult = 0;
        if (answer != null) {
            Answer subAnswer = answer.getSubAnswer(subQuestionIndex);
            if (subAnswer != null) {
                answerResult = subAnswer.getResult();
            }
        }
        return answerResult;
    }

    /**
     * Returns null when the quiz at quizIndex is absent or the fragment list cannot be serialized.
     * Null sub-questions are skipped, so the JSON may hold fewer entries than getSubQuestionCount.
     */
    public static String getExplainJson(ProblemContext problemContext, int quizIndex) {
        Quiz quiz = problemContext.getQuiz(quizIndex);
        if (quiz == null) {
            return null;
        } else {
            Answer answer = problemContext.getUserAnswer(quizIndex);
            QtiQuestion qtiQuestion = transferQtiQuestion(quiz);

            // Each map may be null when its source is missing or unreadable; the lookups below
            // test for that and fall back to placeholder text.
            Map<String, String> refAnswerMap = getRefAnswerMap(qtiQuestion);
            Map<String, String> userAnswerMap = getUserAnswerMap(answer);
            Map<String, String> explainMap = getExplainMap(qtiQuestion);
            List<ExplainHtmlInfo> explainHtmlInfos = new ArrayList<>();

            for (int i = 0; i < quiz.getSubQuestionCount(); i++) {
                Quiz subQuiz = quiz.getSubQuestion(i);
                if (subQuiz == null) {
                    continue;
                }

                String modeId = generateModeId(i);
                // 标准答案
                String standardAnswerLabel = AppContextUtil.getString(R.string.ele_exp_core_standard_answer);
                String refAnswer = refAnswerMap == null ? null : refAnswerMap.get(modeId);
                if (TextUtils.isEmpty(refAnswer)) {
                    refAnswer = AppContextUtil.getString(R.string.ele_exp_core_user_answer_none);
                }
                // 学生答案
                String userAnswerLabel;
                // An empty user answer blanks the label and shows the undone text in place of an
                // answer.
                String userAnswer = userAnswerMap == null ? null : userAnswerMap.get(modeId);
                if (TextUtils.isEmpty(userAnswer)) {
                    userAnswerLabel = "";
                    userAnswer = AppContextUtil.getString(R.string.ele_exp_core_user_answer_undone);
                } else {
                    userAnswerLabel = AppContextUtil.getString(R.string.ele_exp_core_user_answer);
                }
                // 题目解析
                String explainLabel = AppContextUtil.getString(R.string.ele_exp_core_explain_title);
                String explain = explainMap == null ? null : explainMap.get(modeId);
                if (TextUtils.isEmpty(explain)) {
                    explain = AppContextUtil.getString(R.string.ele_exp_core_explain_none);
                }

                int answerResult = getAnswerResult(answer, i);
                QuizType quizType = subQuiz.getQuizType();
                String html;
                // The status class is success only for result 1, while the icon class from
                // getObjectJsResult also separates unanswered (0) from wrong. For example, result
                // 0 gives status error with icon undo.
                if (CodeTableManager.isObject(quizType)) {
                    String js = getObjectJsResult(answerResult);
                    String objStatus = answerResult == 1 ? "success" : "error";
                    // YES and NO are replaced by localized words for display; any other value
                    // passes through unchanged.
                    if (quizType instanceof QtiJudgeQuizType) {
                        refAnswer = transferJudgeAnswer(refAnswer);
                        userAnswer = transferJudgeAnswer(userAnswer);
                    }
                    // 客观题
                    html = String.format("<div class=\"answer\">\n" +
                            "    <div class=\"answer-check %1$s dwb\">\n" +
                            "        <div class=\"status yes flex1\">\n" +
                            "            <span class=\"label-name vm\">%2$s</span> <i class=\"vm\">%3$s</i>\n" +
                            "        </div>\n" +
                            "        <div class=\"status %4$s flex1\">\n" +
                            "            <span class=\"label-name\">%5$s</span> <i class=\"vm\">%6$s</i>\n" +
                            "        </div>\n" +
                            "        <div class=\"icon-box\">\n" +
                            "            <i class=\"status-icon\"></i>\n" +
                            "        </div>\n" +
                            "    </div>\n" +
                            "    <div class=\"analysis\">\n" +
                            "        <div class=\"tit dwb\">\n" +
                            "            <div class=\"flex1 ellipsis\">%7$s</div>\n" +
                            "        </div>\n" +
                            "        <div class=\"cont\">%8$s\n" +
                            "        </div>\n" +
                            "    </div>\n" +
                            "</div>", objStatus, standardAnswerLabel, refAnswer
                            , js, userAnswerLabel, userAnswer, explainLabel, explain);
                } else {
                    String score = "";
                    // Result 16 switches the title class to error and, through getUserScore, shows
                    // the ele_exp_core_not_correct text in place of a score.
                    String subJs = answerResult == 16 ? "error" : "success";
                    // For problem type 3 the score text stays empty.
                    if (problemContext.getProblemType() != 3) {
                        score = getUserScore(answer, answerResult, i);
                    }
                    // 主观题
                    html = String.format("<div class=\"answer\">\n" +
                            "    <div class=\"analysis\">\n" +
                            "        <div class=\"tit dwb\">\n" +
                            "            <div class=\"flex1 ellipsis\">%1$s</div>\n" +
                            "            <span class=\"txt %2$s\">%3$s</span>\n" +
                            "        </div>\n" +
                            "        <div class=\"cont\">%4$s\n" +
                            "        </div>\n" +
                            "    </div>\n" +
                            "    <div class=\"analysis\">\n" +
                            "        <div class=\"tit dwb\">\n" +
                            "            <div class=\"flex1 ellipsis\">%5$s</div>\n" +
                            "        </div>\n" +
                            "        <div class=\"cont\">%6$s\n" +
                            "        </div>\n" +
                            "    </div>\n" +
                            "</div>", standardAnswerLabel, subJs, score, refAnswer, explainLabel, explain);
                }
                explainHtmlInfos.add(new ExplainHtmlInfo(modeId, html));
            }

            String explainJson = null;
            try {
                // Serializes the whole list with the shared Jackson mapper; on IOException the
                // trace is printed and null is returned.
                explainJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(explainHtmlInfos);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return explainJson;
        }
    }

    /**
     * Only feedbacks with identifier showAnswer are counted, numbered in list order. If the list
     * holds showAnswer, another identifier, then showAnswer, the two contents map to RESPONSE_1-1
     * and RESPONSE_2-1 and the middle entry is ignored. The counter only grows, so no id is
     * reused.
     */
    private static Map<String, String> getExplainMap(QtiQuestion qtiQuestion) {
        Map<String, String> explainMap = null;
        if (qtiQuestion != null) {
            List<QtiQuestion.Feedbacks> feedbacksList = qtiQuestion.getFeedbacks();
            if (feedbacksList != null) {
                explainMap = new HashMap<>();
                int i = 0;
                for (QtiQuestion.Feedbacks feedbacks : feedbacksList) {
                    if ("showAnswer".equals(feedbacks.getIdentifier())) {
                        String modeId = generateModeId(i);
                        explainMap.put(modeId, feedbacks.getContent());
                        i++;
                    }
                }
            }
        }
        return explainMap;
    }

    /**
     * 0 means unanswered and 1 means correct; every other result value maps to error.
     */
    private static String getObjectJsResult(int answerResult) {
        String js;
        switch (answerResult) {
            case 0:
                js = "undo";
                break;
            case 1:
                js = "success";
                break;
            default:
                js = "error";
                break;
        }
        return js;
    }

    /**
     * Keys come straight from each response's identifier, so they match generateModeId only when
     * the QTI data uses the same RESPONSE_n-1 naming. Multiple correct values are joined without a
     * separator, so A and C give AC. If any response lacks a corrects list, the whole map becomes
     * null and every sub-question falls back to the no-answer text.
     */
    private static Map<String, String> getRefAnswerMap(QtiQuestion qtiQuestion) {
        Map<String, String> refAnswerMap = null;
        if (qtiQuestion != null) {
            List<QtiQuestion.ResponsesItem> refResponses = qtiQuestion.getResponses();
            if (refResponses != null) {
                refAnswerMap = new HashMap<>();
                for (QtiQuestion.ResponsesItem refRes : refResponses) {
                    List<String> correctsItems = refRes.getCorrects();
                    if (correctsItems == null) {
                        refAnswerMap = null;
                        break;
                    }

                    String refContent = "";
                    for (String c : correctsItems) {
                        refContent += c;
                    }
                    refAnswerMap.put(refRes.getIdentifier(), refContent);
                }
            }
        }
        return refAnswerMap;
    }

    private static Map<String, String> getUserAnswerMap(Answer answer) {
        Map<String, String> userAnswerMap = null;
        if (answer != null) {
            String contentStr = answer.getContentStr();
            if (!TextUtils.isEmpty(contentStr)) {
                Map<String, Object> aMap = null;
                try {
                    // Parses the content as an untyped JSON object. A parse failure is printed and
                    // leaves aMap null, so no user answers are shown.
                    aMap = ObjectMapperUtils.getMapperInstance().readValue(contentStr, Map.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (aMap == null || aMap.isEmpty()) {
                    userAnswerMap = null;
                } else {
                    userAnswerMap = new HashMap<>();
                    Object value, valueList;
                    String s;
                    for (Object oKey : aMap.keySet()) {
                        value = aMap.get(oKey);
                        // Only entries whose value is an object contribute, and inside it the
                        // string items of the value list are concatenated: RESPONSE_1-1 with value
                        // list [A, B] yields AB. Non-string items are dropped. An object without a
                        // list still records an empty string, which the caller treats as not
                        // answered.
                        if (value != null && value instanceof Map) {
                            valueList = ((Map) value).get("value");
                            s = "";
                            if (valueList != null && valueList instanceof ArrayList) {
                                for (Object oV : (ArrayList) valueList) {
                                    s = oV == null || !(oV instanceof String) ? s : s + ((String) oV);
                                }
                            }
                            userAnswerMap.put((String) oKey, s);
                        }
                    }
                }
            }
        }
        return userAnswerMap;
    }

    /**
     * Produces the score label for a subjective sub-question. Result 16 gives the not-correct
     * text, and a missing answer gives the score string built with 0. Otherwise the sub-answer's
     * score (0 when the sub-answer is missing) is formatted by NumberUtil.decimalFormatScore. A
     * non-zero score gets a leading plus sign, so 2.5 is prefixed with + while 0 is not.
     */
    private static String getUserScore(Answer answer, int answerResult, int subQuestionIndex) {
        String userScore;
        if (answerResult == 16) {
            userScore = AppContextUtil.getString(R.string.ele_exp_core_not_correct);
        } else {
            if (answer == null) {
                userScore = AppContextUtil.getString(R.string.ele_exp_core_user_score, 0);
            } else {
                Answer subAnswer = answer.getSubAnswer(subQuestionIndex);
                float score = subAnswer == null ? 0 : subAnswer.getScore();
                String addScoreSymbol = score == 0 ? "" : "+";
                userScore = addScoreSymbol + AppContextUtil.getString(R.string.ele_exp_core_user_score
                        , NumberUtil.decimalFormatScore(score, 2));
            }
        }
        return userScore;
    }

    private static String transferJudgeAnswer(String oldAnswer){
        String newAnswer = oldAnswer;
        if(!TextUtils.isEmpty(oldAnswer)){
            switch (oldAnswer) {
                case "YES":
                    newAnswer = AppContextUtil.getString(R.string.ele_exp_core_yes);
                    break;
                case "NO":
                    newAnswer = AppContextUtil.getString(R.string.ele_exp_core_no);
                    break;
            }
        }
        return newAnswer;
    }

    /**
     * Parses the quiz content string as a QtiQuestion with the shared Jackson mapper. A null quiz
     * or a parse error gives null, which leaves the reference-answer and explanation maps null.
     */
    public static QtiQuestion transferQtiQuestion(Quiz quiz) {
        QtiQuestion qtiQuestion = null;
        if (quiz != null) {
            String contentStr = quiz.getContent();
            try {
                qtiQuestion = ObjectMapperUtils.getMapperInstance().readValue(contentStr, QtiQuestion.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return qtiQuestion;
    }
}
