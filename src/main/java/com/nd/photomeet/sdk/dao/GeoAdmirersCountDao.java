/*
 * Fetches how many admirers one user has with a GET request: the user id given at construction
 * fills the ${user_id} placeholder of the count URI, and the JSON reply binds into Result.
 */
package com.nd.photomeet.sdk.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoAdmirersCountDao extends RestDao<GeoAdmirersCountDao.Result> {

    private final long mUserId;

    public GeoAdmirersCountDao(final long userId) {
        mUserId = userId;
    }

    public Result get() throws DaoException {
        Map<String, Object> params = new ConcurrentHashMap<String, Object>();
        params.put("user_id", mUserId);
        // The map key user_id matches the placeholder name in getResourceUri, so renaming either
        // one breaks the request.
        return super.get(getResourceUri(), params, Result.class);
    }

    @Override
    protected String getResourceUri() {
        return PhotoMeet.instance.getServer() + "/users/${user_id}/admirers/actions/count";
    }

    public static class Result{
        /**
         * Filled from the JSON field admirer_amount.
         */
        @JsonProperty("admirer_amount")
        private int count;

		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
    }

}
