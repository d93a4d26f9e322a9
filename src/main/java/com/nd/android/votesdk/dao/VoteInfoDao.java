/*
 * Reads vote (group) information: a single vote as a bean or as raw JSON, and paged lists of all
 * votes or of the current user's votes. Like the other REST DAOs here, every method stores its
 * request URL in the url field that getResourceUri returns, then calls the base get. List
 * responses are parsed into the nested Items wrapper, and only its items list is handed back.
 */
package com.nd.android.votesdk.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.common.VoteRequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票信息Dao
 */
public class VoteInfoDao extends RestDao<VoteInfo> {

    /**
     * Wrapper for list responses; count holds the total the server reports, which the list methods
     * read past.
     */
    public static class Items {
        @JsonProperty("count")
        public int count;

        @JsonProperty("items")
        public List<VoteInfo> items;

        public Items() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private String url;

    public VoteInfoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return url;
    }

    /**
     * 获取用户投票(组)的信息列表
     *
     * @param start 偏移量
     * @param count 页记录数
     * @throws DaoException
     */
    public List<VoteInfo> getUsersVoteInfoList(int start, int count) throws DaoException {
        // $count=true is fixed in the URL, while offset and limit come from the map. Example:
        // start 20 and count 10 request offset 20, limit 10.
        url = VoteRequireUrl.BASE_URL + "votes/user_votes?$count=true&$offset=${offset}&$limit=${limit}";

        Map<String, Object> vars = new HashMap<>(2);
        vars.put("offset", start);
        vars.put("limit", count);

        Items items = get(url, vars, Items.class);

        // A null response yields null rather than an empty list, so callers must check for null.
        return items == null ? null : items.items;
    }

    /**
     * 获取投票(组)信息
     *
     * @param voteInfoId 投票(组) id
     * @throws DaoException
     */
    public VoteInfo getVoteInfo(String voteInfoId) throws DaoException {
        // Same URL as getVoteInfoJson; only the target type differs.
        url = VoteRequireUrl.BASE_URL + "votes/" + voteInfoId;
        return get(url, null, VoteInfo.class);
    }

    /**
     * 获取投票(组)信息(Json字符串格式)
     *
     * @param voteInfoId 投票(组) id
     * @throws DaoException
     */
    public String getVoteInfoJson(String voteInfoId) throws DaoException {
        url = VoteRequireUrl.BASE_URL + "votes/" + voteInfoId;
        return get(url, null, String.class);
    }

    /**
     * 获取投票(组)列表
     *
     * @param start 偏移量
     * @param count 页记录数
     * @throws DaoException
     */
    public List<VoteInfo> getVoteInfoList(int start, int count) throws DaoException {
        // Same paging scheme as getUsersVoteInfoList, but on the votes path.
        url = VoteRequireUrl.BASE_URL + "votes?$count=true&$offset=${offset}&$limit=${limit}";

        Map<String, Object> vars = new HashMap<>(2);
        vars.put("offset", start);
        vars.put("limit", count);

        Items items = get(url, vars, Items.class);

        return items == null ? null : items.items;
    }
}
