package com.nd.module_birthdaywishes.common.utils;

import android.content.Context;

import com.nd.module_birthdaywishes.R;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The text shown for a failed request: the service's own message, else a network failure text;
 * null for other errors.
 */
public final class ErrorMessageHelper {
    private ErrorMessageHelper() {
    }

    public static String getErrorMessage(Context context, Throwable throwable) {
        if (!(throwable instanceof ResourceException)) {
            return null;
        }
        ResourceException e = (ResourceException) throwable;
        if (e.getExtraErrorInfo() != null && e.getExtraErrorInfo().getMessage() != null) {
            return e.getExtraErrorInfo().getMessage();
        }
        return context.getString(R.string.birthdaywishes_network_error);
    }
}
