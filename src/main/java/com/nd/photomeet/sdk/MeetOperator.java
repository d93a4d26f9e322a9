package com.nd.photomeet.sdk;

import com.nd.photomeet.sdk.dao.GeoAdmirersCountDao;
import com.nd.photomeet.sdk.dao.GeoMutualLoveListDao;
import com.nd.photomeet.sdk.dao.GeoSystemConfigDao;
import com.nd.photomeet.sdk.entity.FromUserInfo;
import com.nd.photomeet.sdk.entity.InformImageData;
import com.nd.photomeet.sdk.entity.LikeActionResult;
import com.nd.photomeet.sdk.entity.PeerImageList;
import com.nd.photomeet.sdk.entity.Session;
import com.nd.photomeet.sdk.entity.SystemConfig;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Data calls for the meet feature. All methods except getPeerImageConnection report failures as
 * DaoException. That one throws IOException instead, because it returns an open HttpURLConnection
 * rather than parsed data, so the caller reads from it and closes it. chatToWho, getImage and
 * changePhoto return a plain Object, so callers must cast to whatever the backing DAO yields.
 */
public interface MeetOperator {

	/**
	 * 检查是否达互相要用户
	 * 
	 * @param mParam
	 * 
	 * @throws DaoException
	 */
	GeoMutualLoveListDao.Result getMutualLove(GeoMutualLoveListDao.Param mParam, long from_uid) throws DaoException;

	/**
	 * 获取爱慕者数量
	 * 
	 * @param from_uid
	 * 
	 * @throws DaoException
	 */
	GeoAdmirersCountDao.Result getAdmirersCount(long from_uid) throws DaoException;

	/**
	 * 向用户发起聊天
	 * 
	 * @param from_uid
	 * @param to_uid
	 * 
	 * @throws DaoException
	 */
	Object chatToWho(long from_uid, long to_uid) throws DaoException;

	/**
	 * 获取照片列表
	 * 
	 * @return PeerImageList
	 * 
	 * @throws DaoException
	 */
	PeerImageList getPeerImageList(Map<String, Object> mParam) throws DaoException;

	/**
	 * 获取指定照片
	 * 
	 * @throws DaoException
	 */
	Object getImage(String url) throws DaoException;

	/**
	 * 返回指定url的conn
	 * @param imgUrl
	 * @return HttpUrlConnection
	 * @throws IOException
	 */
	HttpURLConnection getPeerImageConnection(String imgUrl, HttpWrapper.HTTP_Method method) throws IOException;

	/**
	 * 获取会话信息
	 * 
	 * @return
	 * @throws DaoException
	 */
	Session getSessionInfo() throws DaoException;

	/**
	 * 获取用户信息
	 * @param map
	 * @return
	 * @throws DaoException
	 */
	UserInfo getUserInfo(Map<String, Object> map) throws DaoException;

	/**
	 * 上报照片列表
	 * @param map
	 * @return
	 */
	String informPeerImage(InformImageData imageData, Map<String, Object> map) throws DaoException;

	/**
	 * 上报用户访问
	 * @param map
	 * @return String
	 */
	String uploadUserAccessAction(Map<String, Object> map) throws DaoException;

	/**
	 * 点赞动作
	 * @param fromUserInfo
	 * @param map
	 * @return LikeActionResult
	 */
	LikeActionResult performLikeAction(FromUserInfo fromUserInfo, Map<String, Object> map) throws DaoException;

    /**
     * 获取字典配置信息
     * @return
     * @throws DaoException
     */
    SystemConfig getSystemConfig(GeoSystemConfigDao.SystemConfigKey key,String def) throws DaoException;

	/**
	 * 更换照片
	 * @param userId
	 * @param typeList
	 * @return
	 * @throws DaoException
	 */
	Object changePhoto(long userId, String typeList) throws DaoException;
}
