/*
 * Uploads a photo file as <userId>.jpg, using an upload session and path cached in
 * SharedPreferences per user. With no network it shows a toast and sends a local broadcast with
 * upload_status false instead of uploading. Otherwise, when the cached session is empty, it
 * fetches session info from MeetOperatorImpl and stores both session and path. It then reads them
 * back for the upload.
 */
package com.nd.photomeet.ui.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.R;
import com.nd.photomeet.sdk.MeetOperatorImpl;
import com.nd.photomeet.sdk.entity.Session;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.utils.EvnUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.UUID;

public final class UploadPhotoUtil {

    private static final String TAG = "UploadPhotoUtil";

    private UploadPhotoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 上传拍照图片
     * @param context 上下文
     * @param url 图片路径
     * @param listener 文件上传监听器
     * @throws DaoException DaoException
     * @throws IllegalStateException IllegalStateException
     */
    public static void uploadPhoto(Context context, String url,
                            IDataProcessListener listener) throws DaoException, IllegalStateException {
        if (!EvnUtils.isNetworkAvailable(context)) {
            ToastUtil.getInstance().toast(context, R.string.photomeet_no_network);
            Intent intent = new Intent();
            intent.putExtra("upload_status", false);
            // Receivers registered for this action with LocalBroadcastManager learn that the
            // upload never started; this branch returns without throwing.
            intent.setAction("upload_status_receive_action");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            // 上传流程
            long uid = PhotoMeetComponent.getUserId();
            // The file name and preference keys come from the user id; for example, uid 123 gives
            // 123.jpg and the keys 123_photo_meet_session and 123_photo_meet_path.
            String fileName = String.valueOf(uid) + ".jpg";
            String sessionStr = PreferenceUtil.read(context,
                    uid + "_photo_meet_session", "");
            Log.d(TAG, "uploadPhoto uuid is " + sessionStr);
            // Only an empty session triggers a refetch; a stored session with an empty path is
            // used as is.
            if (TextUtils.isEmpty(sessionStr)) {
                MeetOperatorImpl operatorImpl = new MeetOperatorImpl();
                Session session = operatorImpl.getSessionInfo();
                PreferenceUtil.write(context, uid + "_photo_meet_session",
                        session.getSession());
                PreferenceUtil.write(context, uid + "_photo_meet_path",
                        session.getPath());
            }


            // Both values are read back from preferences, so a freshly fetched session goes
            // through the same path as a cached one.
            String path = PreferenceUtil.read(context,
                    uid + "_photo_meet_path", "");
            String session = PreferenceUtil.read(context,
                    uid + "_photo_meet_session", "");

            Dentry dentry = new Dentry.DentryBuilder().setName(fileName)
                    .setScope(1)
                    .setPath(path)
                    .build();
            ExtendUploadData data = new ExtendUploadData();
            data.setExpireDays(0);
            // UUID.fromString throws IllegalArgumentException if the stored session is not in UUID
            // form; url is the local file being uploaded, and listener is passed straight to the
            // upload.
            dentry.upload(url, data, context, UUID.fromString
                    (session), listener);
        }
    }
}
