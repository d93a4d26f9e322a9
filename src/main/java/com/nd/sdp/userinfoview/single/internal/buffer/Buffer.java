/*
 * Collects user-info lookups posted from any thread and sends them to the operator in groups.
 * postRequest wraps each lookup in an InfoKey and passes it as a message to a BufferHandler, which
 * runs on its own HandlerThread with a 20 ms delay and hands lists of keys to the receiver. The
 * receiver posts sendRequest. sendRequest records the keys as in flight, turns them into Request
 * objects and fetches each one on the io scheduler. On the main thread it hands the results to
 * both view managers, then clears the keys from the in-flight list.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import android.os.HandlerThread;
import android.os.Message;

import com.nd.ent.BufferHandler;
import com.nd.ent.EntLog;
import com.nd.ent.EntMainThreadUtil;
import com.nd.ent.ILog;
import com.nd.ent.IReceiver;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class Buffer implements IBuffer {

    private static final String TAG = "Buffer";
    private static final int DELAY_MILLIS = 20;

    @Inject
    IUIVSOperator mIUIVSOperator;
    @Inject
    IUserInfoViewManagerInternal mManagerInternal;
    @Inject
    IViewManagerG mIViewManagerG;
    @Inject
    ILog mILog;

    /**
     * Keys whose lookup has been sent but not finished. The list is not synchronized: sendRequest
     * adds to it and the subscriber callbacks, observed on the Android main thread, remove from
     * it, so sendRequest must run on that same thread.
     */
    private final List<InfoKey> mRequestingInfoKeys = new ArrayList<>();
    private final BufferHandler<InfoKey> mBufferHandler;

    private Buffer() {
        // The thread is started before getLooper, because getLooper returns no looper for a thread
        // that is not alive.
        final HandlerThread thread = new HandlerThread("UIV/Buffer");
        thread.start();
        mBufferHandler = new BufferHandler<>(thread.getLooper(), DELAY_MILLIS, new IReceiver<InfoKey>() {
            @Override
            public void receive(final List<InfoKey> elements) {
                // Moves each list off the handler thread before sendRequest touches
                // mRequestingInfoKeys.
                EntMainThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        sendRequest(elements);
                    }
                });
            }
        });

        // Injection runs last; the injected fields are first read by postRequest and sendRequest,
        // and neither can run before the constructor returns.
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
    }

    /**
     * Removes every in-flight key whose uid appears in uids, whatever its component or extras.
     * Example: keys for uids 5, 6 and 7 with uids {5, 7} leave only the key for 6. The cost is
     * keys times uids.
     */
    private void removeFromRequesting(final long[] uids) {
        mILog.d(TAG, "removeFromRequesting thread=" + Thread.currentThread().getName()
                + ", threadId=" + Thread.currentThread().getId()
                + ", uids=" + UIVSUtil.getUidString(uids));

        Iterator<InfoKey> infoKeyIterator = mRequestingInfoKeys.iterator();

        while (infoKeyIterator.hasNext()) {
            InfoKey infoKey = infoKeyIterator.next();

            long uid = infoKey.getUid();
            boolean contains = false;

            for (long target : uids) {
                if (target == uid) {
                    contains = true;
                    break;
                }
            }

            if (contains) {
                mILog.d(TAG, "removeFromRequesting uid=" + uid);
                // Removing through the iterator lets the loop keep walking the list.
                infoKeyIterator.remove();
            }
        }
    }

    private void sendRequest(final List<InfoKey> infoKeys) {
        mRequestingInfoKeys.addAll(infoKeys);

        final List<Request> requests = BufferUtil.infoKeys2requests(infoKeys);
        // The uid array covers the whole list of keys, not one request, so when any request from
        // this list ends, every key of the list is cleared.
        final long[] uids = new long[infoKeys.size()];

        for (int i = 0; i < infoKeys.size(); i++) {
            uids[i] = infoKeys.get(i).getUid();
        }

        for (final Request request : requests) {
            mILog.d(TAG, "send request"
                    + " cmp=" + request.mComponent
                    + ", uid=" + UIVSUtil.getUidString(request.mIds)
                    + ", ext=" + UIVSUtil.flat(request.mExtraParams));

            // Runs getItems on the io scheduler; a UIVException is logged and passed to onError.
            Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
                @Override
                public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                    try {
                        subscriber.onNext(mIUIVSOperator.getItems(request));
                    } catch (UIVException e) {
                        mILog.w(TAG, EntLog.getMessage(e), e);
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
            .map(new Func1<List<DBUserInfo>, List<List<DBUserInfo>>>() {
                @Override
                public List<List<DBUserInfo>> call(List<DBUserInfo> infos) {
                    // Util.sortAndQueue turns one result list into a list of lists, and onNext
                    // delivers each inner list separately.
                    return Util.sortAndQueue(infos);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<List<DBUserInfo>>>() {
                @Override
                public void onCompleted() {
                    removeFromRequesting(uids);
                }

                @Override
                public void onError(Throwable e) {
                    mILog.w(TAG, EntLog.getMessage(e), e);
                    removeFromRequesting(uids);
                }

                @Override
                public void onNext(List<List<DBUserInfo>> dbUserInfos) {
                    for (List<DBUserInfo> infos : dbUserInfos) {
                        // Each manager call has its own try block, so an exception in one stops
                        // neither the other call nor the remaining lists.
                        try {
                            mIViewManagerG.onInfos(infos, request.mExtraParams);
                        } catch (Exception e) {
                            mILog.w(TAG, "mIViewManagerG " + EntLog.getMessage(e), e);
                        }

                        try {
                            mManagerInternal.onInfos(infos, request.mExtraParams);
                        } catch (Exception e) {
                            mILog.w(TAG, "mManagerInternal " + EntLog.getMessage(e), e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only builds an InfoKey and enqueues it as msg.obj under the entbuffer_add_request id; the
     * fetch itself happens later, through the receiver.
     */
    @Override
    public void postRequest(String cmp, long uid, Map<String, String> extraParams, int compId) {
        mILog.d(TAG, "postRequest"
                + " cmp=" + cmp
                + ", uid=" + uid
                + ", ext=" + UIVSUtil.flat(extraParams));

        InfoKey infoKey = new InfoKey(cmp, uid, extraParams);
        Message msg = mBufferHandler.obtainMessage(com.nd.sdp.userinfoview.single.R.id.entbuffer_add_request);
        msg.obj = infoKey;
        mBufferHandler.sendMessage(msg);
    }

    @dagger.Module
    public static class Module {
        @Provides
        @Singleton
        IBuffer buffer() {
            return new Buffer();
        }
    }
}
