/*
 * Pairs the submit dialogs with the presenter that saves answers and submits the paper. The
 * presenter reports progress and results only through the View methods.
 */
package com.nd.ele.android.exp.core.extra.submit;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

public interface SubmitContract {

    interface View extends BaseView<Presenter> {

        /**
         * Checked by the presenter before it delivers any result.
         */
        boolean isViewAdd();

        void setLoadingIndicator(boolean active);

        void setLoadingContent(int contentId);

        void onSubmitError(int errorStringId);

        void onSubmitSuccess(UserPaperAnswer userPaperAnswer);

        void disableBack(boolean disableBack);
    }

    interface Presenter extends BasePresenter {

        /**
         * Passed by the dialogs as true for auto submit and false for user-started submits.
         */
        void submitAnswerAndPaper(boolean isAuto);
    }
}
