/*
 * Gives callers one entry point to the module's server operations. Every call builds a fresh
 * HttpDao (for detail, list, keyword, like and delete) or a fresh UploadFileDao (for submit,
 * update and picture upload) and returns that DAO's result unchanged. No state is kept between
 * calls, so they may come in any order, and exceptions from the DAO pass straight to the caller.
 */
package com.nd.sdp.android.module.bbm;

import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.bean.Component;
import com.nd.sdp.android.module.bbm.bean.Keyword;
import com.nd.sdp.android.module.bbm.dao.HttpDao;
import com.nd.sdp.android.module.bbm.dao.UploadFileDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.Map;

/**
 * 服务层对外接口类
 */
public class Server {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a reference
     * to Hack in the constructor.
     */
    public Server() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 提交技能
     */
    public BBMInfo addSkill(BBMInfo bbmInfo) throws Exception {
        // Skill posts go through UploadFileDao, unlike the detail and list reads below.
        return (new UploadFileDao()).addSkill(bbmInfo);
    }

    /**
     * 获取服务端BBM信息
     *
     * @param id BBMID
     * @return BBMInfo
     */
    public BBMInfo getBBMDetailById(String id) throws Exception {
        return (new HttpDao()).getBBMDetailById(id);
    }

    /**
     * 获取列表信息
     *
     * @param page       请求页数
     * @param apiRequest 请求模块
     * @param params     请求参数
     * @param orderBy    排序方式
     */
    public BaseBean<BBMInfo> getBBMList(int page, String apiRequest, Map<Object, Object> params, String orderBy) throws Exception {
        // The page number, module path, extra params and sort order go to HttpDao as given, with
        // no checks here.
        return (new HttpDao()).getBBMList(page, apiRequest, params, orderBy);
    }

    /**
     * 关键字
     *
     * @param paramMap 参数
     */
    public BaseBean<Keyword> getKeyword(String itemName, Map<Object, Object> paramMap) throws Exception {
        return (new HttpDao()).getKeyword(itemName, paramMap);
    }

    /**
     * 点赞或取消点赞
     *
     * @param status true为点赞 false为取消赞
     */
    public BBMInfo likeSale(String id, boolean status) throws Exception {
        // One method covers both directions: status true likes the item and false removes the
        // like.
        return (new HttpDao()).likeSale(id, status);
    }

    /**
     * 求助提交BBM
     */
    public BBMInfo submitHelp(BBMInfo bbmInfo) throws DaoException {

        // Declared with DaoException only, so callers need not catch the wider Exception here,
        // unlike submitSale.
        return (new UploadFileDao()).submitHelp(bbmInfo);
    }

    /**
     * 出售提交BBM
     */
    public BBMInfo submitSale(BBMInfo bbmInfo) throws Exception {
        return (new UploadFileDao()).submitSale(bbmInfo);
    }

    /**
     * 删除服务端BBM信息
     *
     * @param id BBMID
     * @return BBMInfo
     */
    public BBMInfo deleteBBM(String id) throws Exception {
        return (new HttpDao()).deleteBBM(id);
    }

    /**
     * 更新求助
     */
    public BBMInfo updateHelp(BBMInfo bbmInfo) throws DaoException {
        return (new UploadFileDao()).updateHelp(bbmInfo);

    }

    /**
     * 更新出售
     */
    public BBMInfo updateSale(BBMInfo bbmInfo) throws DaoException {
        return (new UploadFileDao()).updateSale(bbmInfo);

    }

    /**
     * 更新技能
     */
    public BBMInfo updateSkill(BBMInfo bbmInfo) throws Exception {
        return (new UploadFileDao()).updateSkill(bbmInfo);
    }

    /**
     * Returns the Component that UploadFileDao builds for the uploaded file.
     */
    public Component uploadPic(File f) throws DaoException {
        return (new UploadFileDao()).uploadPic(f);
    }
}
