/*
 * Gives screens asynchronous access to the flower service. Each public call wraps its service
 * request in a Call; run executes it on a shared thread pool and posts the result or DaoException
 * back to the main thread for the listener. send also records successful receivers in SENT_TO,
 * broadcasts a count refresh and tells FlowerListenerHub the outcome. getUserInfo goes through the
 * user cache instead of run.
 */
package com.nd.android.flower.business;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.flower.widget.FlowerCircleWidget;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.CacheDefine;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 花朵业务接口: calls the backpack service off the UI thread and answers on it. Item type 0 is
 * the service's default flower.
 */
public final class FlowerApi {
    /**
     * The item type passed to the service by every call except getReceiveFlowerCount, which takes
     * its own.
     */
    public static final int FLOWER_ITEM_TYPE = 0;

    /**
     * A cached pool starts threads as needed and reuses idle ones, so several calls run at once
     * and answers may come back in any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** Users the signed-in user gave flowers to while the app runs. */
    private static final Set<Long> SENT_TO = Collections.synchronizedSet(new HashSet<Long>());

    public interface FlowerCountListener {
        void onResult(int count, DaoException exception);
    }

    public interface MsgSetListener {
        void onResult(FlowerMsgSet msgSet, DaoException exception);
    }

    public interface UserInfoListener {
        void result(User user);
    }

    /** Told on the UI thread: the answer, or the failure. */
    public interface ResultListener<T> {
        void onResult(T result, DaoException exception);
    }

    /**
     * A service request that run calls on a pool thread; its DaoException is caught and delivered
     * rather than thrown.
     */
    private interface Call<T> {
        T call() throws DaoException;
    }

    private FlowerApi() {
    }

    public static void getReceiveFlowerCount(Context context, final int itemTypeId, final long uid,
            final FlowerCountListener listener) {
        run(new Call<Integer>() {
            @Override
            public Integer call() throws DaoException {
                return BackpackManager.getInstance().getFlowerService().getAmount(itemTypeId, uid);
            }
        }, new ResultListener<Integer>() {
            @Override
            public void onResult(Integer count, DaoException exception) {
                // A failure leaves no Integer, so the listener gets 0 along with the exception.
                listener.onResult(count == null ? 0 : count, exception);
            }
        });
    }

    /** The user's flower message; null when the user has set none. */
    public static void getFlowerMsgSet(Context context, final long uid, final MsgSetListener listener) {
        run(new Call<FlowerMsgSet>() {
            @Override
            public FlowerMsgSet call() throws DaoException {
                // Asks for item type 0 and converts the raw JSON with toMsgSet, so a user with no
                // message yields null without an exception.
                return toMsgSet(BackpackManager.getInstance().getFlowerService().getAskMessage(FLOWER_ITEM_TYPE, uid));
            }
        }, new ResultListener<FlowerMsgSet>() {
            @Override
            public void onResult(FlowerMsgSet msgSet, DaoException exception) {
                listener.onResult(msgSet, exception);
            }
        });
    }

    public static void getValidCount(final long targetUid, ResultListener<FlowerValidCountInfo> listener) {
        run(new Call<FlowerValidCountInfo>() {
            @Override
            public FlowerValidCountInfo call() throws DaoException {
                return BackpackManager.getInstance().getFlowerService().getFlowerValidCount(FLOWER_ITEM_TYPE, targetUid);
            }
        }, listener);
    }

    public static void getRecommendation(final int amount, ResultListener<SendTargetUsers> listener) {
        run(new Call<SendTargetUsers>() {
            @Override
            public SendTargetUsers call() throws DaoException {
                return BackpackManager.getInstance().getFlowerService().getRecommendationList(FLOWER_ITEM_TYPE, amount);
            }
        }, listener);
    }

