/*
 * Presenter for the response title bar whose only work is writing the mark flag onto an answer;
 * start and unSubscribe do nothing.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import com.nd.hy.android.problem.core.model.answer.Answer;

class ResponseTitleBarPresenter implements ResponseTitleBarContract.Presenter {

    public final static String TAG = "PkTitleBarFragment";

    //------ V层
    private final ResponseTitleBarContract.View mView;

    ResponseTitleBarPresenter(ResponseTitleBarContract.View view){
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void unSubscribe() {
    }


    @Override
    public void handleMarkClick(Answer answer, boolean markResult){
        // Uses the same key the fragment reads back when the quiz changes.
        answer.putSerialExpand("user_answer_mark", markResult);
    }

}
