/*
 * Static helpers that post player events on the shared EventBus, each under a fixed
 * "ele.exp.core." name and most with a single payload. Receivers subscribe by name through
 * @ReceiveEvents, as the title bar does for the position-change event.
 */
package com.nd.ele.android.exp.core.player.event;

import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * answer player 相关的 事件触发器
 */
public class ExpPlayerEventProvider {

    /**
     * 切题  通知当前答题位置变化
     *
     * @param position 当前答题位置
     */
    public static void postCurrentPositionChange(int position) {
        // Receivers such as the title bar's onCurrentPositionChange treat this int as a zero-based
        // index and add one for display.
        EventBus.postEvent("ele.exp.core.ON_CURRENT_POSITION_CHANGE", position);
    }

    /**
     * 最后一题拖动事件
     */
    public static void postLastQuizDragging() {
        // Posted with no payload, so receivers take no argument.
        EventBus.postEvent("ele.exp.core.ON_LAST_QUIZ_DRAGGING");
    }

    /**
     * 加载exp资源成功
     *
     * @param startAnswerInfo 开始答题信息
     */
    public static void postPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS", startAnswerInfo);
    }

    /**
     * 加载exp资源失败 触发错误显示
     *
     * @param errorMsg 错误提示语
     */
    public static void postPaperPlayerLoadError(String errorMsg) {
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR", errorMsg);
    }

    /**
     * 提交成功
     */
    public static void postSubmitSuccess(UserPaperAnswer userPaperAnswerResult) {
        EventBus.postEvent("ele.exp.core.ON_SUBMIT_SUCCESS", userPaperAnswerResult);
    }

    /**
     * 标记题目回调
     */
    public static void postQuestionMark(QuestionMarkInfo info) {
        EventBus.postEvent("ele.exp.core.ON_QUESTION_MARK", info);
    }

}
