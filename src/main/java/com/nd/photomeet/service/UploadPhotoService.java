/*
 * Uploads one local photo per received intent, then sets it as the current user's photo and
 * reports the result through local broadcasts and toasts. onHandleIntent stores the file path and
 * starts the upload, passing this service as the transfer listener. onNotifyPostExecute parses the
 * returned dentry and calls changePhoto on an IO thread. onNotifyPostFail either reports failure
 * or, for a session error, refreshes the session and uploads the stored path again. mUploadUrl,
 * mReUploadTimes and mSessionSubscription are shared across these callbacks, so a retry reuses the
 * latest path and is capped by MAX_REUPLOAD_TIMES.
 */
package com.nd.photomeet.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ent.EntMobclickAgentUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.R;
import com.nd.photomeet.sdk.MeetOperatorImpl;
import com.nd.photomeet.sdk.entity.Session;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.photomeet.ui.util.ToastUtil;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.photomeet.ui.util.UploadPhotoUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传照片服务
 */
public class UploadPhotoService extends IntentService implements IDataProcessListener{

    /**
     * onNotifyPostFail checks MAX_REUPLOAD_TIMES > mReUploadTimes, so with 2 at most two session
     * refreshes are started: counts 0 and 1 pass, and at 2 the failure is reported.
     */
    public static final int MAX_REUPLOAD_TIMES = 2;
    private static final String TAG = "UploadPhotoService";
    /**
     * Path of the file being uploaded, kept so refreshSessionAndReUploadPhoto can upload the same
     * file again.
     */
    private String mUploadUrl;
    /**
     * Counts session refreshes started by this service instance; nothing in this class resets it.
     */
    private int mReUploadTimes;
    /**
     * Non-null while a session refresh is in flight, so refreshSessionAndReUploadPhoto starts only
     * one at a time; it is cleared when that refresh completes or fails.
     */
    private Subscription mSessionSubscription;

    public UploadPhotoService() {
        super("UploadPhotoService");
    }

    public UploadPhotoService(String name) {
        super(name);
    }

