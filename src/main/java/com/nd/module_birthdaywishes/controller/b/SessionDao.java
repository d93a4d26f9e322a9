/*
 * Session data access object that points RestDao at the module base URL plus /session, taking that
 * base from BirthdayWishesBaseUrl rather than BirthdayWishesFactory.
 */
package com.nd.module_birthdaywishes.controller.b;

import com.nd.module_birthdaywishes.controller.common.BirthdayWishesBaseUrl;
import com.nd.module_birthdaywishes.model.Session;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * <p>Session 相关数据接口</p>
 */

public class SessionDao extends RestDao<Session> {

    public SessionDao() {
        // This branch never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected String getResourceUri() {

        return BirthdayWishesBaseUrl.instance.getBaseUrl() + "/session";
    }

}
