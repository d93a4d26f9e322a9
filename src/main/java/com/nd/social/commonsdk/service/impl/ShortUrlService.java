/*
 * Service that passes short-URL conversion to one ShortUrlDao, created along with each service
 * instance, and adds no logic of its own.
 */
package com.nd.social.commonsdk.service.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.commonsdk.bean.shorturl.ConvertUrl;
import com.nd.social.commonsdk.dao.shorturl.ShortUrlDao;
import com.nd.social.commonsdk.service.IShortUrlService;

public class ShortUrlService implements IShortUrlService {

    private ShortUrlDao mShortUrlDao = new ShortUrlDao();

    public ShortUrlService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ConvertUrl transferShortUrl(String shortUrlId, String bizType) throws DaoException {
        // shortUrlId is passed on as the URL to convert, and any DaoException is rethrown
        // unchanged.
        return mShortUrlDao.transferShortUrl(shortUrlId, bizType);
    }
}
