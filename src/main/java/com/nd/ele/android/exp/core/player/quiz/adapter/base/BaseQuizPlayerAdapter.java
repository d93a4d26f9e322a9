/*
 * Base for quiz player adapters that hold one content view. A subclass calls setContentView with a
 * layout id, then looks up child views with findView. The context, problem context and config are
 * fixed at construction and exposed to subclasses.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/** A quiz player adapter built on one content view, inflated from a layout. */
public abstract class BaseQuizPlayerAdapter implements QuizPlayerAdapter {

    private final Context mContext;
    private final ProblemContext mProblemContext;
    private final ExpCoreConfig mExpCoreConfig;
    private View mView;

    protected BaseQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig config) {
        mContext = context;
        mProblemContext = problemContext;
        mExpCoreConfig = config;
    }

    protected void setContentView(int layoutId) {
        // Inflated with no parent, so the view is attached nowhere until the caller places it.
        mView = LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected View findView(int id) {
        // Returns null instead of failing when setContentView has not run yet.
        return mView == null ? null : mView.findViewById(id);
    }

    protected View getView() {
        return mView;
    }

    protected Context getContext() {
        return mContext;
    }

    protected ProblemContext getProblemContext() {
        return mProblemContext;
    }

    protected ExpCoreConfig getExpCoreConfig() {
        return mExpCoreConfig;
    }
}
