/*
 * Reports the outcome of a delete run on the main thread. Success passes the constructor's code
 * list to onEmotionsDeleted, and failure passes a message built from the error to
 * onEmotionSelected.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.ErrorMessageHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class DeleteResultSubscriber extends Subscriber<String> {

    final EmoticonCollectPresenter presenter;
    final List codes;

    DeleteResultSubscriber(EmoticonCollectPresenter presenter, List codes) {
        this.presenter = presenter;
        this.codes = codes;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The message is built from the throwable together with the delete-failed string resource.
        String message = ErrorMessageHelper.getErrorMessage(e, R.string.emotionmall_delete_failed);
        presenter.view.onEmotionSelected(message);
    }

    @Override
    public void onNext(String s) {
        handleDeleteResult(s);
    }

    /**
     * The emitted code is ignored. The reported set is the list given at construction, the same
     * list DeleteEmotsOnSubscribe removed.
     */
    public void handleDeleteResult(String code) {
        presenter.view.onEmotionsDeleted(codes);
    }
}
