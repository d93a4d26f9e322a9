/*
 * Pairs the PK result screen's view and presenter: PkResultFragment implements View and
 * PkResultPresenter implements Presenter. isAddedFragment lets async callbacks skip a view that is
 * no longer attached.
 */
package com.nd.ele.android.exp.main.vp.result;

import android.app.Activity;
import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.PkRecord;

public interface PkResultContract {
    interface Presenter extends BasePresenter {
        void handleShareBtnClick(Context context);

        /**
         * true asks for a new opponent; false rematches the opponent taken from the loaded record.
         */
        void goChallenge(boolean changeOpponent);
    }

    interface View extends BaseView<Presenter> {
        boolean isAddedFragment();
        void refreshView(PkRecord pkRecord);
        void setLoadingIndicator(boolean active);
        void showErrorIndicator(String message);
        void showToast(String message);
        void showShareBtn();
        Context getContext();
        Activity getActivity();
    }
}