    @Override
    public void onDestroy() {
        // Stops a pending session refresh so its result is not delivered to this destroyed
        // service.
        if(mSessionSubscription != null && !mSessionSubscription.isUnsubscribed()) {
            mSessionSubscription.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The "local_file_path" extra is the only input, and it is passed to UploadPhotoUtil
        // unchanged.
        mUploadUrl = intent.getStringExtra("local_file_path");
        uploadPhoto(mUploadUrl);
    }

    @Override
    public void onNotifyBeginExecute(String s, String s1, boolean b) {
        // App callback, when the task has been added to the queue
    }

    @Override
    public void onNotifyProgress(String s, String s1, boolean b, long l, long l1) {
        // App callback, when the task schedule change, upload and download are supported
    }

    @Override
    public void onNotifyPostExecute(String s, String s1, boolean b, Object o) {
        ObjectMapper mapper = new ObjectMapper();
        // Unknown fields in the upload response are ignored, so only the fields Dentry declares
        // are read.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try {
            // The result object's toString is read as the response JSON; if parsing throws an
            // IOException, only a log line is written and no broadcast or toast is sent.
            final Dentry dentryId = mapper.readValue(o.toString(), Dentry.class);

            //修改用户照片
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // Runs on an IO thread through subscribeOn; a DaoException becomes
                        // onError, which the subscriber below turns into the failure broadcast.
                        Object res = new MeetOperatorImpl().changePhoto(PhotoMeetComponent.getUserId(), dentryId.getDentryId().toString());
                        if(!subscriber.isUnsubscribed()) {
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage());
                        if(!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The photo was not changed: the same broadcast and toast as a failed
                            // upload.
                            Intent intent = new Intent();
                            intent.putExtra("upload_status", false);
                            intent.setAction("upload_status_receive_action");
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                            ToastUtil.getInstance().toast(UploadPhotoService.this, R.string.photomeet_upload_fail);
                        }

                        @Override
                        public void onNext(Object o) {
                            // Records an analytics event, then caches the new dentry id under a
                            // per-user key, for example "42_login_user_dentry_id" for user 42.
                            Map<String, String> map = new HashMap<>();
                            map.put("subEventId", "更换个人形象照");
                            EntMobclickAgentUtil.triggerEventValue(getApplicationContext(), "PMC_BuriedPoint_Upload_Photo", map);
                            PreferenceUtil.write(getApplicationContext(), PhotoMeetComponent.getUserId() + "_login_user_dentry_id", dentryId.getDentryId().toString());

                            ToastUtil.getInstance().toast(UploadPhotoService.this, R.string.photomeet_upload_success);

                            Intent intent = new Intent();
                            // Listeners on "upload_status_receive_action" get upload_status true
                            // plus the new dentry id; the failure paths send only upload_status
                            // false.
                            intent.putExtra("upload_status", true);
                            intent.putExtra("upload_dentry_id", dentryId.getDentryId().toString());
                            intent.setAction("upload_status_receive_action");
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        }
                    });
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onNotifyPostFail(String s, String s1, boolean b, Exception e) {
        // A null exception produces no log, broadcast or toast.
        if(e != null) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            //如果是session过期 则从新获取session 从新上传
            if(MAX_REUPLOAD_TIMES > mReUploadTimes) {
                if (e instanceof DaoException) {

                    ExtraErrorInfo extraErrorInfo = ((DaoException) e).getExtraErrorInfo();
                    if(extraErrorInfo != null) {
                        // Only a DaoException whose error code contains "SESSION" triggers a
                        // retry; returning here skips the failure broadcast and toast for this
                        // attempt.
                        if(extraErrorInfo.getCode().contains("SESSION")) {
                            refreshSessionAndReUploadPhoto();
                            return;
                        }
                    }
                }
            }

            // Reached when retries are used up, the exception is not a DaoException, or its code
            // lacks "SESSION"; listeners get upload_status false.
            Intent intent = new Intent();
            intent.putExtra("upload_status", false);
            intent.setAction("upload_status_receive_action");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

            ToastUtil.getInstance().toast(this, R.string.photomeet_upload_fail);
        }
    }

    /**
     * 从新刷新会话&从新上传照片
     */
    private void refreshSessionAndReUploadPhoto() {
        //从新获取session 从新上传
        if(mSessionSubscription == null) {
            // Counted when a refresh starts, not when it succeeds, so failed refreshes also use up
            // retries.
            mReUploadTimes++;
            mSessionSubscription = Observable.create(new Observable.OnSubscribe<Session>() {
                @Override
                public void call(Subscriber<? super Session> subscriber) {
                    try {
                        // getSessionInfo runs on an IO thread and its result is observed on the
                        // main thread.
                        Session result = new MeetOperatorImpl().getSessionInfo();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Session>() {
                        @Override
                        public void onCompleted() {
                            // Cleared on both completion and error, so a later session failure can
                            // start a new refresh.
                            mSessionSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {//弹出警告对话框

                            Intent intent = new Intent();
                            // A failed refresh sends an inform_status broadcast, whose value
                            // UiUtil.isInformDialogShow derives from the error, instead of an
                            // upload_status broadcast.
                            intent.putExtra("inform_status", UiUtil.isInformDialogShow(e));
                            intent.setAction("inform_status_receive_action");
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                            mSessionSubscription = null;
                        }

                        @Override
                        public void onNext(Session sessionInfo) {

                            // The new session and path are stored under uid-prefixed keys, for
                            // example "42_photo_meet_session" and "42_photo_meet_path" for uid 42,
                            // before the upload restarts.
                            long userId = sessionInfo.getUid();
                            //缓存session  path
                            PreferenceUtil.write(getApplicationContext(), userId + "_photo_meet_session", sessionInfo.getSession());
                            PreferenceUtil.write(getApplicationContext(), userId + "_photo_meet_path", sessionInfo.getPath());

                            // Uploads the stored path again with this service as listener, so the
                            // outcome comes back through onNotifyPostExecute or onNotifyPostFail
                            // and can trigger another refresh while retries remain.
                            uploadPhoto(mUploadUrl);
                        }
                    });
        }
    }

    /**
     * 上传照片
     * @param uploadUrl 上传照片的url
     */
    private void uploadPhoto(String uploadUrl) {
        try {
            // UploadPhotoUtil reports the transfer outcome through this listener; a DaoException
            // thrown directly by this call is handled below without a session retry.
            UploadPhotoUtil.uploadPhoto(getApplicationContext(), uploadUrl, this);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage());
            // Errors that UiUtil.isInformDialogShow accepts become an inform_status true
            // broadcast; other errors show their message as a toast, and an empty message shows
            // nothing.
            if(UiUtil.isInformDialogShow(e)) {
                Intent intent = new Intent();
                intent.putExtra("inform_status", true);
                intent.setAction("inform_status_receive_action");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            } else {
                String errorMsg = e.getMessage();
                if(!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.getInstance().toast(this, errorMsg);
                }
            }
        }
    }
}
