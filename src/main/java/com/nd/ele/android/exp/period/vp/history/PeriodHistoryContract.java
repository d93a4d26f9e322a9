/*
 * Pairs the history list screen with its presenter: the view reports refresh and scroll-to-end
 * gestures to the Presenter, which fetches pages and pushes rows, loading state and errors back
 * through View.
 */
package com.nd.ele.android.exp.period.vp.history;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;

import java.util.List;

public interface PeriodHistoryContract {

    interface Presenter extends BasePresenter {

        void onRefreshing();

        /**
         * Takes the number of rows already shown so the presenter can compare it with the server's
         * total.
         */
        void onLoadingMore(int currentListSize);

    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean activitiy);

        void setLoadingMoreIndicator(boolean active);

        void addCollectionList(List<ResultUserExamSession> list);

        void addCollectionListAndClearOld(List<ResultUserExamSession> list);

        void showErrorIndicator(int msgId);

        void showErrorIndicator(String msg);

    }
}
