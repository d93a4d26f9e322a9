/*
 * Pages through a user's mutual lovers. A Param carries offset, limit, a count flag and an
 * optional meet time. get puts the user id and these paging values into a map whose keys fill the
 * placeholders of the URI built by getResourceUri. The JSON reply binds into Result, which holds a
 * count and a list of UserInfo.
 */
package com.nd.photomeet.sdk.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeoMutualLoveListDao extends RestDao<GeoMutualLoveListDao.Result> {

    private final long mUserId;

    private final Param mParam;

    public GeoMutualLoveListDao(final Param param, final long userId) {
        mParam = param;
        mUserId = userId;
    }

    public Result get() throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", mUserId);
        params.put("offset_value", mParam.getOffset());
        params.put("limit_value", mParam.getLimit());
        params.put("count_value", mParam.isCount());

        return super.get(getResourceUri(), params, Result.class);
    }

    @Override
    protected String getResourceUri() {
        // A meet time of 0 counts as unset, and no meet_time filter is added; any other value is
        // appended literally, e.g. meet time 1500 ends the URI with
        // &$count=${count_value}&meet_time=1500.
        long meetTime = mParam.getMeetTime();
        if (0 != meetTime) {
            return PhotoMeet.instance.getServer() + "/users/${user_id}/mutual_lovers?$offset=${offset_value}&$limit=${limit_value}&$count=${count_value}&meet_time=" + meetTime;
        }
        return PhotoMeet.instance.getServer() + "/users/${user_id}/mutual_lovers?$offset=${offset_value}&$limit=${limit_value}&$count=${count_value}";
    }

    /**
     * Every constructor that takes no meet time leaves it at 0, so those requests are unfiltered.
     */
    public static class Param {
        private final int mOffset;
        private final int mLimit;
        private long mMeetTime;
        private boolean mCount;

        public Param() {
            this(false);
        }

        /**
         * Requests the first page, e.g. Param() yields offset 0, limit 10 and count false.
         */
        public Param(final boolean count) {
            mOffset = 0;
            mLimit = 10;
            mCount = count;
        }

        public Param(final int offset, final int limit) {
            this(offset, limit, false);
        }

        public Param(final int offset, final int limit, final boolean isCount) {
            mOffset = offset;
            mLimit = limit;
            mCount = isCount;
        }

        public Param(final int offset, final int limit, final long meetTime) {
            this(offset, limit, meetTime, false);
        }

        public Param(final int offset, final int limit, final long meetTime, final boolean isCount) {
            mOffset = offset;
            mLimit = limit;
            mMeetTime = meetTime;
            mCount = isCount;
        }

        public int getLimit() {
            return mLimit;
        }

        public long getMeetTime() {
            return mMeetTime;
        }

        public int getOffset() {
            return mOffset;
        }

        public boolean isCount() {
            return mCount;
        }

    }

    /**
     * Unknown JSON fields are ignored, so extra fields in the reply do not fail binding.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result{
        @JsonProperty("count")
        private int count;
        @JsonProperty("items")
        private List<UserInfo> mUserInfos;

		public int getCount() {
			return count;
		}
		public List<UserInfo> getUserInfos() {
			// Hands out a copy, so callers cannot change the stored list; a reply without items
			// yields an empty list, never null.
			return mUserInfos == null ? new ArrayList<UserInfo>() : new ArrayList<UserInfo>(mUserInfos);
		}
		public void setCount(int count) {
			this.count = count;
		}
		public void setUserInfos(List<UserInfo> userInfos) {
			// Copies the argument; a null argument throws NullPointerException from the ArrayList
			// constructor.
			this.mUserInfos = new ArrayList<UserInfo>(userInfos);
		}
    }

}
