/*
 * Drives the answering screen's title bar: back, submit, mark and answer-card buttons, plus a
 * timer view handed to the base class. Two bus events feed it. The show-title-bar event loads the
 * shared problem context from the cache, reveals and wires the buttons, then replays a position
 * change. Each position change stores the index, rewrites the position label and restores the mark
 * state from that quiz's answer. Mark taps flip the button and pass the answer to the presenter,
 * which is created in afterCreate and unsubscribed in onStop.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.biz.base.BaseResponseTitleBarFragment;
import com.nd.ele.android.exp.core.biz.base.ExpBizEventProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

/**
 * AnswerTitleBar Fragment (位于答题器的内容的Title Bar)
 */
public class ResponseTitleBarFragment extends BaseResponseTitleBarFragment implements ResponseTitleBarContract.View {
    public final static String TAG = "ResponseTitleBarFragment";

    private TextView mTvBack;
    private TextView mTvSubmit;
    private TextView mTvMark;
    private TextView mTvAnswerCard;

    /**
     * Zero-based index of the quiz on screen, set only by position-change events and read by the
     * answer-card and mark handlers.
     */
    private int mCurrentPosition;
    /**
     * Fetched from the cache manager when the title bar is shown; the update methods and click
     * handlers all read it.
     */
    private ProblemContext mProblemContext;

    // ------ P层
    private ResponseTitleBarContract.Presenter mPresenter;

    //------------------------------------- 事件开始 -----------------------------------------------//
    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int position) {
        // Stored first so later card or mark taps act on the new quiz.
        this.mCurrentPosition = position;
        this.updateTitleBarQuizPosition(position);
        this.updateQuizMark(position);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_TITLE_BAR")
    private void showTitleBar(StartAnswerInfo info) {
        // Loaded before the listeners and the position replay below, which all read it.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvAnswerCard.setVisibility(View.VISIBLE);
        mTvMark.setVisibility(View.VISIBLE);

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ExpBizEventProvider.postManualSubmit();
            }
        });
        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                AnswerCardDialogFragment.showDialog(
                        getChildFragmentManager(),
                        mProblemContext,
                        mCurrentPosition);
            }
        });
        mTvMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                handleMarkClick();
            }
        });

        // Replays the start position through the change handler so the label and mark button match
        // the first quiz shown, e.g. position 0 shows as number 1.
        onCurrentPositionChange(info.getCurrentPosition());
    }

    private void updateQuizMark(int currentPosition) {

        Answer currentAnswer = mProblemContext.getUserAnswer(currentPosition);

        // The mark lives in the answer's serial-expand data under "user_answer_mark", the key the
        // presenter writes; no answer or no entry gives null.
        Boolean markAnswer = (Boolean) (
                currentAnswer != null
                        ? currentAnswer.getSerialExpand("user_answer_mark") : null);
        // Null, meaning unanswered or never marked, shows as unselected.
        mTvMark.setSelected(markAnswer == null ? false : markAnswer);
    }
    //------------------------------------- 事件结束 -----------------------------------------------//

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_response_title;
    }

    @Override
    protected StartAnswerInfo getStartAnswerInfo() {
        return null;
    }

    @Override
    protected TextView getTimerView() {
        return findView(R.id.tv_timer);
    }

    @Override
    protected void initView() {
        super.initView();

        mTvBack = findView(R.id.tv_back);
        mTvSubmit = findView(R.id.tv_submit);
        mTvMark = findView(R.id.tv_mark);
        mTvAnswerCard = findView(R.id.tv_card);

        mTvBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A back tap posts the no-confirm submit event instead of finishing the screen
                // directly.
                ExpBizEventProvider.postNoConfirmSubmit();
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // V层与P层相互关联
        mPresenter = new ResponseTitleBarPresenter(this);
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    protected void handleMarkClick() {
        boolean newAnswerMark;
        // Ignores taps that FastClickUtil reports as a rapid repeat, so a double tap cannot flip
        // the mark twice.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // The new state is the inverse of the button's selected state, which updateQuizMark keeps
        // in step with the stored mark.
        newAnswerMark = !mTvMark.isSelected();
        mTvMark.setSelected(newAnswerMark);

        // Creates an answer for this position if none exists, so an unanswered quiz can still
        // carry the flag; a null result leaves only the button toggled.
        Answer newAnswer = mProblemContext.getUserAnswerIfNullCreate(mCurrentPosition);

        if (newAnswer != null) {
            mPresenter.handleMarkClick(newAnswer, newAnswerMark);
        }
    }

    /**
     * 更新答题列表当前题显示位置
     */
    protected void updateTitleBarQuizPosition(int currentPosition) {
        // Converts the zero-based index to the one-based number shown.
        int position = currentPosition + 1;
        int size = mProblemContext.getCurrentQuizCount();
        SpannableString titleNum = new SpannableString(getString(R.string.ele_exp_core_quiz_current_position, position, size));
        ForegroundColorSpan titleNumSpan = new ForegroundColorSpan(
                AppContextUtil.getColor(R.color.ele_exp_color17));
        String positionStr = String.valueOf(position);
        // Colours the first positionStr.length() characters of the label, e.g. two characters for
        // position 10, so only the current number is highlighted when the formatted text starts
        // with it.
        titleNum.setSpan(titleNumSpan, 0, positionStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAnswerCard.setText(titleNum);
    }
}
