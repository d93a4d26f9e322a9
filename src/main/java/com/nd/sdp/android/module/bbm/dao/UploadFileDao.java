/*
 * Writes module entries: it uploads an image file and creates or updates help and sale entries
 * through FormSubmitDao, returning the server's reply as BBMInfo. Help entries go to the help
 * endpoints, while skills and sales go to the sale endpoints. Every call except updateSkill sends
 * the BBMInfo as JSON.
 */
package com.nd.sdp.android.module.bbm.dao;

import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.bean.Component;
import com.nd.sdp.android.module.bbm.common.Urls;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class UploadFileDao extends FormSubmitDao<BaseBean> {
    //上传文件
    public Component uploadPic(File file) throws DaoException {

        Component component = new Component();
        String url = Urls.URL_COMPONENT_UPLOAD_POST();
        // The file is sent in the field "file"; an empty reply yields null.
        component = postFile(url, "file", file, Component.class);
        return component;
    }

    //修改可帮助
    public BBMInfo updateSkill(BBMInfo helpInfo) throws Exception {

        BBMInfo bbmInfo = new BBMInfo();
        String url = Urls.URL_SALE_PUT();
        // Uses RestDao's own put rather than putForm, but targets the same sale URL as updateSale.
        bbmInfo = put(url, helpInfo, null, BBMInfo.class);
        return bbmInfo;
    }

    //发布求助
    public BBMInfo submitHelp(BBMInfo helpInfo) throws DaoException {

        return  postForm(Urls.URL_HELP_POST(), helpInfo, null, BBMInfo.class);
    }

    //更新求助
    public BBMInfo updateHelp(BBMInfo helpInfo) throws DaoException {

        return  putForm(Urls.URL_HELP_PUT(), helpInfo, null, BBMInfo.class);
    }

    //新增帮助
    public BBMInfo addSkill(BBMInfo helpInfo) throws Exception {

        BBMInfo bbmInfo = new BBMInfo();
        // Sends exactly the same request as submitSale, a JSON post to the sale endpoint.
        bbmInfo = postForm(Urls.URL_SALE_POST(), helpInfo, null, BBMInfo.class);
        return bbmInfo;
    }

    //提交出售信息
    public BBMInfo submitSale(BBMInfo helpInfo) throws Exception {

        BBMInfo bbmInfo = new BBMInfo();
        String url = Urls.URL_SALE_POST();
        bbmInfo = postForm(url, helpInfo, null, BBMInfo.class);
        return bbmInfo;
    }

    //更新出售信息
    public BBMInfo updateSale(BBMInfo helpInfo) throws DaoException {

        return  putForm(Urls.URL_SALE_PUT(), helpInfo, null, BBMInfo.class);
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

}
