package nd.sdp.android.im.sdk;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Stand-in for the IM SDK's entry. The signed-in user's conversations come from the IM service
 * (ENTITY_GROUP_URL of the IM component: GET conversations) when first asked for, and are kept
 * here; every change (a message sent) gives the conversation stream a new list. The message
 * channel itself (a socket to the IM server) is not here: nothing arrives from others.
 */
public final class _IMManager {
    public static final _IMManager instance = new _IMManager();

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final BehaviorSubject<List<IConversation>> stream = BehaviorSubject.create();
    private final MyGroups groups = new MyGroups();
    private String loadedFor;

    private _IMManager() {
    }

    public static String property(String name) {
        return AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im").getProperty(name, "");
    }

    public String coreUrl() {
        return property("ENTITY_GROUP_URL");
    }

    public static JSONObject getJson(String url) throws Exception {
        return new JSONObject(new ClientResource(url).get());
    }

    public static JSONObject postJson(String url, JSONObject body) throws Exception {
        return new JSONObject(new ClientResource(url).post(body.toString()));
    }

    /** Loads the signed-in user's conversations once per user. */
    private synchronized void load() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        String uid = user == null ? null : String.valueOf(user.getUser().getUid());
        if (uid == null || uid.equals(loadedFor)) {
            return;
        }
        conversations.clear();
        groups.clear();
        try {
            JSONArray items = getJson(coreUrl() + "/conversations").getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                Conversation conversation = new Conversation(items.getJSONObject(i));
                conversations.put(conversation.getConversationId(), conversation);
            }
            loadedFor = uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversationChanged();
    }

    public synchronized void conversationChanged() {
        stream.onNext(new ArrayList<IConversation>(conversations.values()));
    }

    /** The conversation lists: the current one at once, then one after each change. */
    public Observable<List<IConversation>> getObservableConversations() {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                load();
                return "";
            }
        }).flatMap(new Func1<Object, Observable<List<IConversation>>>() {
            @Override
            public Observable<List<IConversation>> call(Object o) {
                return stream;
            }
        });
    }

    public synchronized IConversation getConversation(String conversationId) {
        load();
        return conversationId == null ? null : conversations.get(conversationId);
    }

    public synchronized IConversation getConversation(String contactId, EntityGroupType type) {
        load();
        for (Conversation conversation : conversations.values()) {
            if (conversation.getChatterURI().equals(contactId) && conversation.getEntityGroupType() == type) {
                return conversation;
            }
        }
        return null;
    }

    public MyGroups getMyGroups() {
        return groups;
    }
}
