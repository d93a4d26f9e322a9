package com.nd.smartcan.content.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
 * (CsManager.getUploadUrl; the session and path come from the owning service). The upload is
 * queued (a worker thread); the listener hears, on the main thread, of the start, then either the
 * service's answer (the new dentry as JSON, which maps back to a Dentry) or the failure, a
 * DaoException carrying the service's error code.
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

    /** Queues the upload: it runs on a worker thread and the listener hears on the main thread. */
    public void upload(final String localPath, final ExtendUploadData data, Context context, final UUID session,
                       final IDataProcessListener listener) {
        final String url;
        try {
            url = CsManager.getUploadUrl() + "?session=" + session + "&path=" + URLEncoder.encode(mPath, "UTF-8")
                    + "&name=" + URLEncoder.encode(mName, "UTF-8") + "&scope=" + mScope
                    + "&expireDays=" + (data == null ? 0 : data.getExpireDays());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNotifyBeginExecute(url, localPath, true);
                    }
                });
                final Object[] outcome = send(url, localPath);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (outcome[0] instanceof Exception) {
                            listener.onNotifyPostFail(url, localPath, true, (Exception) outcome[0]);
                        } else {
                            listener.onNotifyPostExecute(url, localPath, true, outcome[0]);
                        }
                    }
                });
            }
        }, "dentry-upload").start();
    }

    /** Sends the file: the service's answer, or the failure (a DaoException with its error code). */
    private static Object[] send(String url, String localPath) {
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
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            int status = connection.getResponseCode();
            String body = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (status >= 400) {
                JSONObject error = new JSONObject(body);
                return new Object[]{new DaoException(error.optString("code"), error.optString("message"))};
            }
            return new Object[]{body};
        } catch (IOException | JSONException e) {
            return new Object[]{e};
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
