/*
 * Fetches the current session as a Session entity with a GET on the fixed sessions path under the
 * configured server; the path has no placeholders, so the parameter map is null.
 */
package com.nd.photomeet.sdk.dao;

import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.sdk.entity.Session;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class GeoSessionInfoDao extends RestDao<Session> {

    public Session get() throws DaoException {
        return super.get(getResourceUri(), null, Session.class);
    }

    @Override
    protected String getResourceUri() {
        return PhotoMeet.instance.getServer() + "/cs/pphoto/sessions";
    }
}
