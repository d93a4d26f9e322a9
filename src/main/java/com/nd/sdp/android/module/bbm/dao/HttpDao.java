/*
 * Reads, deletes and likes module entries over REST. Each method builds its URL from Urls, logs
 * it, and calls the inherited get or delete, mapping the reply to BBMInfo or to a BaseBean
 * wrapper. The objects created before each call are simply replaced by the response.
 * getResourceUri returns null, and every call here passes a full URL instead.
 */
package com.nd.sdp.android.module.bbm.dao;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.bean.Keyword;
import com.nd.sdp.android.module.bbm.common.Urls;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.Map;

public class HttpDao extends RestDao<BaseBean> {

    private static String Tag = "HttpDao";

    /**
     * 删除物币
     *
     * @return
     * @throws Exception
     */
    public BBMInfo deleteBBM(String url) throws Exception {
        BBMInfo bbmInfo = new BBMInfo();
        Log.d(Tag, "url:" + url);
        bbmInfo = delete(url, null, BBMInfo.class);
        return bbmInfo;
    }

    /**
     * 获取物币详情
     *
     * @return
     * @throws Exception
     */
    public BBMInfo getBBMDetailById(String url) throws Exception {
        BBMInfo bbmInfo = new BBMInfo();
        Log.d(Tag, "url:" + url);
        bbmInfo = get(url, null, new TypeReference<BBMInfo>() {
        });
        return bbmInfo;
    }

    /**
     * @return
     * @throws Exception 获取全部物币信息
     */
    public BaseBean<BBMInfo> getBBMList(int type, String userId, Map<?, ?> params, String gid) throws Exception {
        BaseBean<BBMInfo> infoList = new BaseBean<BBMInfo>();
        String url = Urls.URL_SALE_LIST_GET();
        // Type 1 picks the sale list and type 2 the help list, each scoped to userId when it is
        // non-empty; type 3 lists the entries relevant to gid. Any other type keeps the sale list.
        if (type == 1) {
            if (!TextUtils.isEmpty(userId)) {
                url = Urls.URL_SALE_USER_LIST_GET(userId);
            } else {
                url = Urls.URL_SALE_LIST_GET();
            }
        } else if (type == 2) {
            if (!TextUtils.isEmpty(userId)) {
                url = Urls.URL_HELP_USER_LIST_GET(userId);
            } else {
                url = Urls.URL_HELP_LIST_GET();
            }
        } else if (type == 3) {
            url = Urls.URL_HELP_RELEVANT_GET(gid);
        }

        if(params != null && !params.isEmpty()){
            // Example: type 2 with userId "42" gives host + "/api/v0.1/bbm/help/42/list", followed
            // by "?" and the encoded params; a null or empty map adds no query string at all.
            url = url + "?" + StringUtils.encodeURLParam(params);
        }

        Log.d(Tag, "url:" + url);
        infoList = get(url, null, new TypeReference<BaseBean<BBMInfo>>() {
        });
        return infoList;
    }

    /**
     * 喜欢或取消喜欢
     *
     * @return
     * @throws Exception
     */
    public BBMInfo likeSale(String gid, boolean isCancel) throws Exception {
        BBMInfo bbmInfos = new BBMInfo();
        String url;
        //isCancel true-赞 false-取消赞
        if (isCancel) {
            // Liking is a GET on the like path and unliking is a DELETE on the same path; both map
            // the reply to BBMInfo.
            url = Urls.URL_SALE_LIKE_GET(gid);
            bbmInfos = get(url, null, new TypeReference<BBMInfo>() {
            });
        } else {
            url = Urls.URL_SALE_LIKE_DELETE(gid);
            bbmInfos = delete(url, null, BBMInfo.class);
        }

        return bbmInfos;
    }

    public BaseBean<Keyword> getKeyword(String keyword, Map<Object, Object> params) throws Exception {
        BaseBean<Keyword> keywordBaseBean = new BaseBean<Keyword>();
        String url = Urls.URL_BBM_KEYWORDS_GET();
        // A caller's map is modified: its "type" entry is overwritten with keyword. Because that
        // entry is always added, the URL always carries a query string.
        if (params == null) {
            params = new HashMap<Object, Object>();
        }
        params.put("type", keyword);
        url = url + "?" + StringUtils.encodeURLParam(params);
        Log.d(Tag, "url:" + url);
        keywordBaseBean = get(url, null, new TypeReference<BaseBean<Keyword>>() {
        });
        return keywordBaseBean;
    }

    @Override
    protected String getResourceUri() {
        return null;
    }
}
