package com.nd.smartcan.core.restful;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Stand-in for the vendor REST library's resource: a URL template whose {@code ${name}} parts are
 * filled by bindArgument, called over real HTTP. An answer of 400 or more becomes a
 * ResourceException carrying the server's {code, message} body. Every request carries the
 * signed-in user's id in the header X-User-Id (the stand-in for the sign-in SDK's request
 * signature; there are no tokens).
 */
public class ClientResource {
    private String mUri;

    public ClientResource(String uri) {
        mUri = uri;
    }

    /**
     * Puts the value in place of {@code ${name}} as it is: callers encode what needs it (the vote
     * daos bind names they passed through Uri.encode).
     */
    public void bindArgument(String name, Object value) {
        mUri = mUri.replace("${" + name + "}", String.valueOf(value));
    }

    public String get() throws ResourceException {
        return send("GET", null);
    }

    /** Sends the body (JSON text, or none when null). */
    public String post(String body) throws ResourceException {
        return send("POST", body);
    }

    private String send(String method, String body) throws ResourceException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUri).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Accept", "application/json");
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null) {
                connection.setRequestProperty("X-User-Id", String.valueOf(user.getUser().getUid()));
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String answer = in == null ? "" : read(in);
            if (status >= 400) {
                throw new ResourceException(new Status(status), errorInfo(answer),
                        method + " " + mUri + ": " + status + " " + answer, null);
            }
            return answer;
        } catch (SocketTimeoutException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT, null, method + " " + mUri + ": " + e, e);
        } catch (IOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, null, method + " " + mUri + ": " + e, e);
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
