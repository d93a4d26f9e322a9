/*
 * Fetches the results of several votes in one request, through one eagerly created instance that
 * holds no state.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The votes of posts with their results, from the microblog service.
 */
public final class VoteResManager {
    private static final VoteResManager INSTANCE = new VoteResManager();

    private VoteResManager() {
    }

    public static VoteResManager getInstance() {
        return INSTANCE;
    }

    /**
     * The ids are joined with commas into a single query; network or parsing failures arrive as
     * DaoException, and each call uses a fresh service object.
     */
    public List<VoteResInfo> getVoteResInfos(List<String> voteIds) throws DaoException {
        return MicroblogManager.INSTANCE.getMicroBlogService().getVoteResInfos(voteIds);
    }
}
