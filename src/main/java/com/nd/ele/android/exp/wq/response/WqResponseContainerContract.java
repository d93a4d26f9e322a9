package com.nd.ele.android.exp.wq.response;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/** The wrong-question answer container: loads the set's paper and shows it in the paper player. */
interface WqResponseContainerContract {

    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showErrorIndicator(@StringRes int messageId);

        void showErrorIndicator(String message);

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        boolean isAddedFragment();
    }
}
