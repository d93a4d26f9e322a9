package com.nd.android.im.chatroom_ui.presenter.hall;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads a hall category's rooms a page at a time for a hall tab, handing the results to its
 * callback on the main thread. It loads on until a page comes back empty, which ends the
 * callback's paging.
 */
public class ChatRoomPresenter {
    public static final int PAGE_SIZE = 6;

    private final ChatRoomPresenterCallback callback;
    private ChatRoomCategory category;
    private boolean hasMore = true;
    private Subscription subscription;

    public ChatRoomPresenter(ChatRoomPresenterCallback callback) {
        this.callback = callback;
    }

    public void loadChatRooms(ChatRoomCategory category) {
        this.category = category;
        load(0, true);
    }

    /** The next page after the rooms the callback holds; nothing while a load runs or when all came. */
    public void loadMoreChatRooms() {
        if (hasMore && (subscription == null || subscription.isUnsubscribed())) {
            load(callback.getItemCount(), false);
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    private void load(final int offset, final boolean first) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = Observable.fromCallable(new Callable<List<IChatRoom>>() {
            @Override
            public List<IChatRoom> call() throws Exception {
                return ChatRoomManager.INSTANCE.getChatRooms(category, offset, PAGE_SIZE);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IChatRoom>>() {
                    @Override
                    public void call(List<IChatRoom> rooms) {
                        hasMore = !rooms.isEmpty();
                        if (first) {
                            callback.onLoadSuccess(rooms);
                        } else {
                            callback.onLoadMoreSuccess(rooms);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (first) {
                            callback.onLoadError(throwable);
                        } else {
                            callback.onLoadMoreError(throwable);
                        }
                    }
                });
    }

    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /** Where the presenter's results go: the hall tab's list and paging state. */
    public interface ChatRoomPresenterCallback {
        int getItemCount();

        void onLoadError(Throwable throwable);

        void onLoadSuccess(List<IChatRoom> rooms);

        List<IChatRoom> getRooms();

        void onLoadMoreError(Throwable throwable);

        void onLoadMoreSuccess(List<IChatRoom> rooms);
    }
}
