package com.nd.sdp.android.ucx;

import android.content.Context;
import android.text.SpannableString;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;

/**
 * Stand-in for the vendor's business-nickname helper (a title or badge that other components add
 * after a user's name, through key-value data providers). No such provider is installed here, so
 * users have no business nickname and a name stays plain text.
 */
public final class BusinessNickNameHelper {
    private BusinessNickNameHelper() {
    }

    /** The business nickname of the user, "" when none. */
    public static String getBusinessNickName(String uid) {
        return "";
    }

    /** The name with its business nickname styled (badge width and text size in pixels). */
    public static SpannableString getBusinessNickNameSpannableString(Context context, String text, int badgeWidth, int textSize) {
        return new SpannableString(text);
    }

    /** The providers of business nicknames, null when none is installed. */
    public static List<IKvDataProvider> getBusinessNickNameProvider() {
        return null;
    }
}
