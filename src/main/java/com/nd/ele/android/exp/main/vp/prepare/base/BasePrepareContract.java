package com.nd.ele.android.exp.main.vp.prepare.base;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.PkDetail;

/** A PK's prepare page: its details and the buttons that follow from them. */
public interface BasePrepareContract {

    interface Presenter extends BasePresenter {
        void getPkDetail();

        void refreshExamDetailByErrorStatus();
    }

    interface View extends BaseView<Presenter> {
        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String message);

        void refreshView(PkDetail pkDetail);
    }
}
