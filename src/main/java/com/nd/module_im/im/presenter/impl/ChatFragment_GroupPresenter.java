/*
 * Presenter for a group chat screen, adding group-specific behavior to the shared chat presenter.
 * When the view is attached it registers a group-change observer, and that observer,
 * initConversation and a background group fetch all set the same three fields: the department
 * flag, the recommended flag and the role ID. Those fields then decide which bottom menu items are
 * offered and, in sendMessage, whether a file may be posted. Receipt summaries, member loading and
 * upgrade-level requests run as RxJava subscriptions held in fields, and onDestroy cancels them
 * and removes the observer. A view must be attached first, because nearly every method reads
 * mView.
 */
package com.nd.module_im.im.presenter.impl;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.entityGroup.EntityGroup;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 聊天界面逻辑层
 */
public class ChatFragment_GroupPresenter extends ChatFragmentPresenter implements IChatFragment_GroupPresenter {

    /**
     * True when the group's tag is DEPARTMENT; enables most of the bottom menu items. It is
     * recomputed every time a group is loaded or changes.
     */
    boolean isDepartmentGroup = false;
    /**
     * True when the group's tag is RECOMMEND; its only effect here is to turn off calling.
     */
    boolean isRecommendGroup = false;
    /**
     * Role of the current user in this group, passed to the role lookup in sendMessage; it stays 0
     * until a group has been found.
     */
    int mRoleID;
    /**
     * Typed view, assigned in onViewAttached; it is null before then.
     */
    IChatFragment_GroupPresenter.IView mView;
    /**
     * Non-null only while an upgrade-level request is running; both completion and error reset it
     * to null.
     */
    Subscription mGetUpgradeLevelInfoSub;
    /**
     * Guards loadGroupMember: a new load starts only while this is null, and the load's end or
     * error resets it.
     */
    Subscription mLoadGroupMemberSub;

    /**
     * Held so that afterGetMessages does not start a second receipt query while one is still
     * active.
     */
    private Subscription mSummarySubscription;

    // 监听群组信息是否发生变化
    IGroupChangedObserver groupChangedObserver = new IGroupChangedObserver() {
        @Override
        public void onGroupNotify(long gid, GroupChangeReason reason) {
            // A notification is handled only when the gid is nonzero and the group is stored
            // locally.
            if (gid != 0) {
                Group group = _IMManager.instance.getMyGroups()
                        .getLocalGroupByGid(gid);
                if (group != null) {
                    // Only base-info change reasons carry a new name, and an empty name leaves the
                    // current title as it is.
                    if (reason instanceof ISDKGroupBaseInfoChangedReason) {
                        ISDKGroupBaseInfoChangedReason baseInfoReason = (ISDKGroupBaseInfoChangedReason) reason;
                        String groupNewName = baseInfoReason.getGroupNewName();
                        if (!TextUtils.isEmpty(groupNewName)) {
                            mView.setGroupName(groupNewName);
                        }
                    }
                    // The flags and role are recomputed on every handled notification, whatever
                    // the reason.
                    isDepartmentGroup = GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT;
                    isRecommendGroup = GroupTag.getTag(group.getTag()) == GroupTag.RECOMMEND;
                    mRoleID = group.getRoleID();
                }
            }

        }
    };

