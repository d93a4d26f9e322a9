/*
 * Fetches a user's display name on a shared background executor. The name is delivered through a
 * per-call Handler to a FetchNameCallback, together with the uid and a caller-chosen dataId. load
 * returns the uid as text at once, then queues the lookup. Each non-blank name reported from cache
 * or server is posted as MSG_NAME_FETCHED.
 */
package com.nd.android.u.tast.lottery.util;

import android.os.Handler;
import android.os.Message;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 姓名加载器
 */
public class UserNameLoader {
    private final static int MSG_NAME_FETCHED = 1101;

    private static UserNameLoader loaderInstance;

    private BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    /**
     * With an unbounded queue, the pool never grows past its single core thread. Lookups therefore
     * run one at a time, in submission order.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 5, 10, TimeUnit.SECONDS, queue);

    private UserNameLoader() {
    }

    /**
     * Lazily created under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized UserNameLoader get() {
        if (loaderInstance == null)
            loaderInstance = new UserNameLoader();
        return loaderInstance;
    }

    public String load(final long uid, final long dataId,
                       final FetchNameCallback nameCallback) {
        // A Handler created without a Looper binds to the calling thread's looper. So load must
        // run on a thread that has a looper, and afterFetchName then runs on that same thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_NAME_FETCHED) {
                    nameCallback.afterFetchName((String) msg.obj, uid, dataId);
                }
            }
        };
        // 需要加入队列中自动调用

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 请求回调
                try {
                    User.getUserInfo(uid, "nickname", false, new IDataRetrieveListener<User>() {

                        @Override
                        public void done() {
                        }

                        @Override
                        public Handler getCallBackLooperHandler() {
                            return null;
                        }

                        @Override
                        public void onCacheDataRetrieve(User user, boolean hasMoreData) {
                            // Blank names are dropped, so one load may call back zero, one or two
                            // times (from cache and from server).
                            if (user != null) {
                                String name = UserHelper.getUserDisplayName(user);
                                if (name == null || "".equals(name.trim())) {
                                    return;
                                }
                                handler.sendMessage(handler.obtainMessage(MSG_NAME_FETCHED, name));
                            }
                        }

                        @Override
                        public void onException(Exception exception) {
                            exception.printStackTrace();
                        }

                        @Override
                        public void onServerDataRetrieve(User user) {
                            if (user != null) {
                                String name = UserHelper.getUserDisplayName(user);
                                if (name == null || "".equals(name.trim())) {
                                    return;
                                }
                                handler.sendMessage(handler.obtainMessage(MSG_NAME_FETCHED, name));
                            }
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The uid text serves as an immediate placeholder, e.g. uid 42 returns "42".
        return Long.toString(uid);
    }

    public interface FetchNameCallback {

        void afterFetchName(String name, long uid, long dataId);
    }

}
