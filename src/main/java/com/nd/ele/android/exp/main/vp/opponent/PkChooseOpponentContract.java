/*
 * Pairs the choose-opponent presenter with its view. The view forwards its buttons to goChallenge
 * and randomMatch. The presenter reports back through the view's loading, refreshing, error,
 * toast, user, rule and forbid-dialog methods.
 */
package com.nd.ele.android.exp.main.vp.opponent;

import android.app.Activity;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.PkUser;

/** Choose opponent: me and a rival, the points at stake, and the challenge. */
interface PkChooseOpponentContract {

    interface Presenter extends BasePresenter {
        void getUsers();

        void goChallenge();

        void randomMatch();
    }

    interface View extends BaseView<Presenter> {
        Activity getActivity();

        /**
         * The fragment answers with Fragment.isAdded, so a caller can check whether the view is
         * still attached before it updates the view.
         */
        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void setRefreshing(boolean refreshing);

        void showErrorIndicator(String message, boolean retry);

        void showToast(String message);

        void refreshView(PkUser me, PkUser opponent);

        void setPkRule(int remainTimes, String winPoint, String drawPoint, String losePoint);

        /**
         * The PK id is passed on so that the dialog can be built for that PK.
         */
        void showPkForbidDialog(String pkId);
    }
}
