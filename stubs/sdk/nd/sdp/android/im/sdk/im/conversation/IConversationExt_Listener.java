package nd.sdp.android.im.sdk.im.conversation;

/** Stand-in for the IM SDK's conversation extension: a listen-only conversation (no input). */
public interface IConversationExt_Listener {
    boolean isValid();
}