    /**
     * Gives the user flowers with a note. Afterwards the flower listeners hear the result, and a
     * successful gift asks the user's flower circles to refresh their count.
     */
    public static void send(final Context context, final long uid, final int amount, final String addition,
            final ResultListener<FlowerSendResult> listener) {
        run(new Call<FlowerSendResult>() {
            @Override
            public FlowerSendResult call() throws DaoException {
                return BackpackManager.getInstance().getFlowerService()
                        .send2NoGami(FLOWER_ITEM_TYPE, uid, amount, addition, null);
            }
        }, new ResultListener<FlowerSendResult>() {
            @Override
            public void onResult(FlowerSendResult result, DaoException exception) {
                // Only a successful gift marks the receiver as sent to and asks flower circles to
                // refresh, passing the receiver in the uid extra.
                if (exception == null) {
                    SENT_TO.add(uid);
                    context.sendBroadcast(new Intent(FlowerCircleWidget.REFRESH_COUNT_ACTION).putExtra("uid", uid));
                }
                // The hub hears the given amount on success and -1 on failure, before the caller's
                // listener runs.
                FlowerListenerHub.getInstance().notifyResult(exception == null ? amount : -1, uid);
                listener.onResult(result, exception);
            }
        });
    }

    /** Whether the signed-in user gave this user flowers while the app runs. */
    public static boolean isFlowerSent(long uid) {
        // SENT_TO lives only in memory, so this returns false for every user after the process
        // restarts.
        return SENT_TO.contains(uid);
    }

    public static void getUserInfo(final long uid, final UserInfoListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Uses User.getUserInfo rather than run; a null user or an exception never reaches
                // the listener.
                User.getUserInfo(uid, "birthday", false, new CacheDefine.IDataRetrieveListener<User>() {
                    @Override
                    public void done() {
                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        return null;
                    }

                    @Override
                    public void onCacheDataRetrieve(User user, boolean hasMoreData) {
                        // Cached and server data are handled alike, so the listener may be called
                        // twice, first with the cached user and then with the server's.
                        onServerDataRetrieve(user);
                    }

                    @Override
                    public void onException(Exception exception) {
                    }

                    @Override
                    public void onServerDataRetrieve(final User user) {
                        if (user != null) {
                            // Switches delivery to the main thread here, matching the other
                            // listeners of this class.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.result(user);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /** {message, voice_message, duration}: a voice clip's dentry id wins over the text. */
    static FlowerMsgSet toMsgSet(String body) throws DaoException {
        try {
            JSONObject json = new JSONObject(body);
            // The "" defaults make a missing key count as empty.
            String voice = json.optString("voice_message", "");
            String text = json.optString("message", "");
            // Both empty means no message is set, which is reported as null rather than as an
            // empty set.
            if (TextUtils.isEmpty(voice) && TextUtils.isEmpty(text)) {
                return null;
            }
            FlowerMsgSet set = new FlowerMsgSet();
            // Voice wins. {"message":"hi","voice_message":"d1","duration":3000} gives msgType 1
            // with text "d1", while an empty voice_message gives msgType 0 with text "hi".
            set.setMsgType(TextUtils.isEmpty(voice) ? 0 : 1);
            set.setMsgText(TextUtils.isEmpty(voice) ? text : voice);
            set.setDuration(json.optLong("duration"));
            return set;
        } catch (JSONException e) {
            // Unparsable text surfaces as a DaoException carrying the raw body, like the service's
            // own failures.
            throw new DaoException("JSON_PARSE_ERROR", body);
        }
    }

    private static <T> void run(final Call<T> call, final ResultListener<T> answer) {
        // Created on the calling thread but bound to the main looper, so answers land on the UI
        // thread whichever thread made the call.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                DaoException failure = null;
                try {
                    result = call.call();
                } catch (DaoException e) {
                    // Only DaoException is caught, and result stays null on failure, so the
                    // listener then receives null with the exception.
                    failure = e;
                }
                // Final copies, because the posted Runnable must capture final values.
                final T value = result;
                final DaoException exception = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onResult(value, exception);
                    }
                });
            }
        });
    }
}
