/*
 * Declares the contract between the single-quiz screen and its presenter. The presenter reports
 * whether the quiz at its position is done, is the last quiz, or is of a supported type, and it
 * handles the submit tap. The view shows the loading, submit-loading and error states, loads the
 * player for a quiz type, and shows toasts.
 */
package com.nd.ele.android.exp.core.player.quiz;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;

/**
 * Desc : 题目代理类
 */
public interface QuizPlayerContract {

    interface Presenter extends BasePresenter {

        /**
         * 判断是否当前答题是否已经完成，无论是否提交
         */
        boolean isDone();

        /**
         *  判断题目是否是试卷最后一题
         */
        boolean isLastQuiz();

        /**
         * 是否支持当前题目类型
         */
        boolean isSupportQuizType();

        /**
         * 处理提交事件
         */
        void handleSubmitClick();
    }

    interface View extends BaseView<Presenter> {

        /**
         * 设置加载指示器
         */
        void setLoadingIndicator(boolean indicator);

        /**
         * 设置提交答案时的加载指示器
         *
         * @param indicator 是否展示加载器
         */
        void setSubmitAnswerLoadingIndicator(boolean indicator);

        void showErrorIndicator(String message);

        void loadQuizPlayer(QuizPlayerType quizPlayerType);

        void showResponseResult();

        void showToast(String message);
    }
}
