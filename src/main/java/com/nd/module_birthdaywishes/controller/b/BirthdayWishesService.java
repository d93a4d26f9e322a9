package com.nd.module_birthdaywishes.controller.b;

import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * <p>生日祝福业务接口</p>
 */
public interface BirthdayWishesService {

    /**
     * 获取祝福日志
     *
     * @param _birthday_user_id 生日用户ID
     * @param _blessYear        祝福年份
     * @param _offset           偏移量
     * @param _limit            获取个数
     * @return 祝福日志
     */
    BirthdayWishesBlessLogs getBlessLogs (String _birthday_user_id, int _blessYear,
                                          int _offset, int _limit) throws ResourceException;

    /**
     * 祝福TA
     *
     * @param _birthday_user_id 生日用户ID
     * @return 祝福结果
     */
    BirthdayWishesBless blessBirthdayUser (String _birthday_user_id) throws ResourceException;

    /**
     * 获取生日用户
     *
     * @return 生日用户
     */
    BirthdayWishesUsers getBirthdayUsers () throws ResourceException;

    /**
     * 根据日期查看生日用户
     *
     * @param date 日期
     * @return 生日用户
     */
    BirthdayWishesUsers getBirthdayUsersByDate (String date) throws ResourceException;
}
