package nd.sdp.android.im.sdk.im.conversation;

/** Stand-in for the IM SDK's conversation extension: the time its conversation ends (a temporary conversation). */
public interface IConversationExt_EndTime {
    long getEndTime();
}
