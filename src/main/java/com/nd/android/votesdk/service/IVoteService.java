package com.nd.android.votesdk.service;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.dao.VoteAttrDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 投票活动(选手)服务
 */
public interface IVoteService {

    /**
     * 为选手投票, returns the items' new counts and the remaining number of votes
     */
    VoteItemList doVote(String voteId, List<Long> itemIds) throws DaoException;

    /**
     * 获取当前用户的投票(组)列表
     */
    List<VoteInfo> getUsersVoteInfoList(int start, int count) throws DaoException;

    /**
     * 投票属性Dao, with an extra key that tells cached answers apart
     */
    VoteAttrDao getVoteAttrDao(String attrId, String attrName, String cacheExtra, boolean needCount, int expireTime);

    /**
     * 投票属性Dao
     */
    VoteAttrDao getVoteAttrDao(String attrId, String attrName, boolean needCount, int expireTime);

    /**
     * 获取投票(组)信息(Json字符串格式)
     */
    String getVoteInfoJson(String voteInfoId) throws DaoException;

    /**
     * 获取投票(组)列表
     */
    List<VoteInfo> getVoteInfoList(int start, int count) throws DaoException;

    /**
     * 获取选手信息(Json字符串格式)
     */
    String getVoteItemJson(String voteInfoId, long itemId) throws DaoException;

    /**
     * 获取选手列表, optionally of one attribute value
     */
    VoteItemList getVoteItemList(String voteInfoId, boolean needCount, int start, int count, String attrId, String attrName, String orderBy) throws DaoException;

    /**
     * 获取投票(组)信息
     */
    VoteInfo getVoteInfo(String voteInfoId) throws DaoException;
}
