/*
 * Turns the outcome of collecting an emotion into feedback on PackageDetailPresenter's view. A
 * non-empty result shows the success toast, while a null or empty one shows the failure toast.
 * Errors get a generic message that is replaced by a specific one when a ResourceException carries
 * a known error code.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.common.ErrorMessageHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Subscriber;

class CollectEmotionSubscriber extends Subscriber {
    final PackageDetailPresenter presenter;
    final Context context;

    CollectEmotionSubscriber(PackageDetailPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The generic message is computed first and kept for any error that is not a
        // ResourceException or has no known code.
        String msg = ErrorMessageHelper.getErrorMessage(e, R.string.emotionmall_collect_failed);
        if (e != null && e instanceof ResourceException) {
            ResourceException resourceException = (ResourceException) e;
            if (null != resourceException.getExtraErrorInfo()) {
                String code = resourceException.getExtraErrorInfo().getCode();
                // The empty check also keeps a null code out of the string switch, which would
                // throw on null.
                if (!TextUtils.isEmpty(code)) {
                    // Each known server code maps to its own string; for example
                    // "IME/FAV_EMOT_DUPLICATE" gives the duplicate message, and unknown codes keep
                    // the generic text.
                    switch (code) {
                        case "IME/VIP_REQUIRED":
                            msg = context.getString(R.string.emotionmall_collect_vip_required);
                            break;
                        case "IME/RANK_REQUIRED":
                            msg = context.getString(R.string.emotionmall_collect_rank_required);
                            break;
                        case "IME/VIP_RANK_REQUIRED":
                            msg = context.getString(R.string.emotionmall_collect_vip_rank_required);
                            break;
                        case "IME/FAV_EMOT_EXCEED":
                            msg = context.getString(R.string.emotionmall_collect_emot_exceed);
                            break;
                        case "IME/FAV_EMOT_DUPLICATE":
                            msg = context.getString(R.string.emotionmall_collect_emot_duplicate);
                            break;
                        case "IME/PACKAGE_NOT_FOUND":
                            msg = context.getString(R.string.emotionmall_collect_pack_not_found);
                            break;
                        case "IME/BILL_REQUIRED":
                            msg = context.getString(R.string.emotionmall_collect_bill_required);
                            break;
                    }
                }
            }
        }

        presenter.view.showMessage(msg);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either counts as a failed collect.
     */
    public void showResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            presenter.view.showToastRes(R.string.emotionmall_collect_success);
        } else {
            presenter.view.showToastRes(R.string.emotionmall_collect_failed);
        }
    }

    @Override
    public void onNext(Object value) {
        showResult((String) value);
    }
}
