/*
 * Derives result codes for a user's answer from a map of per-sub-question states.
 * updateUserAnswerResult walks the map in key-set order and pairs each Map entry with a sub-answer
 * by position. It sets a result on each sub-answer, then sets the parent's result from the pass
 * and completion counts. transferSingleAnalyseAnswerResult remaps 16 to 1 or 2 by quiz type for
 * problem type 3.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Map;

/**
 * [MEMO] 用户答案响应对象管理类
 */
public class ExpAnswerResponseManager {

    public ExpAnswerResponseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 转换独立解析考试中的答案信息
     * <p>
     * 结果为 16 时：填空题和简答题转换为 1，其他已知题型转换为 2
     */
    private static int transferSingleAnalyseAnswerResult(QuizType quizType, int result) {
        // Only result 16 with a known key changes; for example (BRIEF, 16) gives 1, (SINGLE, 16)
        // gives 2, and (SINGLE, 0) gives 0.
        if (quizType == null) {
            return result;
        }

        QuizTypeKey key = quizType.getTypeKey();
        if (key != QuizTypeKey.UNKNOWN && result == 16) {
            if (key == QuizTypeKey.BLANK || key == QuizTypeKey.BRIEF) {
                return 1;
            } else {
                return 2;
            }
        }

        return result;
    }

    /**
     * 更新用户答案结果
     *
     * @param quizIndex 小题序号
     */
    public static void updateUserAnswerResult(ProblemContext problemContext,
                                              Answer answer,
                                              Map answerValues,
                                              int quizIndex) {
        //MEMO 判空
        if (answerValues == null ||
                answerValues.isEmpty() ||
                answer == null) {
            return;
        }

        int passCount = 0;
        int passCompletedCount = 0;
        // mapIndex advances only for Map entries, because the continue above skips the increment,
        // so it stays aligned with sub-answer positions.
        int mapIndex = 0;

        //MEMO 计算得到子答案信息
        for (Object objKey : answerValues.keySet()) {

            Object obj = answerValues.get(objKey);
            if ((obj == null || !(obj instanceof Map))) {
                continue;
            }

            // A missing sub-answer is created from the matching sub-question and stored; if either
            // is absent, the entry is still counted but gets no result.
            Answer subUserAnswer = answer.getSubAnswer(mapIndex);
            if (subUserAnswer == null) {
                Ln.d("subUserAnswer is null.");
                Quiz quiz = problemContext.getQuiz(quizIndex);
                if (quiz != null) {
                    Quiz subQuiz = quiz.getSubQuestion(mapIndex);
                    if (subQuiz != null) {
                        subUserAnswer = new Answer(subQuiz.getQuizType());
                        answer.addSubAnswer(mapIndex, subUserAnswer);
                    }
                }
            }

            Map map = (Map) obj;
            int result = 0;

            Object stateObj = map.get("state");
            if (stateObj != null && (stateObj instanceof String) && "PASSED".equals(stateObj)) {

                passCount++;
                passCompletedCount++;
                result = 1;
            } else {

                //MEMO 检测是否有完成子题目
                Object valueObj = map.get("value");
                // Only the first non-empty string matters: it counts the entry as completed once,
                // then the loop breaks.
                if (valueObj != null && valueObj instanceof ArrayList) {
                    for (Object o : (ArrayList) valueObj) {
                        if (o != null && (o instanceof String) && ((String) o).length() > 0) {
                            passCompletedCount++;

                            // For problem type 3, a remapped 1 also counts the entry as passed.
                            if (problemContext.getProblemType() == 3 && subUserAnswer != null) {
                                result = transferSingleAnalyseAnswerResult(subUserAnswer.getQuizType(), 16);
                                if (result == 1) {
                                    passCount++;
                                }
                            } else {
                                result = 16;
                            }

                            break;
                        }
                    }
                }
            }

            if (subUserAnswer != null) {
                subUserAnswer.setResult(result);
            }

            mapIndex++;
        }

        //MEMO 设置更新该答案的结果
        int resultValue = 0;
        // Counts are compared with the full map size, including skipped non-Map entries. Example:
        // 3 entries, 2 PASSED and 1 filled, give passCount 2 and passCompletedCount 3, so the
        // result is 16.
        if (passCount == answerValues.size()) {
            resultValue = 1;
        } else {
            if (passCompletedCount == answerValues.size()) {
                resultValue = 16;
            }

            if (problemContext.getProblemType() == 3) {
                resultValue = transferSingleAnalyseAnswerResult(answer.getQuizType(),
                        resultValue);
            }
        }

        answer.setResult(resultValue);
    }
}
