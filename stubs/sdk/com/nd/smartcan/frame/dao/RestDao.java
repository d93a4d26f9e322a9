package com.nd.smartcan.frame.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Stand-in for the vendor data-access base: each call is a real HTTP request through
 * ClientResource, the params filling the URL's {@code ${name}} parts, and the JSON answer is
 * mapped with Jackson (asked for as String, the body itself). A request body given as a String is
 * sent as it is, any other object as its JSON. The record calls use getResourceUri() and the DAO's
 * record type T. Failures come out as DaoException.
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

    protected <R> R post(String url, Object data, Map<String, Object> params, TypeReference<R> type) throws DaoException {
        String body = call("POST", url, data, params);
        try {
            return MAPPER.readValue(body, type);
        } catch (IOException e) {
            throw new DaoException("JSON_PARSE_ERROR", url + ": " + e.getMessage());
        }
    }

    protected <R> R put(String url, Object data, Map<String, Object> params, Class<R> type) throws DaoException {
        return map(url, call("PUT", url, data, params), type);
    }

    protected <R> R patch(String url, Object data, Map<String, Object> params, Class<R> type) throws DaoException {
        return map(url, call("PATCH", url, data, params), type);
    }

    protected <R> R delete(String url, Map<String, Object> params, Class<R> type) throws DaoException {
        return map(url, call("DELETE", url, null, params), type);
    }

    public T get(Map<String, Object> criteria) throws DaoException {
        return get(getResourceUri(), criteria, recordType());
    }

    public String post(T record, Map<String, Object> criteria) throws DaoException {
        return post(getResourceUri(), record, criteria, String.class);
    }

    public <R> R post(T record, Map<String, Object> criteria, Class<R> type) throws DaoException {
        return post(getResourceUri(), record, criteria, type);
    }

    public String put(T record, Map<String, Object> criteria) throws DaoException {
        return put(getResourceUri(), record, criteria, String.class);
    }

    public <R> R put(T record, Map<String, Object> criteria, Class<R> type) throws DaoException {
        return put(getResourceUri(), record, criteria, type);
    }

    private String call(String method, String url, Object data, Map<String, Object> params) throws DaoException {
        ClientResource resource = new ClientResource(url);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                resource.bindArgument(param.getKey(), param.getValue());
            }
        }
        try {
            String body = data == null || data instanceof String ? (String) data : MAPPER.writeValueAsString(data);
            return "GET".equals(method) ? resource.get() : "DELETE".equals(method) ? resource.delete()
                    : "POST".equals(method) ? resource.post(body) : "PATCH".equals(method) ? resource.patch(body) : resource.put(body);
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

    /** The DAO's record type, the T its class gives RestDao. */
    private Class<T> recordType() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) || !(((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class)) {
            type = ((Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type)).getGenericSuperclass();
        }
        return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
