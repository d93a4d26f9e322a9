package com.nd.smartcan.frame.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the vendor data-access base: each call is a real HTTP request through
 * ClientResource, the params filling the URL's {@code ${name}} parts, and the JSON answer is
 * mapped with Jackson (asked for as String, the body itself). A request body is sent as its JSON.
 * Failures come out as DaoException.
 */
public abstract class RestDao<T> {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    protected abstract String getResourceUri();

    protected <R> R get(String url, Map<String, Object> params, TypeReference<R> type) throws DaoException {
        String body = call("GET", url, null, params);
        try {
            return MAPPER.readValue(body, type);
        } catch (IOException e) {
            throw new DaoException("JSON_PARSE_ERROR", url + ": " + e.getMessage());
        }
    }

    protected <R> R get(String url, Map<String, Object> params, Class<R> type) throws DaoException {
        return map(url, call("GET", url, null, params), type);
    }

    protected <R> R post(String url, Object data, Map<String, Object> params, Class<R> type) throws DaoException {
        return map(url, call("POST", url, data, params), type);
    }

    private String call(String method, String url, Object data, Map<String, Object> params) throws DaoException {
        ClientResource resource = new ClientResource(url);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                resource.bindArgument(param.getKey(), param.getValue());
            }
        }
        try {
            return "GET".equals(method) ? resource.get() : resource.post(MAPPER.writeValueAsString(data));
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException("JSON_WRITE_ERROR", url + ": " + e.getMessage());
        }
    }

    private static <R> R map(String url, String body, Class<R> type) throws DaoException {
        if (type == String.class) {
            return type.cast(body);
        }
        try {
            return body.isEmpty() ? null : MAPPER.readValue(body, type);
        } catch (IOException e) {
            throw new DaoException("JSON_PARSE_ERROR", url + ": " + e.getMessage());
        }
    }
}
