/*
 * Handles the result of the availability check that comes before forwarding an emotion. The
 * loading indicator is hidden on both the result path and the error path. An available emotion is
 * forwarded through EmotionForwardHelper, and any other outcome shows a failure toast, with the
 * server's formatted reason when one is given.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.util2.EmotionForwardHelper;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorFormatter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ForwardEmotionSubscriber extends Subscriber {
    final PackageDetailPresenter presenter;
    final String emotionId;
    final Context context;

    ForwardEmotionSubscriber(PackageDetailPresenter presenter, Context context, String emotionId) {
        this.presenter = presenter;
        this.context = context;
        this.emotionId = emotionId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors give only the generic forwarding-failure toast, with no detail from the
        // exception.
        presenter.view.hideLoading();
        Toast.makeText(context, R.string.emotionmall_emotion_transpond_failure, Toast.LENGTH_SHORT).show();
    }

    public void showAvailability(ResultPostCheckEmotionAvailable checkResult) {
        presenter.view.hideLoading();
        if (checkResult != null && checkResult.available) {
            EmotionForwardHelper.INSTANCE.forwardEmotion(context, emotionId);
        } else {
            // The message is the failure text followed by the formatted reason in parentheses;
            // base "X" and reason "Y" give "X(Y)". A null result or an empty error gives just the
            // base text.
            String errorMessage = context.getString(R.string.emotionmall_emotion_transpond_failure);
            String extra = "";
            if (checkResult != null && !checkResult.available) {
                if (!TextUtils.isEmpty(checkResult.error)) {
                    extra = EmotionErrorFormatter.formatError(context, checkResult.error);
                }
            }
            if (!TextUtils.isEmpty(extra)) {
                errorMessage += "(" + extra + ")";
            }
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(Object value) {
        showAvailability((ResultPostCheckEmotionAvailable) value);
    }
}
