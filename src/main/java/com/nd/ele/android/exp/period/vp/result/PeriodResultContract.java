/*
 * Pairs the result screen's view and presenter: the presenter loads a PeriodicResult and drives
 * the view through these calls, and the view asks back for the exam name and forwards share
 * clicks.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.period.common.type.ExamTimeZoneType;

public interface PeriodResultContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String errorDesc);

        void refreshView(PeriodicResult periodicResult);

        /**
         * Stores the loaded result; the presenter calls it just before refreshView.
         */
        void setData(PeriodicResult periodicResult, ExamTimeZoneType mExamTimeZoneType);

        /**
         * Takes an android View visibility constant such as View.VISIBLE or View.GONE.
         */
        void setResponseBtnVisibility(int vis);

        void setResponseBtnContent(String content, boolean enable);

        void showShareBtn();
    }

    interface Presenter extends BasePresenter {
        String getExamName();


        void handleShareBtnClick(Context context);
    }

}
