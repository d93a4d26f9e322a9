package nd.sdp.android.im.sdk.im.conversation;

/** Stand-in for the IM SDK's read receipt of a group message: how many members have not read it. */
public class GroupReceiptSummary {
    public static final int UNKNOWN = -1;

    public long msgId;
    public int unreadCount;
    public int memberCount = UNKNOWN;
}
