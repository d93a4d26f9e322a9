/*
 * Decides whether the signed-in user is the given challenger by comparing the user id from the
 * user-center client with the challenger's id.
 */
package com.nd.ele.android.exp.core.biz.pk;

import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * pk用户工具
 */
public class PkUserUtils {

    public PkUserUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 当前用户是否是挑战发起者
     * @param challenger 发起者
     * @return true: 是
     */
    public static boolean isCurrentUserChallenger(UcUserDisplay challenger) {
        if (challenger != null) {
            String currentUserId = UCManagerUtil.getUserId();
            // The challenger's numeric id is turned into a string before comparing, so a current
            // id "1001" matches a challenger id of 1001L; a null challenger or a null current id
            // gives false.
            if (currentUserId != null && currentUserId.equals(String.valueOf(challenger.getUserId()))) {
                return true;
            }
        }
        return false;
    }

}
