package com.nd.smartcan.core.restful;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor REST library's resource: a URL template whose {@code ${name}} parts are
 * filled by bindArgument (and, for the parts still left, by bindGlobalArgument's values), values
 * as given (the callers encode what needs it: the vote daos bind names they passed through
 * Uri.encode), called over real HTTP. Every request names the signed-in user in the header
 * X-User-Id (the stand-in for the sign-in SDK's request signature; there are no tokens) and passes
 * the SecurityDelegate's hooks (which add headers, such as a tenant id). An answer
 * of 400 or more becomes a ResourceException carrying the server's {code, message} body and the
 * status.
 */
public class ClientResource {
    private static final Map<String, String> GLOBAL_ARGUMENTS = new ConcurrentHashMap<String, String>();

    private String mUri;
    private String mBody;
    private final Map<String, String> mHeads = new ConcurrentHashMap<String, String>();
    private int mConnectionTimeout = 10000;

    public static void bindGlobalArgument(String name, String value) {
        GLOBAL_ARGUMENTS.put(name, value);
    }

    public ClientResource(String uri) {
        mUri = uri;
    }

    public void bindArgument(String name, Object value) {
        mUri = mUri.replace("${" + name + "}", String.valueOf(value));
    }

    public String get() throws ResourceException {
        return send("GET", null);
    }

    /** GETs and maps the JSON answer to the type. */
    public <T> T get(Class<T> type) throws ResourceException {
        return map(get(), type);
    }

    /** The JSON body of the next POST or PATCH: a JSON text, or an object mapped to JSON. */
    public void addField(String json) {
        mBody = json;
    }

    public void addField(Object body) {
        mBody = ClientResourceUtils.objToString(body);
    }

    /** A header sent with each request of this resource. */
    public void setCustomRequestHead(String name, String value) {
        mHeads.put(name, value);
    }

    /** A failed call is not repeated here: one attempt. */
    public void setRetryAttempts(int attempts) {
    }

    public void setRetryDelay(int delayMillis) {
    }

    public void setConnectionTimeout(int timeoutMillis) {
        mConnectionTimeout = timeoutMillis;
    }

    /** POSTs the body given by addField (an empty object when none). */
    public String post() throws ResourceException {
        return send("POST", mBody == null ? "{}" : mBody);
    }

    public <T> T post(Class<T> type) throws ResourceException {
        return map(post(), type);
    }

    /** PATCHes the body given by addField and maps the answer. */
    public <T> T patch(Class<T> type) throws ResourceException {
        return map(send("PATCH", mBody == null ? "{}" : mBody), type);
    }

    private static <T> T map(String body, Class<T> type) throws ResourceException {
        return body == null || body.trim().isEmpty() ? null : ClientResourceUtils.stringToObj(body, type);
    }

    /** Sends the JSON body by POST. */
    public String post(String json) throws ResourceException {
        return send("POST", json);
    }

    /** Sends the JSON body by PUT. */
    public String put(String json) throws ResourceException {
        return send("PUT", json);
    }

    private String send(String method, String json) throws ResourceException {
        for (Map.Entry<String, String> argument : GLOBAL_ARGUMENTS.entrySet()) {
            mUri = mUri.replace("${" + argument.getKey() + "}", argument.getValue());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUri).openConnection();
            if ("PATCH".equals(method)) {
                // HttpURLConnection knows no PATCH: the method goes in the override header.
                connection.setRequestMethod("POST");
                connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            } else {
                connection.setRequestMethod(method);
            }
            connection.setConnectTimeout(mConnectionTimeout);
            for (Map.Entry<String, String> head : mHeads.entrySet()) {
                connection.setRequestProperty(head.getKey(), head.getValue());
            }
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Accept", "application/json");
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null) {
                connection.setRequestProperty("X-User-Id", String.valueOf(user.getUser().getUid()));
            }
            final HttpURLConnection request = connection;
            SecurityDelegate.getInstance().beforeSend(new IRequestDelegate() {
                @Override
                public void setRequestHead(String name, String value) {
                    request.setRequestProperty(name, value);
                }
            });
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);
            if (status >= 400) {
                throw new ResourceException(new Status(status), errorInfo(body), method + " " + mUri + ": " + status + " " + body, null);
            }
            return body;
        } catch (IOException e) {
            Status status = e instanceof SocketTimeoutException ? Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT
                    : e instanceof ConnectException ? Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED
                    : Status.CONNECTOR_ERROR_UNKNOWN;
            throw new ResourceException(status, null, method + " " + mUri + ": " + e, e);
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