    public ChatFragment_GroupPresenter() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used when initConversation finds no local group: it resolves the group on an IO thread
     * behind a progress dialog. onNext ignores the group, so the only results are the flag and
     * role fields set on the worker thread and, when needed, mContactId.
     */
    private void getGroupFromServer(final String conversationId) {
        final ProgressDialog progressDialog = new ProgressDialog(mView.getHostActivity());
        // Not cancelable, so the dialog stays up until the subscriber closes it in onCompleted or
        // onError.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(mView.getHostActivity().getString(R.string.im_chat_wait_get_group));
        ActivityUtil.showProgressDialog(progressDialog, mView.getHostActivity());
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    // mContactId is filled in only when it is empty, taken from the conversation's
                    // entity group, which must be of GROUP type. Any other type throws and ends in
                    // onError.
                    if (TextUtils.isEmpty(mContactId) && !TextUtils.isEmpty(conversationId)) {
                        EntityGroup entityGroup = EntityGroupCom.getEntityGroup(conversationId);
                        if (entityGroup != null &&
                                entityGroup.getEntityGroupType() == EntityGroupType.GROUP.getValue()) {
                            mContactId = entityGroup.getGroupId();
                        } else {
                            throw new Exception("error entity");
                        }
                    }

                    // If mContactId is still empty here, parseLong throws and the error path
                    // closes the dialog.
                    long gid = Long.parseLong(mContactId);
                    // Calls getGroup, whereas other paths call getLocalGroupByGid. A null result
                    // leaves the flags unchanged.
                    Group group = _IMManager.instance.getMyGroups().getGroup(gid);
                    if (group != null ) {
                        isDepartmentGroup = GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT;
                        isRecommendGroup = GroupTag.getTag(group.getTag()) == GroupTag.RECOMMEND;
                        mRoleID = group.getRoleID();
                    }
                    subscriber.onNext(group);

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onCompleted() {
                        ActivityUtil.terminateProgressDialog(progressDialog, mView.getHostActivity());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ActivityUtil.terminateProgressDialog(progressDialog, mView.getHostActivity());
                    }

                    @Override
                    public void onNext(Group group) {

                    }
                });

    }


    /**
     * Writes each message's unread count into its "receipt" extra value, matching summaries to
     * messages by msgId. For example, a summary with msgId 42 and unreadCount 3 sets receipt "3"
     * on message 42. The loop runs over a copy of sdpMessages, so changes to the shared list
     * during the loop do not affect it.
     */
    final void setMessageReadExt(List<GroupReceiptSummary> datas, List<ISDPMessage> sdpMessages) {
        if (datas != null && datas.size() > 0) {
            List<ISDPMessage> iterator = new ArrayList<>(sdpMessages);
            for (ISDPMessage message : iterator) {
                for (int i = 0; i < datas.size(); i++) {
                    GroupReceiptSummary summary = datas.get(i);
                    if (message.getMsgId() == summary.msgId) {
                        // Messages whose At header has no uids skip this summary, and their
                        // receipt value is left untouched.
                        if ( message.getHeader(MessageHeader_At.class).getAtUids() == null )
                            continue;
                        // The old value is removed first so that the new count replaces it instead
                        // of being added alongside it.
                        message.removeExtraValue("receipt", false);
                        message.addExtValue("receipt", String.valueOf(summary.unreadCount), false);
                    }
                }
            }

        }
    }

    @Override
    public void addGroupZoneMenuItem(Menu menu) {
        // The space URL is built from mContactId, and the menu item is added only when AppFactory
        // accepts that URL as a page.
        final String url = CompPage_GroupDetail.getGroupSpaceUrl(mContactId);
        PageUri uri = new PageUri(url);
        if (AppFactory.instance().isValidPageUrl(uri)) {
            MenuItem item = menu.add(0, 0, 0, R.string.im_chat_group_zone);
            // A skinned icon is used when one is found; otherwise the built-in drawable is used.
            Drawable drawable = PartialSkinUtils.getDrawable(mView.getHostActivity(), R.drawable.general_top_icon_group);
            if (drawable != null) {
                item.setIcon(drawable);
            } else {
                item.setIcon(R.drawable.general_top_icon_group);
            }
            item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    AppFactory.instance().goPage(mView.getHostActivity(), url);
                    // Returning false leaves the click unconsumed, so the host's normal menu
                    // handling still runs after the page opens.
                    return false;
                }
            });
        }
    }


    @Override
    public void afterGetMessages() {
        super.afterGetMessages();
        // A receipt query starts only when a conversation exists and no earlier query is still
        // active.
        if (mConversation != null
                && (mSummarySubscription == null || mSummarySubscription.isUnsubscribed())) {
            mSummarySubscription = ((IConversation_GRP) mConversation).getConvMsgReceiptSummary(mSdpMessages)
                    .flatMap(new Func1<List<GroupReceiptSummary>, Observable<List<GroupReceiptSummary>>>() {
                        @Override
                        public Observable<List<GroupReceiptSummary>> call(List<GroupReceiptSummary> summaryList) {
                            // Every summary's memberCount is set to UNKNOWN before the list moves
                            // on.
                            for (GroupReceiptSummary summary : summaryList) {
                                summary.memberCount = GroupReceiptSummary.UNKNOWN;
                            }

                            return Observable.just(summaryList);
                        }
                    })
                    .map(new Func1<List<GroupReceiptSummary>, List<GroupReceiptSummary>>() {
                        @Override
                        public List<GroupReceiptSummary> call(List<GroupReceiptSummary> summaryList) {
                            // A null list is passed on unchanged, and an empty list skips the
                            // write-back.
                            if (summaryList == null) {
                                return null;
                            }

                            if (summaryList.size() == 0) {
                                return summaryList;
                            }

                            // Runs before the switch to the main thread, so the message extras are
                            // updated off the UI thread and only the refresh runs on it.
                            setMessageReadExt(summaryList, mSdpMessages);
                            return summaryList;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<List<GroupReceiptSummary>>() {
                        @Override
                        public void call(List<GroupReceiptSummary> data) {
                            // The list is refreshed only when at least one summary came back.
                            if (data.size() > 0) {
                                mView.refreshListViewWithScroll();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public void afterInitConversation() {
        super.afterInitConversation();
        // The bottom functions are rebuilt first. A valid listener extra then hides the whole
        // bottom bar.
        mView.refreshBottomFunction(mConversation);
        IConversationExt_Listener listener = mConversation.getExtraInfo(IConversationExt_Listener.class);
        if (listener != null && listener.isValid()) {
            mView.getBottomView().setVisibility(View.GONE);
        }

        // The @-me tip is initialized with the conversation's @ messages, or with null when the
        // conversation has no @ extra.
        IConversationExt_At atInfo = mConversation.getExtraInfo(IConversationExt_At.class);
        if (atInfo != null) {
            mView.initTipOperator(atInfo.getAtMsgList());
        } else {
            mView.initTipOperator(null);
        }

        // The chat name is fetched only when it is not already known.
        if (TextUtils.isEmpty(toChatUsername)) {
            getChatName();
        }
    }

    @Override
    public void doRecallMessage(ISDPMessage message) {
        super.doRecallMessage(message);
        // Only the group chat's @ tip operator keeps an @-me list, so other operators are skipped.
        if (mView.getTipOperator() != null && mView.getTipOperator() instanceof ChatFragment_Group.AtTipOperator) {
            ArrayList<AtMeInfo> list = ((ChatFragment_Group.AtTipOperator) mView.getTipOperator()).getAtMsgList();
            if (list != null) {
                // A probe with the recalled message's id and sender is built. list.remove finds
                // the match through AtMeInfo's equals, and the tip text is then redrawn from the
                // shortened list.
                AtMeInfo info = new AtMeInfo();
                info.setMessageId(message.getMsgId());
                info.setSenderUid(message.getSender());
                list.remove(info);
                ((ChatFragment_Group.AtTipOperator) mView.getTipOperator()).setTvTip(list);
            }
        }
    }

    @Override
    public void doReceiveMessage(List<IChatFragmentPresenter.MessageOperation> operations) {
        // After the shared handling, a receipt summary is requested for each received message.
        super.doReceiveMessage(operations);
        for (IChatFragmentPresenter.MessageOperation opt : operations) {
            ((IConversation_GRP) mConversation).queryMessageReceiptSummary(opt.message);
        }
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        // Each method reads the flags when it is called, not when the factory is created, so later
        // changes from the observer or the server fetch show up in the bottom menu.
        return new IChatBottomFactory() {

            @Override
            public void initFactory(Fragment fragment) {
            }


            @Override
            public boolean isAllowJobFind() {
                return isDepartmentGroup;
            }

            @Override
            public boolean isAllowCheckIn() {
                return isDepartmentGroup;
            }

            @Override
            public boolean isAllowApproval() {
                return isDepartmentGroup;
            }

            @Override
            public boolean isAllowBackStage() {
                return isDepartmentGroup;
            }

            @Override
            public boolean isAllowSchedule() {
                return isDepartmentGroup;
            }

            @Override
            public boolean isAllowCalling() {
                return !isRecommendGroup;  // 到达的群组是推荐群组时, 不允许语音聊天
            }

            @Override
            public boolean isAllowBlackBoard() {
                return isDepartmentGroup;
            }

        };
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.GROUP;
    }

    /**
     * Cancels any earlier request, reads the local group for mContactId, asks that group for its
     * upgrade level info and pairs the two. The view is told only when the info is non-null.
     */
    @Override
    public void getUpgradeLevelInfo() {
        if (mGetUpgradeLevelInfoSub != null) {
            mGetUpgradeLevelInfoSub.unsubscribe();
        }

        mGetUpgradeLevelInfoSub = Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                // A missing local group makes the flatMap step fail, and onError then only clears
                // the field.
                subscriber.onNext(_IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(mContactId)));
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Group, Observable<Pair<Group, GroupLevelInfo>>>() {
            @Override
            public Observable<Pair<Group, GroupLevelInfo>> call(final Group group) {
                return group.getUpgradeLevelInfo().map(new Func1<GroupLevelInfo, Pair<Group, GroupLevelInfo>>() {
                    @Override
                    public Pair<Group, GroupLevelInfo> call(GroupLevelInfo groupLevelInfo) {
                        return Pair.create(group, groupLevelInfo);
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Group, GroupLevelInfo>>() {
                    @Override
                    public void onCompleted() {
                        mGetUpgradeLevelInfoSub = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mGetUpgradeLevelInfoSub = null;
                    }

                    @Override
                    public void onNext(Pair<Group, GroupLevelInfo> pair) {
                        if (pair.second != null) {
                            mView.onGroupLevelChange(pair.first, pair.second);
                        }
                    }
                });
    }

    @Override
    public void gotoDetail() {
        // Records an analytics event before opening the group settings screen for this gid.
        EventAspect.triggerEvent("IM_group_talk_news", "\u7fa4\u7ec4\u8bbe\u7f6e");
        GroupSettingActivity.start(mView.getHostActivity(), Long.parseLong(mContactId));
    }


    /**
     * Resolves the group from mContactId when it is set, otherwise from the conversation ID, which
     * also fills in mContactId from the gid. For example, with mContactId "1001" and no
     * conversation stored under conversationId, the conversation is looked up as ("1001", GROUP).
     */
    @Override
    public void initConversation(String conversationId) {
        Group group = null;
        if (!TextUtils.isEmpty(mContactId)) {
            long gid = Long.parseLong(mContactId);
            group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        } else if (!TextUtils.isEmpty(conversationId)) {
            group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);
            if (group != null) {
                mContactId = group.getGid() + "";
            }
        }

        mConversation = _IMManager.instance.getConversation(conversationId);
        if (mConversation == null && !TextUtils.isEmpty(mContactId)) {
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.GROUP);
        }
        // Without a conversation only a toast is shown, and afterInitConversation is skipped.
        if (mConversation == null) {
            ToastUtils.display(mView.getHostActivity(), "init group conversation failed");
        } else {
            if (group != null) {
                isDepartmentGroup = GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT;
                isRecommendGroup = GroupTag.getTag(group.getTag()) == GroupTag.RECOMMEND;
                mRoleID = group.getRoleID();
            } else {
                // 本地无该群组基础信息时, 需从服务器获取
                getGroupFromServer(conversationId);
            }
            afterInitConversation();
        }
    }

    @Override
    public boolean isValidUploadPath(String path) {
        // Rejects a path that is already registered with this conversation's upload manager and
        // shows a toast naming the file.
        if (UploadManagerFactory.INSTANCE.getUploadManager(mConversation.getConversationId()).getUploadInfo(path) != null) {
            File file = new File(path);
            ToastUtils.display(mView.getHostActivity(), mView.getHostActivity().getString(R.string.im_chat_canot_upload_same_filename, file.getName()));
            return false;
        }

        return true;
    }

    @Override
    public void loadGroupMember() {
        // Does nothing while an earlier load is still active.
        if (mLoadGroupMemberSub == null) {
            mLoadGroupMemberSub = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        long gid = Long.parseLong(mContactId);
                        // The local copy is tried first, then getGroup. Members are refreshed only
                        // when the network is available.
                        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                        if (group == null) {
                            group = _IMManager.instance.getMyGroups().getGroup(gid);
                        }

                        if (group != null) {
                            if (NetWorkUtils.isNetworkAvaiable(mView.getHostActivity())) {
                                _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                            }
                        }
                        // Ends the load without a group too, so a later call may load again.
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            mLoadGroupMemberSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoadGroupMemberSub = null;
                        }

                        @Override
                        public void onNext(Object comp) {

                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the three subscriptions held in fields. The observer is removed to balance its
        // registration in onViewAttached.
        if (mSummarySubscription != null) {
            mSummarySubscription.unsubscribe();
        }

        if (mLoadGroupMemberSub != null) {
            mLoadGroupMemberSub.unsubscribe();
        }

        if (mGetUpgradeLevelInfoSub != null) {
            mGetUpgradeLevelInfoSub.unsubscribe();
        }

        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedObserver);
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // Fails when the view is not the group view type. mView is assigned before the observer is
        // registered, so observer callbacks always find a view.
        ParamUtils.checkInstanceOf(view, IChatFragment_GroupPresenter.IView.class, "ChatFragment_GroupPresenter should bind IChatFragment_GroupPresenter.IView.");
        mView = (IChatFragment_GroupPresenter.IView) view;
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedObserver);
    }

    @Override
    public boolean specialProcess(ISDPMessage sdpMessage) {
        // 处理群控制消息
        if (sdpMessage instanceof IControlMessage) {
            return true;
        }
        return false;
    }

    @Override
    public void sendMessage(final ISDPMessage message) {

        // Looks up the current user's role for this group before sending, so every message waits
        // for this lookup and is then sent on the main thread.
        GroupRoleManager.INSTANCE.getRoleByIdObservable(IMSDKGlobalVariable.getContext(), mContactId, mRoleID).subscribeOn(Schedulers
                .io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RoleInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Without a role, non-file messages are still sent and file messages show the toast.
                        onNext(null);
                    }

                    @Override
                    public void onNext(RoleInfo roleInfo) {
                        // Read as (role present and allowed to upload) or no message or not a file
                        // message. For example, a text message is always sent, while a file
                        // message with a role that disallows uploads shows the toast instead.
                        if (roleInfo != null && roleInfo.isAllowUploadGroupFile() || message == null || !(message instanceof IFileMessage)) {
                            ChatFragment_GroupPresenter.super.sendMessage(message);
                        } else {
                            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_not_up_file);
                        }
                    }
                });
    }

    @Override
    public void setGetNameSubNull() {
        // Clears the inherited name subscription field.
        mGetNameSub = null;
    }

    @Override
    public void showForbiddenString() {
        // Shows a short toast with the forbidden-group text.
        Toast.makeText(mView.getHostActivity(), mView.getHostActivity().getString(R.string.im_chat_forbidden_group), Toast.LENGTH_SHORT).show();
    }
}
