/*
 * Implements BirthdayWishesService by passing each call unchanged to the matching
 * BirthdayWishesRestApi method, so URL building, the request language step and ResourceException
 * propagation all happen there.
 */
package com.nd.module_birthdaywishes.controller.b.b;

import com.nd.module_birthdaywishes.controller.a.BirthdayWishesRestApi;
import com.nd.module_birthdaywishes.controller.b.BirthdayWishesService;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * <p>实现类</p>
 */
public class BirthdayWishesServiceImpl implements BirthdayWishesService {

    /**
     * The API methods are static, so calls made through this field resolve to the class and do not
     * depend on its state.
     */
    private BirthdayWishesRestApi api = new BirthdayWishesRestApi();

    public BirthdayWishesServiceImpl() {
        // Boolean.FALSE unboxes to false, so this branch never executes.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BirthdayWishesBlessLogs getBlessLogs (String _birthday_user_id, int _blessYear, int _offset, int _limit) throws ResourceException {

        return api.getBlessLogs(_birthday_user_id, _blessYear,_offset,_limit);
    }

    @Override
    public BirthdayWishesBless blessBirthdayUser (String _birthday_user_id) throws ResourceException {

        return api.blessBirthdayUser(_birthday_user_id);
    }

    @Override
    public BirthdayWishesUsers getBirthdayUsers () throws ResourceException {

        return api.getBirthdayUsers();
    }

    /**
     * 根据日期查看生日用户
     *
     * @param date 日期
     * @return 生日用户
     */
    @Override
    public BirthdayWishesUsers getBirthdayUsersByDate(String date) throws ResourceException {
        // A null or empty date yields null without a request.
        return api.getBirthdayUsersByDate(date);
    }

}
