package nd.sdp.android.im.sdk.im.conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.SDPMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Stand-in for the IM SDK's conversations (one or group), as the IM service gives them:
 * {conversation_id, contact_id, type, name, last_message, draft: {text, time}, up_time,
 * end_time, at: [{msg_id, sender}], listener}, times in ms. An extension is there when its
 * values are.
 */
public class Conversation implements IConversation_GRP, IConversationExt_Draft, IConversationExt_EndTime,
        IConversationExt_Up, IConversationExt_At, IConversationExt_Listener {
    private final String id;
    private final String contactId;
    private final EntityGroupType type;
    private final String name;
    private volatile ISDPMessage lastMessage;
    private final String draft;
    private final long draftTime;
    private final long upTime;
    private final long endTime;
    private final boolean listener;
    private final ArrayList<AtMeInfo> atList = new ArrayList<>();

    public Conversation(JSONObject json) throws JSONException {
        id = json.getString("conversation_id");
        contactId = json.getString("contact_id");
        type = EntityGroupType.getType(json.optInt("type"));
        name = json.optString("name");
        lastMessage = json.has("last_message") ? SDPMessage.fromJson(json.getJSONObject("last_message")) : null;
        JSONObject draftJson = json.optJSONObject("draft");
        draft = draftJson == null ? null : draftJson.getString("text");
        draftTime = draftJson == null ? 0 : draftJson.getLong("time");
        upTime = json.optLong("up_time");
        endTime = json.optLong("end_time");
        listener = json.optBoolean("listener");
        JSONArray at = json.optJSONArray("at");
        for (int i = 0; at != null && i < at.length(); i++) {
            AtMeInfo info = new AtMeInfo();
            info.setMessageId(at.getJSONObject(i).getLong("msg_id"));
            info.setSenderUid(at.getJSONObject(i).getString("sender"));
            atList.add(info);
        }
    }

    public String getConversationId() {
        return id;
    }

    public String getChatterURI() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public EntityGroupType getEntityGroupType() {
        return type;
    }

    /** The last message's time as the SDK keeps times: seconds shifted above bit 32. */
    public long getLastMsgTime() {
        ISDPMessage last = lastMessage;
        return last == null ? 0 : (last.getTime() / 1000) << 32;
    }

    public ISDPMessage getLastMessage() {
        return lastMessage;
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtraInfo(Class<T> type) {
        boolean has = type == IConversationExt_Draft.class ? draft != null
                : type == IConversationExt_EndTime.class ? endTime > 0
                : type == IConversationExt_Up.class ? upTime > 0
                : type == IConversationExt_At.class ? !atList.isEmpty()
                : type == IConversationExt_Listener.class && listener;
        return has ? (T) this : null;
    }

    public String getDraft() {
        return draft;
    }

    /** The draft's time as the SDK keeps times: seconds shifted above bit 32. */
    public long getDraftTime() {
        return (draftTime / 1000) << 32;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public ArrayList<AtMeInfo> getAtMsgList() {
        return atList;
    }

    public boolean isValid() {
        return listener;
    }

    private String path() {
        return _IMManager.instance.coreUrl() + "/conversations/" + id;
    }

    public Observable<List<ISDPMessage>> getMessages() {
        return Observable.fromCallable(new Callable<List<ISDPMessage>>() {
            @Override
            public List<ISDPMessage> call() throws Exception {
                JSONArray items = _IMManager.getJson(path() + "/messages").getJSONArray("items");
                List<ISDPMessage> messages = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    messages.add(SDPMessage.fromJson(items.getJSONObject(i)));
                }
                return messages;
            }
        });
    }

    public Observable<ISDPMessage> sendMessage(final ISDPMessage message) {
        return Observable.fromCallable(new Callable<ISDPMessage>() {
            @Override
            public ISDPMessage call() throws Exception {
                String file = message instanceof IFileMessage ? ((IFileMessage) message).getPath() : null;
                if (file != null) {
                    UploadManagerFactory.INSTANCE.getUploadManager(id).begin(file);
                }
                try {
                    SDPMessage sent = SDPMessage.fromJson(_IMManager.postJson(path() + "/messages",
                            new JSONObject().put("type", file != null ? "file" : "text").put("content", message.getContent())));
                    lastMessage = sent;
                    _IMManager.instance.conversationChanged();
                    return sent;
                } finally {
                    if (file != null) {
                        UploadManagerFactory.INSTANCE.getUploadManager(id).end(file);
                    }
                }
            }
        });
    }

    public Observable<List<GroupReceiptSummary>> getConvMsgReceiptSummary(final List<ISDPMessage> messages) {
        return Observable.fromCallable(new Callable<List<GroupReceiptSummary>>() {
            @Override
            public List<GroupReceiptSummary> call() throws Exception {
                return receipts(messages);
            }
        });
    }

    public void queryMessageReceiptSummary(final ISDPMessage message) {
        getConvMsgReceiptSummary(java.util.Collections.singletonList(message)).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.functions.Action1<List<GroupReceiptSummary>>() {
                    @Override
                    public void call(List<GroupReceiptSummary> summaries) {
                        for (GroupReceiptSummary summary : summaries) {
                            message.addExtValue("receipt", String.valueOf(summary.unreadCount), false);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private List<GroupReceiptSummary> receipts(List<ISDPMessage> messages) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (ISDPMessage message : messages) {
            ids.append(ids.length() == 0 ? "" : ",").append(message.getMsgId());
        }
        JSONArray items = _IMManager.getJson(path() + "/receipts?msg_ids=" + ids).getJSONArray("items");
        List<GroupReceiptSummary> summaries = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            GroupReceiptSummary summary = new GroupReceiptSummary();
            summary.msgId = items.getJSONObject(i).getLong("msg_id");
            summary.unreadCount = items.getJSONObject(i).getInt("unread_count");
            summary.memberCount = items.getJSONObject(i).getInt("member_count");
            summaries.add(summary);
        }
        return summaries;
    }
}
