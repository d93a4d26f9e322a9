package com.nd.module_emotionmall.common;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

/** The text to show for a failed call: the server's message when it sent one, else the fallback. */
public final class ErrorMessageHelper {
    private ErrorMessageHelper() {
    }

    public static String getErrorMessage(Throwable throwable, int fallbackResId) {
        if (throwable instanceof ResourceException && ((ResourceException) throwable).getExtraErrorInfo() != null) {
            String message = ((ResourceException) throwable).getExtraErrorInfo().getMessage();
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }
        return AppFactory.instance().getApplicationContext().getString(fallbackResId);
    }
}
