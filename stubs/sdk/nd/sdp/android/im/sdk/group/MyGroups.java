package nd.sdp.android.im.sdk.group;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk._IMManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the IM SDK's groups of the user: those fetched from the group service (GROUP_URL:
 * GET groups/{gid}, groups/{gid}/members) are kept on the device; observers hear of each fetch
 * of a group (on the main thread).
 */
public class MyGroups {
    private final Map<Long, Group> local = new ConcurrentHashMap<>();
    private final List<IGroupChangedObserver> observers = new CopyOnWriteArrayList<>();

    public void clear() {
        local.clear();
    }

    public Group getLocalGroupByGid(long gid) {
        return local.get(gid);
    }

    public Group getGroupByConversationId(String conversationId) {
        for (Group group : local.values()) {
            if (group.getConversationId().equals(conversationId)) {
                return group;
            }
        }
        return null;
    }

    /** The group from the service (then kept), or null when the user is in no such group. */
    public Group getGroup(long gid) throws Exception {
        JSONObject json;
        try {
            json = _IMManager.getJson(url(gid));
        } catch (com.nd.smartcan.core.restful.ResourceException e) {
            if (e.getStatus() != null && e.getStatus().getCode() == 404) {
                return null;
            }
            throw e;
        }
        final Group group = new Group(json);
        local.put(gid, group);
        notifyChanged(group);
        return group;
    }

    public void updateGroupMember(long gid) throws Exception {
        Group group = local.get(gid);
        JSONArray items = _IMManager.getJson(url(gid) + "/members").getJSONArray("items");
        List<String> members = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            members.add(items.getJSONObject(i).getString("name"));
        }
        if (group != null) {
            group.setMembers(members);
        }
    }

    private static String url(long gid) {
        return _IMManager.property("GROUP_URL") + "/groups/" + gid;
    }

    /** Tells the observers on the main thread. */
    private void notifyChanged(final Group group) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IGroupChangedObserver observer : observers) {
                    observer.onGroupNotify(group.getGid(), new IGroupChangedObserver.ISDKGroupBaseInfoChangedReason() {
                        @Override
                        public String getGroupNewName() {
                            return group.getGroupName();
                        }
                    });
                }
            }
        });
    }

    public void addGroupChangedObserver(IGroupChangedObserver observer) {
        observers.add(observer);
    }

    public void removeGroupChangedObserver(IGroupChangedObserver observer) {
        observers.remove(observer);
    }
}
