/*
 * Synchronous front for the birthday service: each method forwards to one
 * BirthdayWishesServiceImpl and passes its ResourceException up, so callers handle failure
 * themselves and the screens wrap these calls in a background load.
 */
package com.nd.module_birthdaywishes.controller.common;

import com.nd.module_birthdaywishes.controller.b.BirthdayWishesService;
import com.nd.module_birthdaywishes.controller.b.b.BirthdayWishesServiceImpl;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 生日祝福操作: the birthday service's calls, made on the caller's thread.
 */
public class BirthdayWishesTaskOperator {
    /**
     * The factory holds one operator, so every screen that goes through BirthdayWishesFactory
     * shares this one service object.
     */
    private final BirthdayWishesService service = new BirthdayWishesServiceImpl();

    /** Today's birthday users. */
    public BirthdayWishesUsers getBirthdayUsers() throws ResourceException {
        return service.getBirthdayUsers();
    }

    /** The birthday users of a date (yyyyMMdd). */
    public BirthdayWishesUsers getBirthdayUsersByDate(String date) throws ResourceException {
        return service.getBirthdayUsersByDate(date);
    }

    public BirthdayWishesBless bless(String birthdayUserId) throws ResourceException {
        return service.blessBirthdayUser(birthdayUserId);
    }

    /**
     * offset is how many entries the caller already has and limit is the page size; the bless list
     * screen passes its row count and 20.
     */
    public BirthdayWishesBlessLogs getBirthdayWishesBlessLogs(String birthdayUserId, int year, int offset, int limit) throws ResourceException {
        return service.getBlessLogs(birthdayUserId, year, offset, limit);
    }
}
