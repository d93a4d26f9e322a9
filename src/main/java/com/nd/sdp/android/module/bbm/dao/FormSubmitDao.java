/*
 * Gives DAOs three ways to send a body through ClientResource. postForm with a TypeReference sends
 * form parameters and parses the reply text with the shared Jackson mapper; putForm and the
 * Class-typed postForm send JSON and let ClientResource map the reply. postFile sends one file
 * under a named field. Every ResourceException is rethrown as DaoException, so callers handle one
 * checked type.
 */
package com.nd.sdp.android.module.bbm.dao;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ParamsType;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public abstract class FormSubmitDao<T> extends RestDao<T> {
    /**
     * Which postForm overload runs depends on the last argument: a TypeReference carries full
     * generic types, such as a bean wrapping a list, while a Class does not.
     */
    protected <R> R postForm(String url, Object body, Map<String, Object> argMap, TypeReference<R> type) throws DaoException {

        ClientResource clientResource = new ClientResource(url);
        // Parameters are sent form-encoded here, unlike the other two body methods, which send
        // JSON.
        clientResource.setParamsType(ParamsType.FORM);
        clientResource.bindArgument(argMap);
        clientResource.addField(body);

        try {
            String resTxt = clientResource.post();
            return jsonToObject(type, resTxt);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    protected <R> R putForm(String url, Object body, Map<String, Object> argMap, Class<R> classType) throws DaoException {
        ClientResource clientResource = new ClientResource(url);
        clientResource.setParamsType(ParamsType.JSON);
        clientResource.bindArgument(argMap);
        clientResource.addField(body);
        try {
            return clientResource.put(classType);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }

    }

    protected <R> R postForm(String url, Object body, Map<String, Object> argMap, Class<R> classType) throws DaoException {

        ClientResource clientResource = new ClientResource(url);
        clientResource.setParamsType(ParamsType.JSON);
        clientResource.bindArgument(argMap);
        clientResource.addField(body);
        try {
            return clientResource.post(classType);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private <R> R jsonToObject(TypeReference<R> type, String resTxt) throws DaoException {
        Logger.d(getClass(), "toObject start");
        R objRes;
        try {
            objRes = Json2Std.getObectMapper().readValue(
                    resTxt, type);
        } catch (IOException e) {
            // Parse failures, including empty or malformed reply text, are reported with code 0
            // and the parser's message.
            throw new DaoException(0, e.getMessage());
        }
        Logger.d(getClass(), "toObject end");
        return objRes;
    }

    protected <R> R postFile(String url, String key, File file, Class<R> clazz) throws DaoException {

        ClientResource clientResource = new ClientResource(url);
        clientResource.addField(key, file);
        R obj = null;
        try {
            String resStr = clientResource.post();
            // An empty reply returns null rather than failing, so callers must handle a null
            // result.
            if(!TextUtils.isEmpty(resStr)) {
                obj = ClientResourceUtils.stringToObj(resStr, clazz);
            }
            return obj;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

}
