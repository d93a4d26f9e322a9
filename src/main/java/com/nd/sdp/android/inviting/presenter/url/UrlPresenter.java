/*
 * Resolves a share link into a server-provided URL on an IO thread. The result goes either to an
 * InvitingView or into the shared InvitingComponent.mPropertyMap. fetchServerUrl cuts off any text
 * before the first "http" and builds an Observable that calls ServerUrlDao only when subscribed.
 * loadUrl delivers to the view on the main thread and keeps the subscription so unsubscribe can
 * cancel it. setView must be called before loadUrl, because every observer callback dereferences
 * view. loadUrlToProperty is fire-and-forget: its subscription is not kept, and it stores a
 * non-empty result under the caller's key.
 */
package com.nd.sdp.android.inviting.presenter.url;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.inviting.InvitingComponent;
import com.nd.sdp.android.inviting.server.ServerUrlDao;
import com.nd.sdp.android.inviting.view.InvitingView;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class UrlPresenter {
    private InvitingView<String> view;

    /**
     * Starts as an empty subscription so unsubscribe before any load does nothing harmful; each
     * loadUrl replaces it, so only the latest view request can be cancelled.
     */
    private Subscription subscription = Subscriptions.empty();

    private Observable fetchServerUrl(String weburl, final String type) {
        final String url;
        // Drops any leading text, so "Join us http..." becomes the part from index 8 onward; text
        // without "http" is sent whole.
        int httpIndex = weburl.indexOf("http");
        if (httpIndex > -1) {
            url = weburl.substring(httpIndex);
        } else {
            url = weburl;
        }
        // Nothing runs until subscribe; the DAO call then happens on the io scheduler with the
        // trimmed url and type captured as finals.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    ServerUrlDao dao = new ServerUrlDao();
                    // Both checked exceptions from the DAO are passed to onError so the
                    // subscriber, not the io thread, handles them.
                    String shareUrl = dao.fetchServerUrl(type, url).getUrl();
                    subscriber.onNext(shareUrl);
                } catch (DaoException e) {
                    subscriber.onError(e);
                } catch (UnsupportedEncodingException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }


    private Observer<String> createObserver() {
        // onStart runs on the thread that calls loadUrl before the fetch starts, so the view shows
        // loading first; the remaining callbacks arrive on the main thread via observeOn.
        Observer<String> observer = new Subscriber<String>() {
            @Override
            public void onCompleted() {
                view.showLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                view.showLoading(false);
                view.showError(e);
            }

            @Override
            public void onNext(String s) {
                showUrl(s);
            }

            @Override
            public void onStart() {
                view.showLoading(true);
            }

            private void showUrl(String url) {
                view.showUrl(url);
            }
        };
        return observer;
    }

    /**
     * Only cancels the request started by the most recent loadUrl; requests from loadUrlToProperty
     * are never tracked and keep running.
     */
    public void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void setView(InvitingView<String> view) {
        this.view = view;
    }

    /**
     * A null or empty weburl only logs and returns, so the view gets no callback and the previous
     * subscription stays in place.
     */
    public void loadUrl(String weburl, String type) {
        if (TextUtils.isEmpty(weburl)) {
            Log.e("MainPresenter", "weburl is null");
            return;
        }
        // observeOn moves delivery to the main thread so the view can touch widgets; the
        // subscription is kept for unsubscribe.
        subscription = fetchServerUrl(weburl, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(createObserver());
    }

    /**
     * 获取服务地址并存到数据中。这里没有view，不需要管理subscription的生命周期。
     */
    public void loadUrlToProperty(String weburl, String type, final String propertyName) {
        if (TextUtils.isEmpty(weburl)) {
            Log.e("MainPresenter", "weburl is null");
            return;
        }
        // There is no observeOn here, so storeUrl runs on the io thread and writes the shared map
        // from there; errors are only printed.
        fetchServerUrl(weburl, type).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(String s) {
                storeUrl(s);
            }

            private void storeUrl(String url) {
                // Empty results are not stored, so a cached value is never overwritten with an
                // empty string.
                if (!TextUtils.isEmpty(url)) {
                    Log.d("ServerUrlResult:", url);
                    InvitingComponent.mPropertyMap.put(propertyName, url);
                }

            }
        });
    }
}
