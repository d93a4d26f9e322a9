package com.nd.smartcan.frame.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the vendor data layer's dao for web apps: a real HTTP call to the page's uri
 * ({@code /<id>} added when an id is given; param, a JSON object of query values or a query text,
 * added as the query), answering the server's body as text. Each dao has a trace id, sent in the
 * header X-Trace-Id. Failures come out as DaoException with the server's status and error body.
 */
public class JSRestDao {
    private final String mTraceId = UUID.randomUUID().toString();

    public String getTraceId() {
        return mTraceId;
    }

    public String get(String uri, String id, String param, Map<String, Object> options) throws DaoException {
        return send("GET", uri, id, param, null);
    }

    public String post(String uri, String param, String body, Map<String, Object> options) throws DaoException {
        return send("POST", uri, null, param, body);
    }

    public String put(String uri, String id, String param, String body, Map<String, Object> options) throws DaoException {
        return send("PUT", uri, id, param, body);
    }

    public String patch(String uri, String id, String param, String body, Map<String, Object> options) throws DaoException {
        return send("PATCH", uri, id, param, body);
    }

    public String delete(String uri, String id, String param, Map<String, Object> options) throws DaoException {
        return send("DELETE", uri, id, param, null);
    }

    private String send(String method, String uri, String id, String param, String body) throws DaoException {
        String url = uri + (id == null || id.isEmpty() ? "" : "/" + id) + query(param);
        ClientResource resource = new ClientResource(url);
        resource.addHeader("X-Trace-Id", mTraceId);
        try {
            switch (method) {
                case "GET":
                    return resource.get();
                case "POST":
                    return resource.post(body);
                case "PUT":
                    return resource.put(body);
                case "PATCH":
                    return resource.patch(body);
                default:
                    return resource.delete();
            }
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private static String query(String param) {
        if (param == null || param.trim().isEmpty()) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        try {
            JSONObject values = new JSONObject(param);
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(values.optString(key), "UTF-8"));
            }
            return query.toString();
        } catch (JSONException e) {
            return param.startsWith("?") ? param : "?" + param;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
