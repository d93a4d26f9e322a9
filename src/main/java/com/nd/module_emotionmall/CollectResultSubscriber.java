/*
 * Receives the outcome of a CollectOnSubscribe on the main thread and turns it into a short toast.
 * A non-empty code means success and an empty one means failure. Errors are passed to the
 * component's collectEmotionError, which picks a reason-specific message.
 */
package com.nd.module_emotionmall;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import rx.Subscriber;

class CollectResultSubscriber extends Subscriber {
    final EmotionMallComponent component;
    final Context context;

    CollectResultSubscriber(EmotionMallComponent component, Context context) {
        super();
        this.component = component;
        this.context = context;
    }

    public void showCollectResult(String code) {
        if (!TextUtils.isEmpty(code)) {
            Toast.makeText(context,R.string.emotionmall_collect_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.emotionmall_collect_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        component.collectEmotionError(e, context);
    }

    @Override
    public void onNext(Object code) {
        // A null emission is treated as "" and so shows the failure toast.
        showCollectResult(code == null ? "" : (String) code);
    }
}
