package nd.sdp.android.im.sdk.group;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import org.json.JSONObject;

import rx.Observable;

/**
 * Stand-in for the IM SDK's group, as the group service gives it: {gid, name, tag, role_id,
 * conversation_id}; its members once updated; its level from the service.
 */
public class Group {
    private final long gid;
    private final String name;
    private final int tag;
    private final int roleId;
    private final String conversationId;
    private volatile List<String> members = new ArrayList<>();

    Group(JSONObject json) {
        gid = json.optLong("gid");
        name = json.optString("name");
        tag = json.optInt("tag");
        roleId = json.optInt("role_id");
        conversationId = json.optString("conversation_id");
    }

    public long getGid() {
        return gid;
    }

    public String getGroupName() {
        return name;
    }

    public int getTag() {
        return tag;
    }

    public int getRoleID() {
        return roleId;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The members' names, as last updated. */
    public List<String> getMembers() {
        return members;
    }

    void setMembers(List<String> members) {
        this.members = members;
    }

    public Observable<GroupLevelInfo> getUpgradeLevelInfo() {
        return Observable.fromCallable(new Callable<GroupLevelInfo>() {
            @Override
            public GroupLevelInfo call() throws Exception {
                JSONObject level = _IMManager.getJson(_IMManager.property("GROUP_URL") + "/groups/" + gid + "/level");
                return new GroupLevelInfo(level.getInt("level"), level.getString("name"));
            }
        });
    }
}
