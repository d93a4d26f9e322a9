/*
 * Receives a package's code list on the main thread and passes it to the presenter's view, or
 * turns a failure into a message for that view.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.ErrorMessageHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class CodeListSubscriber extends Subscriber<List<String>> {

    final EmotionPackagePresenter presenter;

    CodeListSubscriber(EmotionPackagePresenter presenter) {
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
        // The throwable and the packages-get-failure string resource are passed together to build
        // the message, and the same message goes to both failure callbacks below.
        String message = ErrorMessageHelper.getErrorMessage(e, R.string.emotionmall_packages_get_failure);
        presenter.view.onLoadFailed(message);
        presenter.view.onDownloadFailed(message);
    }

    @Override
    public void onNext(List<String> strings) {
        handleCodes(strings);
    }

    void handleCodes(List<String> p) {
        // The items are delivered first, and onRefresh is called only after that.
        presenter.view.onPackageItemsLoaded(p);
        presenter.view.onRefresh();
    }
}
