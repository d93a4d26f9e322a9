/*
 * Keeps the chat's message list, mSdpMessages, which the view's adapter displays.
 * afterInitConversation fills it from getMessagesObservable on an io thread and delivers the
 * result on the main thread, then hands the list to the view and runs the afterGetMessage and
 * afterGetMessages hooks. Later changes (sent, received, deleted and recalled messages) arrive as
 * MessageOperation records through doReceiveMessage, which edits the same list and refreshes the
 * adapter. onViewAttached must run before any method that touches mChatView. This class never
 * assigns mConversation, so it must be set before getChatName, afterInitConversation or any send.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.SDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The chat screen's logic shared by all kinds of conversation: arguments, the conversation's
 * name and messages, sending (text and local files) and the message list's changes. Kinds of
 * conversation extend it (the group chat's presenter).
 */
public abstract class ChatFragmentPresenter implements IChatFragmentPresenter {
    /**
     * Read from the "contact_id" argument; null when there were no arguments.
     */
    protected String mContactId;
    protected IConversation mConversation;
    /**
     * The single list the adapter shows; it is final so the adapter's reference stays valid while
     * its contents are replaced.
     */
    protected final List<ISDPMessage> mSdpMessages = new ArrayList<>();
    protected String toChatUsername;
    /**
     * Non-null once the name has been fetched, which stops getChatName from subscribing again.
     */
    protected Subscription mGetNameSub;
    private IChatFragmentPresenter.IView mChatView;
    /**
     * Kept so onDestroy can stop the message stream.
     */
    private Subscription mMessagesSub;
    private int mUnreadMessageAmount;
    /**
     * Replaced wholesale by setMultiCheckList, not copied.
     */
    private List<ISDPMessage> mMultiCheckList = new ArrayList<>();

    @Override
    public void initArguments(Bundle bundle) {
        // A null bundle yields a null contact id instead of failing.
        mContactId = bundle == null ? null : bundle.getString("contact_id");
    }

