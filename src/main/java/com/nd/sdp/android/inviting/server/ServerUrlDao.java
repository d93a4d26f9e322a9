/*
 * Fetches a ServerUrl from the inviting/url endpoint under the base URL held in ServerUrlHolder,
 * using the inherited RestDao get.
 */
package com.nd.sdp.android.inviting.server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.inviting.ServerUrlHolder;
import com.nd.sdp.android.inviting.entity.ServerUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ServerUrlDao extends RestDao<ServerUrl> {

    public ServerUrlDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ServerUrlHolder.getInstance().getServerUrl();
    }

    public  ServerUrl fetchServerUrl(String shareType, String carryData) throws DaoException, UnsupportedEncodingException {
        // The base must end in a slash, as getServerUrl ensures for non-empty values. Only
        // carryData is URL-encoded, so type wechat with data "a b" gives ...&type=wechat&url=a+b.
        String resource = getResourceUri() + "inviting/url?os=android" + "&type=" + shareType + "&url=" + URLEncoder.encode(carryData, "UTF-8");
        // The anonymous TypeReference subclass keeps ServerUrl as its generic type, so Jackson can
        // bind the response to it.
        return get(resource, null, new TypeReference<ServerUrl>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        });
    }
}
