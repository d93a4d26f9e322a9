/*
 * REST DAO that posts a URL and a business type to the short-URL service and maps the reply to
 * ConvertUrl. Its resource URI is the "${shortUrl}" placeholder that
 * ShortUrlConfigManager.setStoreConfig binds.
 */
package com.nd.social.commonsdk.dao.shorturl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.commonsdk.bean.shorturl.ConvertUrl;
import com.nd.social.commonsdk.dao.shorturl.bean.ShortUrlPostBean;

public class ShortUrlDao extends RestDao<String> {
    public ShortUrlDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${shortUrl}";
    }

    public ConvertUrl transferShortUrl(String url, String bizType) throws DaoException {
        // Sends a ShortUrlPostBean as the request body. Request failures reach the caller as
        // DaoException.
        return post(getResourceUri(), new ShortUrlPostBean(url,bizType), null, ConvertUrl.class);
    }
}
