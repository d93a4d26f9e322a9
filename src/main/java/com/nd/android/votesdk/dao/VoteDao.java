/*
 * Sends the REST calls for vote items: casting votes, reading one item as raw JSON, and reading a
 * paged and optionally filtered item list. Each public method first writes its full request URL
 * into the shared url field, which getResourceUri returns, and then calls the base class get or
 * post. The field therefore always holds the URL of the most recent call on this instance.
 */
package com.nd.android.votesdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.bean.VoteResList;
import com.nd.android.votesdk.common.VoteRequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

/**
 * 与投票相关的http请求
 */
public class VoteDao extends RestDao<VoteResList> {

    private String url;

    public VoteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 投票请求体，itemIds 上传的是一个选手id列表
     */
    public static class ItemIds {
        @JsonProperty("it_ids")
        public List<Long> itemIds;

        @JsonProperty("platform")
        public String platform = "android";

        @JsonProperty("addition")
        public String addition = "";

        @JsonProperty("voteId")
        public String voteId;

        @JsonProperty("accept_language")
        public String acceptLanguage;

        /**
         * Sets only the id list; doVote fills in voteId and acceptLanguage afterwards.
         */
        ItemIds(List<Long> itemIds) {
            this.itemIds = itemIds;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 为选手增加投票
     *
     * @param voteId  活动id
     * @param itemIds 选手id列表
     * @throws DaoException
     */
    public VoteItemList doVote(String voteId, List<Long> itemIds) throws DaoException {
        // voteId is concatenated without encoding and is also copied into the body.
        url = VoteRequireUrl.BASE_URL + "votes/" + voteId;

        ItemIds objIds = new ItemIds(itemIds);
        // The client's current accept-language value travels in the body rather than as a header.
        objIds.acceptLanguage = ClientResourceUtils.getMafAcceptLanguage();
        objIds.voteId = voteId;

        // Example: voteId "7" and items [3, 5] POST a body with it_ids [3,5] and voteId "7" to
        // BASE_URL + "votes/7", and the response is mapped to VoteItemList.
        VoteItemList data = post(url, objIds, null, VoteItemList.class);
        return data;
    }

    @Override
    protected String getResourceUri() {
        return url;
    }

    /**
     * 获取对应的选手信息(字符串格式)
     *
     * @param voteInfoId 活动id
     * @param itemId     选手id
     * @return 选手信息
     * @throws DaoException
     */
    public String getVoteItemJson(String voteInfoId, long itemId) throws DaoException {
        // Example: voteInfoId "v1" and itemId 42 give BASE_URL + "votes/items_info/42?vote_id=v1";
        // asking for String.class returns the body unparsed.
        url = VoteRequireUrl.BASE_URL + "votes/items_info/" + itemId + "?vote_id=" + voteInfoId;
        return get(url, null, String.class);
    }

    /**
     * 获取对应某一属性的投票列表(比如性别为男的选手列表)
     *
     * @param voteInfoId 活动id
     * @param needCount  是否需要总数
     * @param offset     偏移量
     * @param limit      页记录数
     * @param attrId     属性id
     * @param attrName   属性名字
     * @param orderBy    排序方式
     * @throws DaoException
     */
    public VoteItemList getVoteItemList(String voteInfoId, boolean needCount, int offset, int limit, String attrId, String attrName, String orderBy) throws DaoException {
        // Placeholder names in the template match the keys put in the map, minus any leading $.
        StringBuffer apiStr = new StringBuffer(VoteRequireUrl.BASE_URL);
        apiStr.append("votes/items_list/");
        apiStr.append(voteInfoId).append("?");
        apiStr.append("$count=${count}&$offset=${offset}&$limit=${limit}");

        HashMap<String, Object> map = new HashMap<>();
        map.put("count", needCount);
        map.put("limit", limit);
        map.put("offset", offset);

        // Each optional filter adds its placeholder and its map entry under one test, so an empty
        // value leaves both out. Only attr_name is percent-encoded.
        if (!TextUtils.isEmpty(attrId)) {
            apiStr.append("&attr_id=${attr_id}");
            map.put("attr_id", attrId);
        }
        if (!TextUtils.isEmpty(attrName)) {
            apiStr.append("&attr_name=${attr_name}");
            map.put("attr_name", Uri.encode(attrName));
        }
        if (!TextUtils.isEmpty(orderBy)) {
            apiStr.append("&$orderby=${orderby}");
            map.put("orderby", orderBy);
        }

        // Example: "v1", true, offset 0, limit 20 and attrName "male" give
        // "votes/items_list/v1?$count=${count}&$offset=${offset}&$limit=${limit}&attr_name=${attr_name}"
        // with map {count=true, offset=0, limit=20, attr_name=male}.
        url = apiStr.toString();
        VoteItemList data = get(url, map, VoteItemList.class);
        return data;
    }

}
