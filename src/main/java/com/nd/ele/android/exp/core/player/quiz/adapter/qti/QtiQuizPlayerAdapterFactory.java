/*
 * Builds the adapter for QTI quizzes, choosing the answering player or the preview player by the
 * problem context's response type.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/** Builds the QTI web player for QTI quizzes: the answering one, or the preview for reviews. */
public class QtiQuizPlayerAdapterFactory extends QuizPlayerAdapter.Factory {

    @Override
    public QuizPlayerAdapter buildAdapter(QuizPlayerType quizPlayerType, Context activity,
                                          ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        // Any other player type gets null, so the manager moves on to its next factory.
        if (quizPlayerType != QuizPlayerType.QTI) {
            return null;
        }
        // Response type 0 selects the answering adapter; every other response type gets the
        // preview adapter.
        return problemContext.isResponseType(0)
                ? new QtiQuizPlayerAdapter(activity, problemContext, expCoreConfig)
                : new QtiPreviewQuizPlayerAdapter(activity, problemContext, expCoreConfig);
    }
}
