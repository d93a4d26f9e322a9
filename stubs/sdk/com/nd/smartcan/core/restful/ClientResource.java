package com.nd.smartcan.core.restful;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the vendor REST library's resource: a URL template whose {@code ${name}} parts are
 * filled by bindArgument, called over real HTTP. An answer of 400 or more becomes a
 * ResourceException carrying the server's {code, message} body.
 */
public class ClientResource {
    private String mUri;

    public ClientResource(String uri) {
        mUri = uri;
    }

    public void bindArgument(String name, Object value) {
        try {
            mUri = mUri.replace("${" + name + "}", URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String get() throws ResourceException {
        return send("GET");
    }

    private String send(String method) throws ResourceException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUri).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);
            if (status >= 400) {
                throw new ResourceException(errorInfo(body), method + " " + mUri + ": " + status + " " + body, null);
            }
            return body;
        } catch (IOException e) {
            throw new ResourceException(null, method + " " + mUri + ": " + e, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static ExtraErrorInfo errorInfo(String body) {
        try {
            JSONObject json = new JSONObject(body);
            return new ExtraErrorInfo(json.optString("code", null), json.optString("message", null));
        } catch (JSONException e) {
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
