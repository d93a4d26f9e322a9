package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 试题播放适配器<br/>
 * 独立的试题播放容器模块，封装试题播放相关策略，仅需对外提供试题 View 即可
 */
public interface QuizPlayerAdapter {

    /**
     * 根据位置获取试题 View
     *
     * @param position 位置，从 0 开始
     * @return 对应的试题 View
     */
    View getQuizView(int position);

    /**
     * 适配器工厂
     */
    abstract class Factory {

        /**
         * The guarded block never runs, because Boolean.FALSE unboxes to false. Its only effect is
         * that the class refers to Hack. Every subclass constructor passes through here.
         */
        public Factory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 根据参数构建出相应的适配器
         *
         * @param quizPlayerType 试题播放器类型
         * @param activity       宿主上下文引用（一般传 Activity）
         * @param problemContext {@link ProblemContext} 上下文
         * @param expCoreConfig  {@link ExpCoreConfig} 配置对象
         * @return 对应的 {@link QuizPlayerAdapter} 适配器实例
         */
        public abstract QuizPlayerAdapter buildAdapter(QuizPlayerType quizPlayerType, Context activity, ProblemContext problemContext,
                                                       ExpCoreConfig expCoreConfig);
    }
}
