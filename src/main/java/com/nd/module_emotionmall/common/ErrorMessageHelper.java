package com.nd.module_emotionmall.common;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

/** The text to show for a failed call: the server's message when it sent one, else the fallback. */
public final class ErrorMessageHelper {
    private ErrorMessageHelper() {
    }

    public static String getErrorMessage(Throwable throwable, String fallback) {
        if (throwable instanceof ResourceException && ((ResourceException) throwable).getExtraErrorInfo() != null) {
            String message = ((ResourceException) throwable).getExtraErrorInfo().getMessage();
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }
        return fallback;
    }

    public static String getErrorMessage(Throwable throwable, int fallbackResId) {
        return getErrorMessage(throwable, AppFactory.instance().getApplicationContext().getString(fallbackResId));
    }
}
