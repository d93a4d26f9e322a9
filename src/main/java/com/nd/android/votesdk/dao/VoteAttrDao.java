/*
 * Builds a cached request for the vote items that match one attribute. The constructor fixes the
 * attribute id, the name, an optional cache-distinguishing extra, the count flag and the expiry.
 * getDefaultDetailDefine supplies a URL template with ${...} placeholders and the expiry, and
 * bindParam supplies values under the same placeholder names, so the two overrides must stay in
 * step whenever a parameter is added or renamed.
 */
package com.nd.android.votesdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.votesdk.bean.VoteAttrInfo;
import com.nd.android.votesdk.common.VoteRequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * 投票属性Dao
 */
public class VoteAttrDao extends CacheDao<VoteAttrInfo> {

    /**
     * Sent as the count parameter on every request; never left unbound.
     */
    private boolean mNeedCount;
    private String mAttrName;
    /**
     * Optional; when non-empty it becomes an extra query parameter, which also makes the request
     * URL differ between otherwise equal requests.
     */
    private String mCacheExtra;
    /**
     * Appended raw to the request path, right after votes/items_attr/.
     */
    private String mAttrId;
    /**
     * Passed straight to withExpire on the detail define.
     */
    private int mExpireTime;

    private String url;

    /**
     * 投票属性Dao
     *
     * @param attrId      属性id
     * @param attrName    属性名字
     * @param cacheExtra  额外参数,用于区分不同的缓存
     * @param needCount   是否需要总数
     * @param expireTime  缓存过期时间
     */
    public VoteAttrDao(String attrId, String attrName, String cacheExtra, boolean needCount, int expireTime) {
        this.mAttrId = attrId;
        this.mAttrName = attrName;
        this.mCacheExtra = cacheExtra;
        this.mNeedCount = needCount;
        this.mExpireTime = expireTime;
    }

    /**
     * 投票属性Dao
     *
     * @param attrId     属性id
     * @param attrName   属性名字
     * @param needCount  是否需要总数
     * @param expireTime 缓存过期时间
     */
    public VoteAttrDao(String attrId, String attrName, boolean needCount, int expireTime) {
        // Leaves mCacheExtra null, so the cacheExtraKey placeholder and its value are both
        // skipped.
        this.mAttrId = attrId;
        this.mAttrName = attrName;
        this.mNeedCount = needCount;
        this.mExpireTime = expireTime;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindParam(IDataLayer dl) {
        dl.bindParam("count", mNeedCount);
        // Bound only for a non-empty name, and percent-encoded first, so for example a space
        // becomes %20.
        if (!TextUtils.isEmpty(mAttrName))
            dl.bindParam("name", Uri.encode(mAttrName));

        // Uses the same non-empty test that adds ${cacheExtraKey} to the template, so the
        // placeholder and its value appear together or not at all.
        if (!TextUtils.isEmpty(mCacheExtra))
            dl.bindParam("cacheExtraKey", Uri.encode(mCacheExtra));
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Example: attrId "a1" with cacheExtra "x" gives BASE_URL +
        // "votes/items_attr/a1?$count=${count}&name=${name}&cacheExtraKey=${cacheExtraKey}".
        StringBuffer api = new StringBuffer(VoteRequireUrl.BASE_URL);
        api.append("votes/items_attr/").append(mAttrId);
        api.append("?$count=${count}&name=${name}");
        if (!TextUtils.isEmpty(mCacheExtra))
            api.append("&cacheExtraKey=${cacheExtraKey}");

        String apiStr = api.toString();
        return super.getDefaultDetailDefine().withApi(apiStr).withExpire(mExpireTime);
    }

    @Override
    protected String getResourceUri() {
        return url;
    }
}
