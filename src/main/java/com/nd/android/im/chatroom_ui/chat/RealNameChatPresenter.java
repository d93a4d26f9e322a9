/*
 * Runs each chat-room call (enter, fetch messages, send) on the io scheduler and hands its result
 * to the view on the main thread. Any failure goes to showError as the throwable's message.
 * Entering stores roomId, and the messages are fetched only after the room arrives. sendText reads
 * roomId, so enterRoom must be called first. All calls share one CompositeSubscription, and quit
 * clears it, which drops pending results.
 */
package com.nd.android.im.chatroom_ui.chat;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMessage;
import com.nd.smartcan.accountclient.UCManager;

import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The presenter of a real-name chat room, room and chat side at once: the user enters as
 * themselves (entity PERSON) and their messages carry their real name.
 */
public class RealNameChatPresenter implements IChatRoomPresenter {
    private final IChatRoomView view;
    private final ChatRoomType type;
    private final MessageEntity entity;
    /**
     * Holds every pending call so quit can cancel them together; clear() leaves it usable, so
     * later calls still register.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set by enterRoom and read later by loadMessages and sendText.
     */
    private String roomId;

    public RealNameChatPresenter(IChatRoomView view, ChatRoomType type, MessageEntity entity) {
        this.view = view;
        this.type = type;
        this.entity = entity;
    }

    @Override
    public void enterRoom(final String roomId) {
        this.roomId = roomId;
        run(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return ChatRoomManager.INSTANCE.enter(roomId);
            }
        }, new Action1<Object>() {
            @Override
            public void call(Object room) {
                view.onRoomEntered((IChatRoom) room);
                // Messages are fetched only after the enter succeeds, so a failed enter shows one
                // error and loads no messages.
                loadMessages();
            }
        });
    }

    private void loadMessages() {
        run(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return ChatRoomManager.INSTANCE.getMessages(roomId);
            }
        }, new Action1<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void call(Object messages) {
                view.showMessages((List<IChatRoomMessage>) messages);
            }
        });
    }

    @Override
    public void sendText(final String text) {
        // A real-name room shows the sender's own name.
        final String name = entity == MessageEntity.PERSON && type == ChatRoomType.REAL_NAME
                ? UCManager.getInstance().getCurrentUser().getUser().getNickName() : "";
        // The name is read on the calling thread before the call is queued, and it is empty for
        // any type or entity other than REAL_NAME with PERSON.
        run(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return ChatRoomManager.INSTANCE.send(roomId, name, text);
            }
        }, new Action1<Object>() {
            @Override
            public void call(Object message) {
                view.onMessageSent((IChatRoomMessage) message);
            }
        });
    }

    private void run(Callable<Object> call, Action1<Object> onResult) {
        // fromCallable runs the call only once subscribed; results and errors both come back on
        // the main thread, so the view's methods can touch widgets.
        subscriptions.add(Observable.fromCallable(call).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void quit() {
        subscriptions.clear();
    }
}
