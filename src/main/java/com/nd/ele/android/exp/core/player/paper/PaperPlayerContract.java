/*
 * Links the paper player's view and presenter: the presenter tracks and reports the quiz position,
 * saves state and posts events, while the view receives the problem context and shows the quiz
 * player for a problem type and position.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public interface PaperPlayerContract {

    interface Presenter extends BasePresenter {

        int getCurrentPosition();

        void onQuizPositionChange(int position);

        void onSaveInstanceState(Bundle outState);

        void postEvent(String eventName, int exerciseId);
    }

    interface View extends BaseView<Presenter> {

        void setProblemContext(ProblemContext problemContext);

        /**
         * 显示题目播放器
         *
         * @param problemType 题型
         * @param currentPosition 当前答题位置
         */
        void showQuizPlayer(int problemType, int currentPosition);

    }
}
