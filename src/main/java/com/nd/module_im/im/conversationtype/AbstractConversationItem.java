/*
 * Serves as the base for conversation list items. Name, avatar, URI, preview, unread count and the
 * hidden and enabled flags get fixed defaults that subclasses can override. Subclasses supply only
 * getConversations(), a stream of conversation lists. observeStatus, getMessages and loadItems
 * each filter that stream and map it through helper functions. observeItems joins the draft-based
 * display map from loadItems with a summary of the latest message, and caches the joined stream in
 * sharedResult.
 */
package com.nd.module_im.im.conversationtype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.nd.module_im.im.adapter.ViewTypes;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.summary.MessageSourceRegistry;
import com.nd.module_im.im.summary.MessageSummarySource;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

public abstract class AbstractConversationItem implements ConversationItem {
    /**
     * Built on the first observeItems call and reused by later calls, so the context and emotion
     * type from that first call stay in effect; replay(1) hands the latest map to each new
     * subscriber.
     */
    protected ConnectableObservable<ArrayMap<String, Object>> sharedResult;
    protected IConversation conversation;
    protected boolean top;

    public AbstractConversationItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The cast means an argument that is not a ConversationItem throws ClassCastException.
        return compareByWeight((ConversationItem) o);
    }

    /**
     * Orders by descending getSortWeight, so the heavier item comes first: weights 5 against 3
     * give -1, 3 against 5 give 1, and equal weights give 0.
     */
    public int compareByWeight(@NonNull ConversationItem another) {
        return getSortWeight() > another.getSortWeight() ? -1 : (getSortWeight() == another
                .getSortWeight() ? 0 : 1);
    }

    @NonNull
    @Override
    public IConversation getConversation() {
        return conversation;
    }

    @NonNull
    @Override
    public String getUri() {
        return "";
    }

    @NonNull
    @Override
    public String getPreviewText() {
        return "";
    }

    @Override
    public Observable<Pair<String, String>> getNameAndAvatar() {
        return Observable.just(new Pair<String, String>("", ""));
    }

    @Override
    public boolean isTop() {
        return top;
    }

    @Override
    public Observable<Boolean> getHiddenFlag() {
        return Observable.just(false);
    }

    /**
     * 获取会话的未读数
     * 默认返回0,子类可override
     *
     * @return int
     */
    @NonNull
    @Override
    public Observable<Integer> getUnreadCount() {
        return Observable.just(0);
    }

    @Override
    public Observable<Boolean> getEnabledFlag(Context context, int color) {
        return Observable.just(false);
    }

    @Override
    public int getViewType() {
        // Without an override, every item uses the single-chat view type.
        return ViewTypes.CONVERSATION_FRAGMENT_SINGLE_CAHT;
    }

    @Override
    public Class<? extends ChatFragment> getFragmentClass() {
        // Null when a subclass names no chat fragment class, so callers have to handle null.
        return null;
    }

    @NonNull
    @Override
    public Observable<Boolean> observeStatus() {
        // Keeps lists that pass StatusConversationCheck and switches to the status stream that
        // ConversationStatusMapper builds for each, dropping the previous stream.
        // StatusUpdateAction runs on every emitted flag.
        return getConversations()
                .filter(new StatusConversationCheck(this))
                .switchMap(new ConversationStatusMapper(this))
                .doOnNext(new StatusUpdateAction(this));
    }

    protected Observable<List<IConversation>> observeConversations() {
        Observable<List<IConversation>> source = _IMManager.instance.getObservableConversations();
        // The first list passes straight through so the display fills at once. Later lists are
        // debounced by 500 ms, so a burst yields only its last list after 500 quiet ms. first()
        // and skip(1) each subscribe to source on their own.
        return source.first().mergeWith(source.skip(1).debounce(500L, TimeUnit.MILLISECONDS));
    }

    /**
     * 获取当前会话项目对应的消息序列
     *
     * @return 消息序列
     */
    @NonNull
    public Observable<ISDPMessage> getMessages() {
        // Lists that pass MessageConversationCheck are each reduced to one message by
        // LatestMessageSelector.
        return getConversations()
                .filter(new MessageConversationCheck(this))
                .map(new LatestMessageSelector(this));
    }

    public Observable<CharSequence> buildSummary(Context context, ISDPMessage message, int emotionType) {
        // The summary source is chosen per message from MessageSourceRegistry, and its text is
        // then passed through SummaryTextMapper.
        MessageSummarySource source = MessageSourceRegistry.INSTANCE.getSource(message);
        assert source != null;
        return source.getSummary(context, message, emotionType).map(new SummaryTextMapper(this));
    }

    final Observable<ArrayMap<String, Object>> buildDisplay(Context context, ISDPMessage message, int emotionType) {
        // combineLatest waits until both the message info and the summary have emitted, then emits
        // again whenever either changes. SummaryMapBuilder turns each pair into a display map.
        return Observable.combineLatest(MessageUtils.observeMessageInfo(message), buildSummary(context, message, emotionType),
                new SummaryMapBuilder(this, message));
    }

    /**
     * 获取指定会话的内容，为显示做准备
     *
     * @return 显示数据序列
     */
    public Observable<ArrayMap<String, Object>> loadItems(Context context, int emotionType) {
        // Each accepted list is cut down to its first conversation, paired with that
        // conversation's draft, and turned into a display map by DraftSummaryMapper.
        return getConversations().filter(new ConversationItemsCheck(this))
                .map(new FirstConversationSelector(this))
                .map(new ConversationDraftPairer(this))
                .map(new DraftSummaryMapper(this, context, emotionType));
    }

    @Override
    public Observable<ArrayMap<String, Object>> observeItems(Context context, int emotionType) {
        if (sharedResult == null) {
            // switchMap drops the summary stream of an older message once a newer one arrives.
            // SummaryMerger joins the newest draft map with the newest message summary, and the
            // work is subscribed on the io scheduler.
            sharedResult = Observable.combineLatest(loadItems(context, emotionType),
                    getMessages().switchMap(new MessageSummaryMapper(this, context, emotionType)), new SummaryMerger(
                            this, context))
                    .subscribeOn(Schedulers.io()).replay(1);
        }
        // connect is called on every call, not only the first; late subscribers still receive the
        // last map through replay(1).
        sharedResult.connect();
        return sharedResult;
    }

    /**
     * 获取对话框控制的会话序列
     *
     * @return 会话序列
     */
    protected abstract Observable<List<IConversation>> getConversations();
}
