/*
 * Sets the contract between a chat screen and its presenter. The presenter sets up a conversation
 * from an id or an argument bundle, and loads, sends, deletes and recalls messages. It also
 * handles menu clicks, multi-select forwarding and activity results. The nested IView lets the
 * presenter reach the fragment's adapter, list, bottom bar, title and navigation. MessageOperation
 * and MsgOperType carry batches of message changes into doReceiveMessage.
 */
package com.nd.module_im.im.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.im.theme.ChatThemeType;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public interface IChatFragmentPresenter {
    /**
     * Sets up the presenter's conversation from an id string.
     */
    void initConversation(String strId);

    void initArguments(Bundle bundle);

    /**
     * Answers whether the file at filePath may be uploaded.
     */
    boolean isValidUploadPath(String filePath);

    /*** 获取联系人ID */
    String getContactId();

    /*** 获取聊天对话 */
    IConversation getConversation();

    /*** 获取消息列表. */
    List<ISDPMessage> getSdpMessages();

    /*** 注意,这里初始化获取到消息后,应该只管自己的获取到消息,不要触及其他逻辑 */
    @NonNull
    Observable<List<ISDPMessage>> getMessagesObservable(@NonNull IConversation conversation, ISDPMessage from);

    /*** 处理Top按钮 */
    void doOnTopMenuItemClicked(IChatTopMenu chatTopMenuItem);

    /*** 聊天对方的contactType */
    ContactCacheType getContactCacheType();

    /*** 获取聊天的显示名称 */
    CharSequence getChatNameString();

    /*** 获取表情类型（emotion type）*/
    int getEmotionType();

    /*** 显示禁言对话框 */
    void showForbiddenString();

    /*** 转至详情 */
    void gotoDetail();

    /*** 获取聊天对话名称,异步 */
    void getChatName();

    /*** 在chatFragment里initData之后的操作 */
    void afterInitConversation();

    /*** 在chatFragment里initData里getMessage获取完成之后的后续操作 */
    void afterGetMessages();

    /**
     * Receives the conversation together with the message list loaded for it.
     */
    void afterGetMessage(IConversation conversation, List<ISDPMessage> messageList);

    /*** 处理会话相关信息,如群,临时转讨论组等是否被删除 */
    void checkConversation();

    void onFinished();

    void doDeleteMessage(ISDPMessage message);

    void doRecallMessage(ISDPMessage message);


    /**
     * Handles a batch of changes in one call; each MessageOperation says which MsgOperType
     * happened to which message.
     */
    void doReceiveMessage(List<MessageOperation> opers);

    /**
     * Paired with setUnreadMessageAmount to read and replace the unread message count.
     */
    int getUnreadMessageAmount();

    void setUnreadMessageAmount(int num);

    boolean isSupportLift();


    /**
     * Takes the chosen picture paths together with an origin flag.
     */
    void sendSelectedPictures(ArrayList<String> upLoadFiles, boolean origin);

    IChatBottomFactory getBottomMenusFactory();


    void onDestroy();

    /**
     * Hands the presenter the IView it calls back into; onViewDetached is its counterpart.
     */
    void onViewAttached(IView view);

    void onViewDetached();

    /**
     * 显示正在输入提示语
     */
    Observable<ISDPMessage> getNeedEffectTextMessage();

    /**
     * clearEffectText and updateEffectText pair with getNeedEffectTextMessage, the stream of
     * messages whose effect text is shown.
     */
    void clearEffectText();

    void updateEffectText(ISDPMessage message);


    /**
     * Holds one message and the operation applied to it; both fields are public and can be
     * reassigned.
     */
    class MessageOperation {
        public ISDPMessage message;
        public MsgOperType operation;

        public MessageOperation(ISDPMessage msg, MsgOperType operation) {
            this.message = msg;
            this.operation = operation;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Declaration order sets each ordinal, from receive as 0 to recalled as 4, so reordering the
     * constants changes ordinal values.
     */
    enum MsgOperType {
        receive,
        status_change,
        delete,
        send,
        recalled;

        MsgOperType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Takes a RecyclerView scroll state constant such as SCROLL_STATE_IDLE.
     */
    void doOnGetMoreScrollStateChanged(int newState);

    /**
     * Reads and replaces the list of messages picked in multi-check mode.
     */
    List<ISDPMessage> getMultiCheckList();

    void setMultiCheckList(List<ISDPMessage> messageList);

    void doOnMultiForwardClicked();

    void sendMessage(ISDPMessage message);

    void doSendMessage(ISDPMessage message);

    boolean specialProcess(ISDPMessage message);

    /**
     * This and the next four methods each receive a result Intent for one attachment source: local
     * file, collection, small video, net disk and handwriting.
     */
    void doSendLocalFile(Intent data);

    void onCollectionResult(Intent data);

    void onSmallVideoResult(Intent data);

    void onNetDiskResult(Intent data);

    void onHandWriteResult(Intent data);

    /**
     * Fragment-side calls available to the presenter: list widgets and adapter, audio player
     * helper, bottom bar, title, tip operator and activity navigation.
     */
    interface IView {
        void initAdapter(List<ISDPMessage> messageList, IConversation mConversation);

        LinearLayoutManager getLayoutManager();

        void initMultiAudioPlayerHelper(List<ISDPMessage> messageList);

        /**
         * lift is overloaded, taking either a message or a PetalInfo, and each overload returns a
         * boolean.
         */
        boolean lift(ISDPMessage message);

        boolean lift(PetalInfo info);

        void liftWhenIn(List<ISDPMessage> messageList);

        View.OnClickListener getOnTextClick();

        void jumpActivity(Intent intent);

        /**
         * Starts an activity whose result comes back under the given request code.
         */
        void jumpActivityForResult(Intent intent, int code);

        void setBtnUnEnable();

        @DrawableRes
        int getGotoDetailIconRes();

        void resetNoDisturb();

        void refreshBottomFunction(IConversation conversation);

        List<IChatTopMenu> genTopMenus();

        void setMultiCheckOpenView();

        boolean cancelMultiCheckView();

        ChatFragment.TipOperator getTipOperator();

        SDPMessageAdapter getAdapter();

        FragmentActivity getHostActivity();

        ResizeRelativeLayout getRootView();

        boolean IsPause();

        void setEditValue(String str);

        void doCheckTip();

        Bundle getFragmentArguments();

        ChatBottomView getBottomView();

        ChatThemeType getChatThemeType();

        RecyclerView.OnScrollListener getOnGetMoreScrollListener();

        ChatPopNewMessage get_tv_new_message();

        RecyclerView getRvMessages();

        MultiAudioPlayerHelper getMultiAudioPlayerHelper();

        boolean checkShowPopMessage(int OnscrollStateChanged);

        TextView getTvTitle();
    }
}
