/*
 * Translates between quiz positions and quiz ids through the paper-question map held by
 * ExpCacheManager, and builds that map. initQuizIdAndAnswerCardInfo has to run first. It numbers
 * every non-null question across all paper parts, stores each in the cache, adds one answer card
 * per part and sets the total quiz count. The lookup methods then read the same map, and
 * getBaseQuizIds slices it into pages of ids for loading.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.extra.card.AnswerCardInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 试卷信息管理
 */
public class ExpPaperManager {
    public static final String TAG = "ExpPaperManager";

    public ExpPaperManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null means there is no map or the index is past the end. An empty string means the map holds
     * no question at that index, which is also the result for a negative index.
     */
    public static String findQuizIdByIndex(int index) {
        HashMap<Integer, PaperQuestion> questionMap = ExpCacheManager.getInstance().getPaperQuestionMap();
        String quizId = null;
        if (questionMap == null || index >= questionMap.size()) {
            quizId = null;
        } else {
            PaperQuestion paperQuestion = questionMap.get(index);
            quizId = paperQuestion == null ? "" : paperQuestion.getId();
        }
        return quizId;
    }

    /**
     * Scans the map entries in order and returns -1 for an empty id, a missing map, or an id that
     * is not found. If two indexes share an id, whichever the HashMap iterates first wins.
     */
    public static int findQuizIndexById(String quizId) {
        int quizIndex = -1;
        if (TextUtils.isEmpty(quizId)) {
            quizIndex = -1;
        } else {
            HashMap<Integer, PaperQuestion> questionMap = ExpCacheManager.getInstance().getPaperQuestionMap();
            if (questionMap == null || questionMap.isEmpty()) {
                quizIndex = -1;
            } else {
                Map.Entry<Integer, PaperQuestion> entry;
                PaperQuestion paperQuestion;
                for (Iterator ite = questionMap.entrySet().iterator(); ite.hasNext(); ) {
                    entry = (Map.Entry) ite.next();
                    paperQuestion = entry.getValue();
                    if (paperQuestion != null && quizId.equals(paperQuestion.getId())) {
                        quizIndex = (int) entry.getKey();
                        break;
                    }
                }
            }
        }

        return quizIndex;
    }

    /**
     * 获取相应数量的试题Id
     */
    public static List<String> getBaseQuizIds(int curQuizIndex, int quizPageSize) {
        HashMap<Integer, PaperQuestion> questionMap = ExpCacheManager.getInstance().getPaperQuestionMap();

        List<String> quizIds = null;
        if (questionMap == null) {
            quizIds = null;
        } else {
            int quizSize = quizPageSize;
            // Shortens the last page: with 45 quizzes, start index 40 and page size 20 give 5 ids
            // (40 to 44). A start at or past the end gives a zero or negative size, so an empty
            // list comes back.
            if (curQuizIndex + quizSize >= questionMap.size()) {
                quizSize = questionMap.size() - curQuizIndex;
            }
            quizIds = new ArrayList<>();
            PaperQuestion paperQuestion;
            for (int i = 0; i < quizSize; i++) {
                paperQuestion = questionMap.get(curQuizIndex + i);
                if (paperQuestion != null) {
                    quizIds.add(paperQuestion.getId());
                }
            }
        }

        return quizIds;
    }

    public static void initQuizIdAndAnswerCardInfo(ProblemContext problemContext, ExpCoreConfig config){
        List<Paper.Part> paperParts = config.getPaperParts();
        if (paperParts != null) {
            // 题号，全局生效
            int quizIndex = 0;
            List<PaperQuestion> paperQuestions;
            for (Paper.Part part : paperParts) {
                paperQuestions = part.getPaperQuestions();
                if (paperQuestions != null) {
                    AnswerCardInfo answerCardInfo = new AnswerCardInfo();
                    answerCardInfo.setTitle(part.getTitle());
                    for (PaperQuestion paperQuestion : paperQuestions) {
                        // Null questions are skipped without using up an index, so indexes stay
                        // contiguous and match the map size. A part with a non-null list gets a
                        // card even when every entry is null; a part with a null list gets none.
                        if (paperQuestion != null) {
                            answerCardInfo.addQuizIndexes(quizIndex);
                            ExpCacheManager.getInstance().putQuizId(quizIndex, paperQuestion);
                            quizIndex++;
                        }
                    }
                    // Nothing here resets the cache, so a second call appends another set of cards
                    // while reusing map keys from 0.
                    ExpCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
                }
            }
            problemContext.setTotalQuizCount(ExpCacheManager.getInstance().getQuizIdMapSize());
        }
    }
}
