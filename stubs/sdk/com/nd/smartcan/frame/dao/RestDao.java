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
 * mapped with Jackson. Failures come out as DaoException.
 */
public abstract class RestDao<T> {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    protected abstract String getResourceUri();

    protected <R> R get(String url, Map<String, Object> params, TypeReference<R> type) throws DaoException {
        ClientResource resource = new ClientResource(url);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                resource.bindArgument(param.getKey(), param.getValue());
            }
        }
        try {
            return MAPPER.readValue(resource.get(), type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException("JSON_PARSE_ERROR", url + ": " + e.getMessage());
        }
    }

    /** GETs and maps the JSON answer to the class; String.class gives the answer's text as it came. */
    protected <R> R get(String url, Map<String, Object> params, Class<R> type) throws DaoException {
        ClientResource resource = new ClientResource(url);
        for (Map.Entry<String, Object> param : params == null ? java.util.Collections.<String, Object>emptyMap().entrySet() : params.entrySet()) {
            resource.bindArgument(param.getKey(), param.getValue());
        }
        try {
            String answer = resource.get();
            return type == String.class ? type.cast(answer) : MAPPER.readValue(answer, type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException("JSON_PARSE_ERROR", url + ": " + e.getMessage());
        }
    }

    /** POSTs the body as JSON and maps the JSON answer to the type. */
    protected <R> R post(String url, Object body, Map<String, Object> params, Class<R> type) throws DaoException {
        ClientResource resource = new ClientResource(url);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                resource.bindArgument(param.getKey(), param.getValue());
            }
        }
        try {
            return MAPPER.readValue(resource.post(MAPPER.writeValueAsString(body)), type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            throw new DaoException("JSON_PARSE_ERROR", url + ": " + e.getMessage());
        }
    }
}
