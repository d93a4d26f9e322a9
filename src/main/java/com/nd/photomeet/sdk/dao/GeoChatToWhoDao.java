/*
 * Opens a chat from one user to another by POSTing with no body to a URI whose two placeholders
 * are filled from the ids given at construction.
 */
package com.nd.photomeet.sdk.dao;

import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoChatToWhoDao extends RestDao<Object> {

    private final long mUserId;
    private final long mToUserId;

    public GeoChatToWhoDao(final long userId, final long toUserId) {
        mUserId = userId;
        mToUserId = toUserId;
    }

    public Object chat() throws DaoException {
        // Both keys must match the ${user_id} and ${to_user_id} names in getResourceUri; the long
        // values are boxed, so ConcurrentHashMap's ban on null values never triggers here.
        Map<String, Object> params = new ConcurrentHashMap<String, Object>();
        params.put("user_id", mUserId);
        params.put("to_user_id", mToUserId);

        return super.post(getResourceUri(), null, params, Object.class);
    }

    @Override
    protected String getResourceUri() {
        return PhotoMeet.instance.getServer() + "/users/${user_id}/chats/${to_user_id}";
    }
}
