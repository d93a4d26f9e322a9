/*
 * Loads exercise resources through the data-layer resource service as RxJava observables.
 * getRefPath fetches a reference path and stores its string form in ExpCacheManager.
 * getResponseQuizzes pages through the quiz ids that ExpPaperManager keeps in the cache. For each
 * page it fetches the questions, turns each one into a Quiz placed in the ProblemContext at the
 * question's index, then requests the next page until a page has no ids. The paper-question map
 * has to be filled before loading starts, or the chain finishes at once.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExpResourceManager {

    public static final String TAG = "ExpResourceManager";

    public static final int QUIZ_PAGE_SIZE = 20;

    public ExpResourceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emits true once the response arrives, whether or not it held a path. A null response or null
     * path leaves the cached value unchanged.
     */
    public static Observable<Boolean> getRefPath() {
        return ExpDataLayerHelper.INSTANCE.getResourceService()
                .getRefPath()
                .doOnNext(new Action1<QtiRefPath>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(QtiRefPath qtiRefPath) {
                        if(qtiRefPath != null && qtiRefPath.getRefPath() != null){
                            ExpCacheManager.getInstance().setRefPath(String.valueOf(qtiRefPath.getRefPath()));
                        }
                    }
                }).map(new Func1<QtiRefPath, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(QtiRefPath qtiRefPath) {
                        return true;
                    }
                });
    }

    public static Observable<Boolean> getResponseQuizzes(final ProblemContext problemContext
            , final int pageNo) {
        // Starts from quiz index 0 with pages of QUIZ_PAGE_SIZE and asks for every following page.
        return getResponseQuizzes(problemContext, 0, pageNo, QUIZ_PAGE_SIZE, true);
    }

    private static Observable<Boolean> getResponseQuizzes(final ProblemContext problemContext
            , final int curQuizIndex, final int pageNo, final int quizPageSize, final boolean getAllQuiz) {
        final List<String> quizIds = ExpPaperManager.getBaseQuizIds(curQuizIndex, quizPageSize);
        // No map or an exhausted range ends the recursion with true; this is also what a caller
        // gets when the paper was never set up.
        if (quizIds == null || quizIds.isEmpty()) {
            return Observable.just(true);
        } else {
            return ExpDataLayerHelper.INSTANCE.getResourceService()
                    .getQuestions(quizIds)
                    .doOnNext(new Action1<List<Question>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(List<Question> questions) {
                            if (questions != null) {
                                for (Question question : questions) {
                                    String quizContent = null;
                                    try {
                                        // Turns the question content back into a JSON string for
                                        // the Quiz; if that fails, the Quiz keeps null content.
                                        quizContent = ObjectMapperUtils.getMapperInstance()
                                                .writeValueAsString(question.getContent());
                                    } catch (JsonProcessingException e) {
                                        e.printStackTrace();
                                    }
                                    Quiz quiz = new Quiz(CodeTableManager.transferQtiQuizType(question.getType()));
                                    quiz.setContent(quizContent);
                                    quiz.putSerialExpand("QUIZ_PLAYER_TYPE"
                                            , CodeTableManager.transferQuizPlayerType(question.getType()));
                                    // Placement is by id lookup, not by position in the response,
                                    // so the order of the returned questions does not matter.
                                    int index = ExpPaperManager.findQuizIndexById(question.getId());
                                    problemContext.updateQuizByIndex(index, quiz);
                                }
                            }
                        }
                    }).flatMap(new Func1<List<Question>, Observable<Boolean>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Observable<Boolean> call(List<Question> questions) {
                            // The next page starts at (pageNo + 1) * quizPageSize. From pageNo 0
                            // with 45 quizzes, the pages cover 0-19, 20-39 and 40-44, and the call
                            // starting at 60 finds no ids and emits true. Each level flat-maps
                            // into the next, so the value the subscriber sees comes from the
                            // innermost call.
                            return getAllQuiz
                                    ? getResponseQuizzes(problemContext, (pageNo + 1) * quizPageSize
                                    , pageNo + 1, quizPageSize, true)
                                    : Observable.just(questions != null && !questions.isEmpty());
                        }
                    });
        }
    }
}
