package nd.sdp.android.im.sdk.group;

/** Stand-in for the IM SDK's group change listener, with the kinds of change. */
public interface IGroupChangedObserver {
    void onGroupNotify(long gid, GroupChangeReason reason);

    /** Why a group changed. */
    interface GroupChangeReason {
    }

    /** The group's base information changed (its name, say). */
    interface ISDKGroupBaseInfoChangedReason extends GroupChangeReason {
        String getGroupNewName();
    }
}
