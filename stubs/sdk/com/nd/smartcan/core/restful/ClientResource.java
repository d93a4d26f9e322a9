package com.nd.smartcan.core.restful;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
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
 * status; its message is the server's message (in the language the request asked for), when the
 * body has one. A body may also be given as fields (addField): an object sent as JSON or as form
 * fields (setParamsType), or a file sent as multipart form data.
 */
public class ClientResource {
    private static final Map<String, String> GLOBAL_ARGUMENTS = new ConcurrentHashMap<String, String>();

    private String mUri;
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private ParamsType mParamsType = ParamsType.JSON;
    private Object mBody;
    private String mFileKey;
    private File mFile;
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

    /** Binds each entry as bindArgument does; null binds nothing. */
    public void bindArgument(Map<String, Object> arguments) {
        if (arguments != null) {
            for (Map.Entry<String, Object> argument : arguments.entrySet()) {
                bindArgument(argument.getKey(), argument.getValue());
            }
        }
    }

    public void setParamsType(ParamsType paramsType) {
        mParamsType = paramsType;
    }

    /** The request body: JSON text as it is, else an object sent as JSON or form fields, as the params type says. */
    public void addField(Object body) {
        mBody = body;
    }

    /** A file sent as multipart form data under that field name. */
    public void addField(String key, File file) {
        mFileKey = key;
        mFile = file;
    }

    public String get() throws ResourceException {
        return send("GET", null);
    }

    /** GETs and maps the JSON answer to the type. */
    public <T> T get(Class<T> type) throws ResourceException {
        return map(get(), type);
    }

    /** A header sent with each request of this resource. */
    public void setCustomRequestHead(String name, String value) {
        mHeaders.put(name, value);
    }

    /** A failed call is not repeated here: one attempt. */
    public void setRetryAttempts(int attempts) {
    }

    public void setRetryDelay(int delayMillis) {
    }

    public void setConnectionTimeout(int timeoutMillis) {
        mConnectionTimeout = timeoutMillis;
    }

    /** PATCHes the body given by addField and maps the answer. */
    public <T> T patch(Class<T> type) throws ResourceException {
        return map(sendFields("PATCH"), type);
    }

    private static <T> T map(String body, Class<T> type) throws ResourceException {
        return body == null || body.trim().isEmpty() ? null : ClientResourceUtils.stringToObj(body, type);
    }

    /** Sends the JSON body by POST. */
    public String post(String json) throws ResourceException {
        return send("POST", json);
    }

    /** A header that this request carries besides the usual ones. */
    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    /** POST of the object as JSON, the answer mapped to the type. */
    public <T> T post(Object body, Class<T> type) throws ResourceException {
        return ClientResourceUtils.stringToObj(post(ClientResourceUtils.objToString(body)), type);
    }

    /** Sends the JSON body by PUT. */
    public String put(String json) throws ResourceException {
        return send("PUT", json);
    }

    /**
     * Sends the JSON body by PATCH. The JDK's connection knows no PATCH, so it goes as a POST
     * naming PATCH in the header X-HTTP-Method-Override.
     */
    public String patch(String json) throws ResourceException {
        return send("PATCH", json);
    }

    public String delete() throws ResourceException {
        return send("DELETE", null);
    }

    /** Sends the added fields by POST. */
    public String post() throws ResourceException {
        return sendFields("POST");
    }

    /** Sends the added fields (none: no body) by POST, the answer mapped to the type. */
    public <T> T post(Class<T> type) throws ResourceException {
        String body = sendFields("POST");
        return body.isEmpty() ? null : ClientResourceUtils.stringToObj(body, type);
    }

    public <T> T put(Class<T> type) throws ResourceException {
        String body = sendFields("PUT");
        return body.isEmpty() ? null : ClientResourceUtils.stringToObj(body, type);
    }

    private String sendFields(String method) throws ResourceException {
        try {
            if (mFile != null) {
                String boundary = "----stand-in-" + System.nanoTime();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + mFileKey + "\"; filename=\""
                        + mFile.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                FileInputStream in = new FileInputStream(mFile);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                return send(method, out.toByteArray(), "multipart/form-data; boundary=" + boundary);
            }
            if (mBody == null) {
                return send(method, null, null);
            }
            if (mParamsType == ParamsType.FORM) {
                Map<?, ?> fields = FIELDS.convertValue(mBody, Map.class);
                StringBuilder form = new StringBuilder();
                for (Map.Entry<?, ?> field : fields.entrySet()) {
                    if (field.getValue() != null) {
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(field.getKey()), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
                    }
                }
                return send(method, form.toString().getBytes("UTF-8"), "application/x-www-form-urlencoded");
            }
            String json = mBody instanceof String ? (String) mBody : FIELDS.writeValueAsString(mBody);
            return send(method, json);
        } catch (IOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, method + " " + mUri + ": " + e, e);
        }
    }

    private static final ObjectMapper FIELDS = new ObjectMapper();

    private String send(String method, String json) throws ResourceException {
        try {
            return send(method, json == null ? null : json.getBytes("UTF-8"), "application/json; charset=utf-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String send(String method, byte[] requestBody, String contentType) throws ResourceException {
        // A *.example service address that a page or data source names points at service.base,
        // as the configured ones do.
        mUri = com.nd.smartcan.appfactory.Config.ConfigManager.rewrite(mUri);
        for (Map.Entry<String, String> argument : GLOBAL_ARGUMENTS.entrySet()) {
            mUri = mUri.replace("${" + argument.getKey() + "}", argument.getValue());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUri).openConnection();
            connection.setRequestMethod("PATCH".equals(method) ? "POST" : method);
            if ("PATCH".equals(method)) {
                connection.setRequestProperty("X-HTTP-Method-Override", method);
            }
            connection.setConnectTimeout(mConnectionTimeout);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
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
            if (requestBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(requestBody);
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);
            if (status >= 400) {
                ExtraErrorInfo info = errorInfo(body);
                throw new ResourceException(new Status(status), info, info != null && info.getMessage() != null
                        ? info.getMessage() : method + " " + mUri + ": " + status + " " + body, null);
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
            return new ExtraErrorInfo(json.optString("code", null), json.optString("message", null),
                    json.optString("request_id", null), json.optString("host_id", null), json.optString("server_time", null));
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