    @Override
    public String getContactId() {
        return mContactId;
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    @Override
    public List<ISDPMessage> getSdpMessages() {
        return mSdpMessages;
    }

    @NonNull
    @Override
    public Observable<List<ISDPMessage>> getMessagesObservable(@NonNull IConversation conversation, ISDPMessage from) {
        // The base version returns the conversation's whole message stream and does not use from.
        return conversation.getMessages();
    }

    @Override
    public void doOnTopMenuItemClicked(IChatTopMenu chatTopMenuItem) {
    }

    @Override
    public CharSequence getChatNameString() {
        return toChatUsername;
    }

    @Override
    public int getEmotionType() {
        return 0;
    }

    @Override
    public void getChatName() {
        // Only the first call subscribes; later calls do nothing while mGetNameSub stays set.
        if (mGetNameSub == null) {
            // Observable.just takes the name at once and delivers it synchronously on the calling
            // thread, so the title is set before this method returns.
            mGetNameSub = Observable.just(mConversation.getName()).subscribe(new Action1<String>() {
                @Override
                public void call(String name) {
                    toChatUsername = name;
                    mChatView.getTvTitle().setText(name);
                }
            });
        }
    }

    /** Loads the conversation's messages into the list. */
    @Override
    public void afterInitConversation() {
        // Loading runs on an io thread, while the results arrive on the main thread because the
        // callback touches the adapter and views.
        mMessagesSub = getMessagesObservable(mConversation, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ISDPMessage>>() {
                    @Override
                    public void call(List<ISDPMessage> messages) {
                        // Each emission replaces the list's contents instead of appending, so a
                        // re-emitted history does not duplicate messages.
                        mSdpMessages.clear();
                        for (ISDPMessage message : messages) {
                            // Messages for which specialProcess returns true are left out of the
                            // displayed list.
                            if (!specialProcess(message)) {
                                mSdpMessages.add(message);
                            }
                        }
                        // The adapter is set up before the hooks, so afterGetMessages scrolls a
                        // list that already holds the data.
                        mChatView.initAdapter(mSdpMessages, mConversation);
                        afterGetMessage(mConversation, mSdpMessages);
                        afterGetMessages();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A loading failure only shows the error's message as a toast; the list
                        // keeps its previous contents.
                        ToastUtils.display(mChatView.getHostActivity(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void afterGetMessages() {
        // Scrolls to the last message: with 10 messages it goes to position 9, and with none to 0.
        mChatView.getRvMessages().scrollToPosition(Math.max(0, mSdpMessages.size() - 1));
    }

    @Override
    public void afterGetMessage(IConversation conversation, List<ISDPMessage> messageList) {
    }

    @Override
    public void checkConversation() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void doDeleteMessage(ISDPMessage message) {
        // Deleting and recalling go through doReceiveMessage, so they share its removal and
        // refresh path.
        doReceiveMessage(Collections.singletonList(new MessageOperation(message, MsgOperType.delete)));
    }

    @Override
    public void doRecallMessage(ISDPMessage message) {
        doReceiveMessage(Collections.singletonList(new MessageOperation(message, MsgOperType.recalled)));
    }

    /** Applies the changes to the list: new and sent messages are added, deleted and recalled ones go. */
    @Override
    public void doReceiveMessage(List<MessageOperation> opers) {
        for (MessageOperation oper : opers) {
            // New and sent messages are appended at the end, so the list keeps arrival order.
            if (oper.operation == MsgOperType.receive || oper.operation == MsgOperType.send) {
                mSdpMessages.add(oper.message);
            } else if (oper.operation == MsgOperType.delete || oper.operation == MsgOperType.recalled) {
                // The loop walks backwards so that removing index i never shifts an entry not yet
                // visited. For ids [a, b, a] and a removal of a, index 2 goes, index 1 stays and
                // index 0 goes.
                for (int i = mSdpMessages.size() - 1; i >= 0; i--) {
                    if (mSdpMessages.get(i).getMsgId() == oper.message.getMsgId()) {
                        mSdpMessages.remove(i);
                    }
                }
            }
        }
        // The adapter is refreshed once after all operations, not once per operation.
        mChatView.getAdapter().notifyDataSetChanged();
        mChatView.getRvMessages().scrollToPosition(Math.max(0, mSdpMessages.size() - 1));
    }

    @Override
    public int getUnreadMessageAmount() {
        return mUnreadMessageAmount;
    }

    @Override
    public void setUnreadMessageAmount(int num) {
        mUnreadMessageAmount = num;
    }

    @Override
    public void sendSelectedPictures(ArrayList<String> upLoadFiles, boolean origin) {
        // Each path is checked on its own, and invalid ones are skipped without notice; origin is
        // not used here.
        for (String path : upLoadFiles) {
            if (isValidUploadPath(path)) {
                sendMessage(SDPMessage.newFile(path));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Null if afterInitConversation never ran.
        if (mMessagesSub != null) {
            mMessagesSub.unsubscribe();
        }
    }

    @Override
    public void onViewAttached(IView view) {
        // Must be set before any loading, sending or refresh, since those all call back into
        // mChatView.
        mChatView = view;
    }

    @Override
    public void onViewDetached() {
    }

    @Override
    public Observable<ISDPMessage> getNeedEffectTextMessage() {
        // The base chat has no effect messages: the empty observable completes at once.
        return Observable.empty();
    }

    @Override
    public void clearEffectText() {
    }

    @Override
    public void updateEffectText(ISDPMessage message) {
    }

    @Override
    public void doOnGetMoreScrollStateChanged(int newState) {
    }

    @Override
    public List<ISDPMessage> getMultiCheckList() {
        return mMultiCheckList;
    }

    @Override
    public void setMultiCheckList(List<ISDPMessage> messageList) {
        mMultiCheckList = messageList;
    }

    @Override
    public void doOnMultiForwardClicked() {
    }

    @Override
    public void sendMessage(ISDPMessage message) {
        // Subclasses can override either this entry point or doSendMessage itself.
        doSendMessage(message);
    }

    /** Sends through the conversation; the sent message joins the list, a refusal shows its reason. */
    @Override
    public void doSendMessage(ISDPMessage message) {
        // The message joins the list only after the conversation confirms the send, as a send
        // operation on the main thread; on failure the list is unchanged and a toast shows the
        // reason.
        mConversation.sendMessage(message).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ISDPMessage>() {
                    @Override
                    public void call(ISDPMessage sent) {
                        doReceiveMessage(Collections.singletonList(new MessageOperation(sent, MsgOperType.send)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.display(mChatView.getHostActivity(), throwable.getMessage());
                    }
                });
    }

    /** A local file the user picked (its file address): sent when its path may be uploaded. */
    @Override
    public void doSendLocalFile(Intent data) {
        // Takes the path of the result's data Uri; data and its Uri must be non-null.
        String path = data.getData().getPath();
        if (isValidUploadPath(path)) {
            sendMessage(SDPMessage.newFile(path));
        }
    }

    @Override
    public void onCollectionResult(Intent data) {
    }

    @Override
    public void onSmallVideoResult(Intent data) {
    }

    @Override
    public void onNetDiskResult(Intent data) {
    }

    @Override
    public void onHandWriteResult(Intent data) {
    }
}
