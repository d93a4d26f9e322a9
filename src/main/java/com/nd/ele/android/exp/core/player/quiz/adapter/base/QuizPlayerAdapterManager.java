package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiQuizPlayerAdapterFactory;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

/** Finds the adapter that plays a quiz: the first registered factory that builds one. */
public final class QuizPlayerAdapterManager {

    private static final QuizPlayerAdapterManager INSTANCE = new QuizPlayerAdapterManager();

    private final List<QuizPlayerAdapter.Factory> mFactories = new ArrayList<>();

    private QuizPlayerAdapterManager() {
        mFactories.add(new QtiQuizPlayerAdapterFactory());
    }

    public static QuizPlayerAdapterManager getInstance() {
        return INSTANCE;
    }

    /** The adapter for this player type, or null when no factory plays it. */
    public QuizPlayerAdapter findQuizPlayerAdapter(QuizPlayerType quizPlayerType, Context context,
                                                   ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        for (QuizPlayerAdapter.Factory factory : mFactories) {
            QuizPlayerAdapter adapter = factory.buildAdapter(quizPlayerType, context, problemContext, expCoreConfig);
            if (adapter != null) {
                return adapter;
            }
        }
        return null;
    }
}
