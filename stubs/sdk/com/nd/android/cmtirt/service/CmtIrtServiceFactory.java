package com.nd.android.cmtirt.service;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Stand-in for the cmtirt (comment and interaction) SDK's services: the counters of objects, asked
 * of the interaction service at the weibo component's property interaction_url
 * (GET counters?biz_type=&amp;obj_type=&amp;object_ids=&amp;types=&amp;uid=&amp;oid=), and praising
 * an object or taking the praise back (POST praises, answered with the object's counter).
 */
public enum CmtIrtServiceFactory {
    INSTANCE;

    private static final String WEIBO = "com.nd.social.weibo";

    public CounterService getCmtIrtCounterService() {
        return new CounterService();
    }

    public PraiseService getCmtIrtPraiseService() {
        return new PraiseService();
    }

    /** The user's praises. */
    public static final class PraiseService {
        public CmtIrtObjectCounter praise(String bizType, String objType, String id, boolean praise) throws DaoException {
            ClientResource resource = new ClientResource(CounterService.host() + "praises");
            java.util.Map<String, Object> body = new java.util.HashMap<>();
            body.put("biz_type", bizType);
            body.put("obj_type", objType);
            body.put("object_id", id);
            body.put("praise", praise);
            try {
                return resource.post(body, CmtIrtObjectCounter.class);
            } catch (ResourceException e) {
                throw new DaoException(e);
            }
        }
    }

    /** The counters of objects of a business. */
    public static final class CounterService {
        public CmtIrtObjectCounterList getObjectCounterList(String bizType, String objType, List<String> ids,
                                                            String types, long uid, long oid) throws DaoException {
            ClientResource resource = new ClientResource(host() + "counters?biz_type=" + bizType + "&obj_type=" + objType
                    + "&object_ids=" + TextUtils.join(",", ids) + "&types=" + types + "&uid=" + uid + "&oid=" + oid);
            try {
                return resource.get(CmtIrtObjectCounterList.class);
            } catch (ResourceException e) {
                throw new DaoException(e);
            }
        }

        public CmtIrtObjectCounter getObjectCounter(String bizType, String objType, String id, String types,
                                                    long uid, long oid) throws DaoException {
            List<CmtIrtObjectCounter> items = getObjectCounterList(bizType, objType, java.util.Collections.singletonList(id),
                    types, uid, oid).getItems();
            return items == null || items.isEmpty() ? null : items.get(0);
        }

        private static String host() {
            String host = AppFactory.instance().getConfigManager().getServiceBean(WEIBO).getProperty("interaction_url", "");
            return host.endsWith("/") ? host : host + "/";
        }
    }
}
