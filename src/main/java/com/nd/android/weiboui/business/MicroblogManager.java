package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.ObjectExtOption;
import com.nd.android.weiboui.ObjectExtProxy;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.RewardInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The microblog service at the weibo component's property microblog_url: posts by id (with the
 * user's rewards of each and whether the user follows its author), their sync and deletion,
 * votes, the user's circles and follows.
 */
public enum MicroblogManager {
    INSTANCE;

    private static final String WEIBO = "com.nd.social.weibo";

    public MicroblogService getMicroBlogService() {
        return new MicroblogService();
    }

    public MicroblogUserService getMicroBlogUserService() {
        return new MicroblogUserService();
    }

    private static String host() {
        String host = AppFactory.instance().getConfigManager().getServiceBean(WEIBO).getProperty("microblog_url", "");
        return host.endsWith("/") ? host : host + "/";
    }

    private static String get(String url) throws DaoException {
        try {
            return new ClientResource(url).get();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private static <T> T map(String json, Class<T> type) throws DaoException {
        try {
            return ClientResourceUtils.stringToObj(json, type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** What the service tells of a post for the user besides the post itself. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static final class UserExtras {
        @JsonProperty("id")
        String id;
        @JsonProperty("reward")
        RewardInfo reward;
        @JsonProperty("is_followed")
        boolean followed;
    }

    /** Posts. */
    public static final class MicroblogService {
        private static void attachExtras(MicroblogInfoExt ext, UserExtras extras) {
            ext.setRewardInfo(extras.reward);
            ext.setFriend(extras.followed);
        }

        /** Asks the service to bring the post up to date in its partition. */
        public void syncMicroblog(String id) throws DaoException {
            try {
                new ClientResource(host() + "microblogs/" + id + "/actions/sync").post("{}");
            } catch (ResourceException e) {
                throw new DaoException(e);
            }
        }

        /** Deletes the user's post. */
        public void deleteMicroblog(String id) throws DaoException {
            try {
                new ClientResource(host() + "microblogs/" + id + "/actions/delete").post("{}");
            } catch (ResourceException e) {
                throw new DaoException(e);
            }
        }

        /**
         * The posts of those ids (the service leaves out ids it does not know) with their extras,
         * in the option's way, and the user's rewards of each and whether the user follows its
         * author.
         */
        public MicroblogInfoExtList getMicroblogInfoExtList(List<String> ids, ObjectExtOption option, long uid, long oid)
                throws DaoException {
            String json = get(host() + "microblogs?ids=" + TextUtils.join(",", ids) + "&uid=" + uid + "&oid=" + oid);
            MicroblogInfoExtList result = ObjectExtProxy.buildMicroblogInfoExtList(map(json, MicroblogDetailList.class), option);
            if (result != null) {
                for (UserExtras extras : map(json, UserExtrasList.class).items) {
                    for (MicroblogInfoExt ext : result.getItems()) {
                        if (ext.getId().equals(extras.id)) {
                            attachExtras(ext, extras);
                        }
                    }
                }
            }
            return result;
        }

        public List<VoteResInfo> getVoteResInfos(List<String> voteIds) throws DaoException {
            return map(get(host() + "votes?ids=" + TextUtils.join(",", voteIds)), VoteResInfoList.class).items;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static final class UserExtrasList {
        @JsonProperty("items")
        List<UserExtras> items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static final class VoteResInfoList {
        @JsonProperty("items")
        List<VoteResInfo> items;
    }

    /** The user's circles and follows. */
    public static final class MicroblogUserService {
        public MicroblogScopeList getMicroblogScopeList(String url) throws DaoException {
            return map(get(url), MicroblogScopeList.class);
        }

        /** The user (uid) now follows another user. */
        public void follow(long uid, long followedUid) throws DaoException {
            try {
                new ClientResource(host() + "users/" + uid + "/followings/" + followedUid).put("{}");
            } catch (ResourceException e) {
                throw new DaoException(e);
            }
        }
    }
}
