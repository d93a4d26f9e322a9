package com.nd.social.commonsdk.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.commonsdk.bean.shorturl.ConvertUrl;

/**
 * 短链接服务
 */
public interface IShortUrlService {
    /**
     * 把 url 转成短链接，bizType 为业务类型
     */
    ConvertUrl transferShortUrl(String url, String bizType) throws DaoException;
}
