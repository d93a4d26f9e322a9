/*
 * Static helpers that read user identity: ids from a PkUser or from the signed-in UCManager
 * account, and a readable name with a fallback. Null inputs give default values instead of
 * exceptions.
 */
package com.nd.ele.android.exp.data.util;

import android.text.TextUtils;

import com.nd.ele.android.exp.data.model.PkUser;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 用户工具类
 */
public class UcManagerUtil {

    public UcManagerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns 0 when pkUser or its UcUserDisplay is null, so callers see 0 rather than an
     * exception for a missing user.
     */
    public static long getUserId(PkUser pkUser) {
        long userId = 0;
        if (pkUser != null) {
            UcUserDisplay ucUserDisplay = pkUser.getUcUserDisplay();
            if (ucUserDisplay != null) {
                userId = ucUserDisplay.getUserId();
            }
        }
        return userId;
    }


    /**
     * Decimal text of the current user's id; for example an id of 12345 becomes "12345".
     */
    public static String getUserId() {
        return String.valueOf(getUserIdLong());
    }

    public static long getUserIdLong() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /**
     * Uses the display name if it is non-empty. Otherwise it uses the org real name, if org info
     * exists and that name is non-empty. Otherwise it returns the empty string, which is also the
     * result for a null ucUserDisplay.
     */
    public static String getUserName(UcUserDisplay ucUserDisplay) {
        String name = "";
        if (ucUserDisplay != null) {
            if (!TextUtils.isEmpty(ucUserDisplay.getDisplayName())) {
                name = ucUserDisplay.getDisplayName();
            } else if (ucUserDisplay.getOrgExinfo() != null && !TextUtils.isEmpty(ucUserDisplay.getOrgExinfo().getRealName())) {
                name = ucUserDisplay.getOrgExinfo().getRealName();
            }
        }
        return name;
    }
}
