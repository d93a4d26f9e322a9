package com.nd.smartcan.content.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Stand-in for the content-service SDK's dentry (a file entry): built with a name, scope and
 * folder path, it uploads a local file to the content service under an upload session
 * (CsManager.getUploadUrl; the session and path come from the owning service). The listener hears
 * of the start, then either the service's answer (the new dentry as JSON, which maps back to a
 * Dentry) or the failure, a DaoException carrying the service's error code; all on the caller's
 * thread.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Dentry {
    @JsonProperty("dentry_id")
    private UUID mDentryId;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("path")
    private String mPath;
    @JsonProperty("scope")
    private int mScope;

    public UUID getDentryId() {
        return mDentryId;
    }

    public void upload(String localPath, ExtendUploadData data, Context context, UUID session,
                       IDataProcessListener listener) {
        String url;
        try {
            url = CsManager.getUploadUrl() + "?session=" + session + "&path=" + URLEncoder.encode(mPath, "UTF-8")
                    + "&name=" + URLEncoder.encode(mName, "UTF-8") + "&scope=" + mScope
                    + "&expireDays=" + (data == null ? 0 : data.getExpireDays());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        listener.onNotifyBeginExecute(url, localPath, true);
        HttpURLConnection connection = null;
        try {
            File file = new File(localPath);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null) {
                connection.setRequestProperty("X-User-Id", String.valueOf(user.getUser().getUid()));
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    listener.onNotifyProgress(url, localPath, true, sent, file.length());
                }
            }
            int status = connection.getResponseCode();
            String body = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (status >= 400) {
                JSONObject error = new JSONObject(body);
                listener.onNotifyPostFail(url, localPath, true,
                        new DaoException(error.optString("code"), error.optString("message")));
            } else {
                listener.onNotifyPostExecute(url, localPath, true, body);
            }
        } catch (IOException | JSONException e) {
            listener.onNotifyPostFail(url, localPath, true, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toString("UTF-8");
    }

    public static class DentryBuilder {
        private final Dentry mDentry = new Dentry();

        public DentryBuilder setName(String name) {
            mDentry.mName = name;
            return this;
        }

        public DentryBuilder setScope(int scope) {
            mDentry.mScope = scope;
            return this;
        }

        public DentryBuilder setPath(String path) {
            mDentry.mPath = path;
            return this;
        }

        public Dentry build() {
            return mDentry;
        }
    }
}
