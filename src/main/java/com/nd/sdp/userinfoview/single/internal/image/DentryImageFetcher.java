/*
 * Glide data fetcher that streams a DentryImage over OkHttp. loadData gets a session from
 * ICsSession, requests the image URL and keeps the body stream of a 200 response. On 401 or 403 it
 * closes that body, calls get(true) for a session and tries exactly once more. Failures while
 * executing the request are logged, not thrown, and loadData then returns null. cleanup closes the
 * kept stream, and cancel sets a flag that loadData checks when it starts and cancels the current
 * call.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DentryImageFetcher implements DataFetcher<InputStream> {

    private static final String TAG = "DentryImageFetcher";
    private final DentryImage mDentryImage;
    private Call mFetchStreamCall;
    private InputStream mInputStream;
    /**
     * Volatile because cancel and loadData may run on different threads.
     */
    private volatile boolean mCanceled;

    @Inject
    ICsSession mICsSession;
    @Inject
    ILog mILog;

    public DentryImageFetcher(DentryImage dentryImage) {
        mDentryImage = dentryImage;
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
    }

    private Call buildHttpCall(String url) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        return OkHttpManager.instance()
                .getClient()
                .newCall(request);
    }

    @Override
    public void cancel() {

        // The flag only stops a loadData that has not started yet; a fetch already running is
        // stopped by cancelling the call below.
        mCanceled = true;

        if (null != mFetchStreamCall) {

            // The call is cancelled on the io scheduler, and any error from that is logged.
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    mFetchStreamCall.cancel();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mILog.w(TAG, "mFetchStreamCall.cancel()", throwable);
                }
            });
        }
    }

    @Override
    public void cleanup() {

        // The field is cleared in finally, so a second cleanup does nothing.
        if (null != mInputStream) {

            try {
                mInputStream.close();
            } catch (IOException e) {
                mILog.w(TAG, EntLog.getMessage(e), e);
            } finally {
                mInputStream = null;
            }
        }
    }

    @Override
    public String getId() {
        // Glide tells images apart by this id, which follows DentryImage.getId and so ignores the
        // size.
        return mDentryImage.getId();
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {

        InputStream result = null;

        // A fetch cancelled before it began returns null without touching the network.
        if (mCanceled) {
            return result;
        }

        String session = mICsSession.get(false);
        mFetchStreamCall = buildHttpCall(mDentryImage.getUrl(session));

        try {
            Response response = mFetchStreamCall.execute();

            if (null == response) {
                return result;
            }

            if (response.code() == HttpURLConnection.HTTP_OK) {
                mInputStream = response.body().byteStream();
            } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                    || response.code() == HttpURLConnection.HTTP_FORBIDDEN) {

                // A 401 or 403 is treated as an expired session; the body is closed before the
                // retry so that it does not hold its connection.
                mILog.d(TAG, "session expired !!! response=" + response);

                try {
                    response.body().close();
                    session = mICsSession.get(true);
                    mFetchStreamCall = buildHttpCall(mDentryImage.getUrl(session));
                    response = mFetchStreamCall.execute();

                    if (null == response) {
                        return result;
                    }

                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        mInputStream = response.body().byteStream();
                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                            || response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                        // A second rejection leaves mInputStream null, so loadData returns null.
                        mILog.d(TAG, "refresh session failed !!! response=" + response);
                        response.body().close();
                    } else {
                        response.body().close();
                        throw new UIVException("unknown response !!! response=" + response);
                    }
                } catch (Exception e) {
                    // Any failure during the retry, including the UIVException thrown for an
                    // unexpected code, is caught here and not rethrown.
                    mILog.d(TAG, "refresh session failed !!! response=" + response);
                    mILog.w(TAG, EntLog.getMessage(e), e);
                }

            } else {
                response.body().close();
                // The outer catch logs this exception, so the result stays null.
                throw new UIVException("unknown response !!! response=" + response);
            }

        } catch (Exception e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
        }

        // Returning the field itself means cleanup later closes the same stream that Glide
        // received.
        result = mInputStream;
        return result;
    }
}
