/*
 * Implements the MeetOperator calls by handing each one straight to a data-access object, with no
 * state of its own. Most calls build a fresh Geo* DAO from the arguments and run a single request
 * on it. Image lists, image downloads, user info, reports, access uploads and likes share the
 * single PeerImageListDao from getInstance(). Any DaoException or IOException passes through to
 * the caller unchanged, so callers handle failures themselves.
 */
package com.nd.photomeet.sdk;

import com.nd.photomeet.sdk.dao.GeoAdmirersCountDao;
import com.nd.photomeet.sdk.dao.GeoChangePhotoInfoDao;
import com.nd.photomeet.sdk.dao.GeoChatToWhoDao;
import com.nd.photomeet.sdk.dao.GeoMutualLoveListDao;
import com.nd.photomeet.sdk.dao.GeoSessionInfoDao;
import com.nd.photomeet.sdk.dao.GeoSystemConfigDao;
import com.nd.photomeet.sdk.dao.PeerImageListDao;
import com.nd.photomeet.sdk.entity.FromUserInfo;
import com.nd.photomeet.sdk.entity.InformImageData;
import com.nd.photomeet.sdk.entity.LikeActionResult;
import com.nd.photomeet.sdk.entity.PeerImageList;
import com.nd.photomeet.sdk.entity.Session;
import com.nd.photomeet.sdk.entity.SystemConfig;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * @description:约会内部操作类
 */
public class MeetOperatorImpl implements MeetOperator {
    public MeetOperatorImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object changePhoto(long from_id, String typelist) throws DaoException{
        // A new DAO is built for each call with the user id and type list, and its patch request
        // supplies the result.
        return new GeoChangePhotoInfoDao(from_id, typelist).patch();
    }

    @Override
	public Object chatToWho(long from_uid, long to_uid) throws DaoException {
		// The DAO's chat() result is returned as an untyped Object, so callers must cast it.
		return new GeoChatToWhoDao(from_uid, to_uid).chat();
	}

	@Override
	public GeoAdmirersCountDao.Result getAdmirersCount(long from_uid) throws DaoException {
		return new GeoAdmirersCountDao(from_uid).get();
	}

	@Override
	public GeoMutualLoveListDao.Result getMutualLove(GeoMutualLoveListDao.Param mParam, long from_uid) throws DaoException {
		// The paging parameters and the requesting user id both go to the DAO constructor; get()
		// then runs the query.
		return new GeoMutualLoveListDao(mParam, from_uid).get();
	}

	@Override
	public PeerImageList getPeerImageList(Map<String, Object> mParam) throws DaoException {
		// The map passed in is the request's parameters; nothing is added here.
		return PeerImageListDao.getInstance().getPeerImageList(mParam);
	}

	@Override
	public Object getImage(String imgUrl) throws DaoException {
		return PeerImageListDao.getInstance().getPeerImage(imgUrl);
	}

	@Override
	public HttpURLConnection getPeerImageConnection(String imgUrl, HttpWrapper.HTTP_Method method) throws IOException {
		// Unlike the other methods, this one returns an HttpURLConnection rather than parsed data,
		// so the caller owns the stream and its closing.
		return PeerImageListDao.getInstance().getPeerImageConnection(imgUrl, method);
	}

	@Override
	public Session getSessionInfo() throws DaoException {
		// No argument is needed, so the DAO decides which session to fetch.
		return new GeoSessionInfoDao().get();
	}

	@Override
	public UserInfo getUserInfo(Map<String, Object> map) throws DaoException {
		return PeerImageListDao.getInstance().getUserInfo(map);
	}

	@Override
	public String informPeerImage(InformImageData imageData, Map<String, Object> map) throws DaoException {
		return PeerImageListDao.getInstance().informPeerImage(imageData, map);
	}

	@Override
	public String uploadUserAccessAction(Map<String, Object> map) throws DaoException {
		return PeerImageListDao.getInstance().uploadUserAccessAction(map);
	}

	@Override
		public LikeActionResult performLikeAction(FromUserInfo fromUserInfo, Map<String, Object> map) throws DaoException {
		return PeerImageListDao.getInstance().performLikeAction(fromUserInfo, map);
	}

    @Override
    public SystemConfig getSystemConfig(GeoSystemConfigDao.SystemConfigKey key,String def) throws DaoException {
        // The key picks the configuration entry, and def is passed along as its default value.
        return new GeoSystemConfigDao(key,def).get();
    }


}
