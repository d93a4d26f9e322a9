/*
 * Receives category results on the main thread and passes them to the presenter's view. Failures
 * are turned into a message by ErrorMessageHelper, given the category-failure string resource, and
 * passed to onCategoriesError.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.ErrorMessageHelper;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class CategoriesSubscriber extends Subscriber {
    final CategoriesPresenter presenter;

    CategoriesSubscriber(CategoriesPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String message = ErrorMessageHelper.getErrorMessage(e, R.string.emotionmall_category_get_failure);
        presenter.view.onCategoriesError(message);
    }

    public void showCategories(ResultGetCategories categories) {
        presenter.view.onCategoriesLoaded(categories);
    }

    @Override
    public void onNext(Object value) {
        // Only ResultGetCategories values are emitted by CategoriesOnSubscribe, so the cast holds
        // for that pairing.
        showCategories((ResultGetCategories) value);
    }
}
