package nd.sdp.android.im.core.entityGroup;

/** Stand-in for the IM SDK's entity group: what a conversation is with (its type and group id). */
public class EntityGroup {
    private final int type;
    private final String groupId;

    public EntityGroup(int type, String groupId) {
        this.type = type;
        this.groupId = groupId;
    }

    public int getEntityGroupType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }
}
