/*
 * Pairs the title bar view with a presenter whose single extra call stores whether the user has
 * marked an answer.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.hy.android.problem.core.model.answer.Answer;

interface ResponseTitleBarContract {

    interface View extends BaseView<Presenter> {

    }

    interface  Presenter extends BasePresenter {

        void  handleMarkClick(final Answer answer, final boolean markResult);
    }
}
