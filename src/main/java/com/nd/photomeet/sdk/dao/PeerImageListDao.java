/*
 * Groups peer-photo requests against the configured server behind one shared instance. Each method
 * appends a path to the server root from getResourceUri and passes a caller map whose keys fill
 * that path's ${...} placeholders. The requests fetch photo lists, single photos and user info,
 * and post reports, like actions and access records. A separate method opens a raw signed
 * connection to an image URL. The caller must supply every map key that the chosen path names.
 */
package com.nd.photomeet.sdk.dao;

import android.text.TextUtils;

import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.sdk.entity.FromUserInfo;
import com.nd.photomeet.sdk.entity.InformImageData;
import com.nd.photomeet.sdk.entity.LikeActionResult;
import com.nd.photomeet.sdk.entity.PeerImageList;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.sdk.util.NetworkUtil;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PeerImageListDao extends RestDao<Object> {

    private PeerImageListDao() {
    }

    /**
     * Singleton instance
     */
    private static PeerImageListDao sInstance;

    /**
     * Creation happens inside a lock on the class, so concurrent first calls create a single
     * instance.
     */
    public static PeerImageListDao getInstance() {
        synchronized (PeerImageListDao.class) {
            if (sInstance == null) {
                sInstance = new PeerImageListDao();
            }
        }
        return sInstance;
    }

    public Object getPeerImage(String dentryId) throws DaoException {
        Map<String, Object> params = new ConcurrentHashMap<String, Object>();
        params.put("dentry_id", dentryId);
        // json=1 is sent literally in the query, while dentry_id fills the path placeholder.
        return super.get(getResourceUri() + "/photos/${dentry_id}?json=1", params, Object.class);
    }

    public HttpURLConnection getPeerImageConnection(String url,
                                                    HttpWrapper.HTTP_Method httpMethod) throws IOException {
        URL urlConn = new URL(url);
        HttpURLConnection httpUrlConnection = (HttpURLConnection) urlConn
                .openConnection();
        httpUrlConnection.setRequestMethod("GET");
        // Redirects are not followed, so the caller receives a redirect response and its Location
        // header directly.
        httpUrlConnection.setInstanceFollowRedirects(false);

        String queryString = urlConn.getQuery();
        StringBuilder param = new StringBuilder();
        param.append(urlConn.getPath());
        if (TextUtils.isEmpty(queryString)) {
            param.append("");
        } else {
            param.append("?").append(queryString);
        }
        String mac = NetworkUtil.getAuthorizaton(urlConn.getHost(),
                param.toString(), httpMethod);
        httpUrlConnection.addRequestProperty("Authorization", mac);
        // The connection is opened before it is returned, so the caller only reads the response
        // and is responsible for closing it.
        httpUrlConnection.connect();
        return httpUrlConnection;
    }

    public PeerImageList getPeerImageList(Map<String, Object> uriMap)
            throws DaoException {
        return super.get(getResourceUri() + "/photos?user_id=${user_id}",
                uriMap, PeerImageList.class);
    }

    @Override
    protected String getResourceUri() {
        return PhotoMeet.instance.getServer();
    }

    public UserInfo getUserInfo(Map<String, Object> uriMap)
            throws DaoException {
        return super.get(getResourceUri() + "/users/${user_id}", uriMap,
                UserInfo.class);
    }

    public String informPeerImage(InformImageData data,
                                  Map<String, Object> uriMap) throws DaoException {
        return super.post(getResourceUri() + "/informations", data, uriMap,
                String.class);
    }

    public LikeActionResult performLikeAction(FromUserInfo data, Map<String, Object> uriMap) throws DaoException {
        // The map must supply anonym_id for the path, and the FromUserInfo is sent as the request
        // body.
        return super.post(getResourceUri() + "/users/${anonym_id}/action/heartbeat", data, uriMap, LikeActionResult.class);
    }

    public String uploadUserAccessAction(Map<String, Object> uriMap) throws DaoException {
        return super.post(getResourceUri() + "/users/${user_id}/actions/access", null, uriMap, String.class);
    }
}
