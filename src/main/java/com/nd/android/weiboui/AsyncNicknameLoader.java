/*
 * Sets a TextView to a user's nickname without blocking the main thread. It first tries a
 * synchronous lookup in the user store. On a miss it shows the uid as a placeholder while a pooled
 * background task fetches the user and posts the result to a main-thread Handler. The view's plain
 * tag holds the uid of the latest request, and the Handler drops any result whose uid no longer
 * matches it, so a reused view keeps the newest name. Every displayed name passes through
 * applyBusinessNickname, which appends a business nickname suffix when one exists.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 获取用户名(同步、异步两个接口)<br>
 * 非阻塞主线程<br>
 */
public class AsyncNicknameLoader {
    /**
     * Key under which the nickname from a background fetch is stored on the view; the uid itself
     * goes in the view's unkeyed tag.
     */
    public static final int nickTagId = R.id.async_name_loader_nick;

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * One thread more than the CPU count, e.g. 5 on a four-core device.
     */
    private static final int poolSize = cpuCount + 1;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "AsyncNicknameLoader:" + threadCounter.getAndIncrement());
        }
    };
    /**
     * With an unbounded queue, a ThreadPoolExecutor adds threads only up to the core size and
     * queues the rest, so at most poolSize fetches run at once. The keep-alive time applies only
     * to threads above the core size.
     */
    public static final Executor executor = new ThreadPoolExecutor(
            poolSize,                                       // corePoolSize
            Integer.MAX_VALUE,                              // maximumPoolSize
            10L,                                            // keepAliveTime
            TimeUnit.SECONDS,                               // unit
            new LinkedBlockingQueue<Runnable>(),            // workQueue 无界队列
            threadFactory                                   // threadFactory
    );

    private Context context;

    public static class PendingNickname {
        public TextView view;
        public long uid;
        public String nickname;

        public PendingNickname(TextView view, long uid, String nickname) {
            this.view = view;
            this.uid = uid;
            this.nickname = nickname;
        }
    }

    /**
     * Bound to the main looper so that view updates from background fetches run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj != null) {
                PendingNickname pendingNickname = (PendingNickname) msg.obj;
                String nickname = pendingNickname.nickname;
                long uid = pendingNickname.uid;
                // The tag was set by the latest loadNickname call. If the view was rebound to
                // another user meanwhile (tag 200 while this result is for 100), the result is
                // discarded instead of overwriting the newer name.
                long tagUid = (long) pendingNickname.view.getTag();
                if (uid == tagUid) {
                    pendingNickname.view.setTag(nickTagId, nickname);
                    applyBusinessNickname(tagUid, nickname, pendingNickname.view);
                } else {
                    LogUtil.i("AsyncNicknameLoader", "set nickname, but uid has changed, ignored!");
                }
            }
        }
    };

    private static class InstanceHolder {
        public static final AsyncNicknameLoader instance = new AsyncNicknameLoader();
    }

    /**
     * Built once, on the first getInstance call, through the holder class; the application context
     * is kept for resource lookups.
     */
    private AsyncNicknameLoader() {
        context = AppFactory.instance().getApplicationContext();
    }

    public static AsyncNicknameLoader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns null when the user store has no entry, which loadNickname treats as a miss. A found
     * user is also cached as a MicroblogUser together with the given name before its nickname is
     * returned.
     */
    private String getCachedNickname(long uid, String ifNotFound) {
        User user = UserDataProvider.getUser(uid);
        if (user == null) {
            return null;
        }

        cacheUser(ifNotFound, UserDataProvider.toMicroblogUser(user));
        return UserDataProvider.getNickname(user);
    }

    /**
     * Runs on a pool thread. When no user is found the decimal uid is returned, so the view keeps
     * showing the uid placeholder.
     */
    private String fetchNickname(long uid, boolean useCache, String ifNotFound) {
        MicroblogUser microblogUser = UserDataProvider.getMicroblogUser(uid, useCache);
        cacheUser(ifNotFound, microblogUser);

        if (microblogUser == null) {
            return String.valueOf(uid);
        } else {
            return microblogUser.getNickname();
        }
    }

    private void applyBusinessNickname(long uid, String nickname, TextView view) {
        String strUid = "" + uid;
        String result = BusinessNickNameHelper.getBusinessNickName(strUid);
        // Concatenated before the emptiness check, but used only when the business suffix is
        // non-empty.
        String resultContent = nickname + result;
        LogUtil.d("AsyncNicknameLoader", "uid的值为:" + uid + "业务昵称的值为:" + result);
        if (TextUtils.isEmpty(result)) {
            view.setText(nickname);
        } else {
            setSpannableNickname(resultContent, view);
        }
    }

    private void setSpannableNickname(String resultContent, TextView view) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
        // The spannable text is sized at 80% of the view's text size, e.g. 40 px becomes 32 px.
        int size = Math.round((view.getTextSize() * 0.8f));
        view.setText(BusinessNickNameHelper.getBusinessNickNameSpannableString(context, resultContent, width, size));
    }

    private void cacheUser(String ifNotFound, MicroblogUser microblogUser) {
        UserNicknameCache.put(ifNotFound, microblogUser);
    }

    /**
     * 给TextView设置用户名：先同步查缓存，没有时先显示uid，再异步获取
     *
     * @param uid      用户Id
     * @param view     要更新用户名的TextView
     * @param nickname 随用户信息一起缓存的名称
     */
    public void loadNickname(final long uid, final TextView view, final String nickname) {
        // Must happen before any result can arrive, so the Handler compares each fetched uid
        // against this newest request.
        view.setTag(uid);

        String cachedNickname = getCachedNickname(uid, nickname);       // 同步，获取缓存中的用户
        // An empty cached nickname counts as a miss and falls through to the background fetch.
        if (!TextUtils.isEmpty(cachedNickname)) {
            applyBusinessNickname(uid, cachedNickname, view);
            return;
        }

        // The uid stands in as the name until the fetch returns.
        applyBusinessNickname(uid, "" + uid, view);

        Runnable command = new Runnable() {
            @Override
            public void run() {
                // Passes false for useCache so the user is fetched fresh, since the cached lookup
                // has just missed.
                String userNickname = fetchNickname(uid, false, nickname);   // 异步
                PendingNickname pendingNickname = new PendingNickname(view, uid, userNickname);
                handler.obtainMessage(1, pendingNickname).sendToTarget();
            }
        };

        executor.execute(command);
    }
}
