/*
 * Offers checkNotNull, which returns its argument unchanged or, when it is null, throws a
 * NullPointerException whose message is resultFormat filled with resultParam through
 * String.format.
 */
package com.nd.android.lottery.sdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class Utils {
    public Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static <T> T checkNotNull(T result, String resultFormat,
                              Object... resultParam) {
        if (result == null) {
            throw new NullPointerException(String.format(resultFormat,
                    resultParam));
        }
        return result;
    }
}
