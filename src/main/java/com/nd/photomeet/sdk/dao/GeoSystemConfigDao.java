/*
 * Reads one server configuration entry chosen by a SystemConfigKey, optionally for a locale: get
 * puts the key's enum name into the ${key} placeholder, getResourceUri appends a locale_type query
 * when a locale is given, and the reply binds into SystemConfig.
 */
package com.nd.photomeet.sdk.dao;

import android.text.TextUtils;

import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.sdk.entity.SystemConfig;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoSystemConfigDao extends RestDao<SystemConfig> {

    public enum SystemConfigKey {
        MEET_SUCCESS_CONTENT,
        TIP_CONTENT;
    }

    private final SystemConfigKey mConfigKey;
    private final String mLocale;

    public GeoSystemConfigDao(SystemConfigKey key, String locale) {
        mConfigKey = key;
        mLocale = locale;
    }

    private String getFilter() {
        // A null or empty locale gives no query; e.g. TIP_CONTENT with locale en yields
        // /sysconfig/${key}?locale_type=en, with the key filled as TIP_CONTENT.
        return !TextUtils.isEmpty(mLocale) ? ("?locale_type=" + mLocale) : "";
    }

    public SystemConfig get() throws DaoException {
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("key", mConfigKey.toString());
        return super.get(getResourceUri(), params, SystemConfig.class);
    }

    @Override
    protected String getResourceUri() {
        return PhotoMeet.instance.getServer() + "/sysconfig/${key}" + getFilter();
    }
}
