package nd.sdp.android.im.sdk.im.conversation;

/** Stand-in for the IM SDK's conversation extension: its unsent draft. */
public interface IConversationExt_Draft {
    long getDraftTime();

    String getDraft();
}
