/*
 * Replaces a user's photo on the server with a PATCH request: the dentry id goes in the request
 * body, the user id fills the ${user_id} placeholder of the photos URI, and the reply is returned
 * untyped.
 */
package com.nd.photomeet.sdk.dao;

import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class GeoChangePhotoInfoDao extends RestDao<Object> {

    private final long mUserId;

    private final String mDentryId;

    public GeoChangePhotoInfoDao(final long userId, final String dentryId) {
        mUserId = userId;
        mDentryId = dentryId;
    }

    @Override
    protected String getResourceUri() {
        return PhotoMeet.instance.getServer() + "/users/${user_id}/photos";
    }

    public Object patch() throws DaoException {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("dentry_id", mDentryId);

        // Kept apart from the body so that user_id shapes the URI instead of being sent as
        // content.
        Map<String, Object> urlParams = new HashMap<String, Object>();
        urlParams.put("user_id", mUserId);

        Object object = super.patch(getResourceUri(), body, urlParams, Object.class);

        return object;
    }

}
