package nd.sdp.android.im.sdk.im.conversation;

/** Stand-in for the IM SDK's conversation extension: when the user pinned it to the top. */
public interface IConversationExt_Up {
    long getUpTime();
}
