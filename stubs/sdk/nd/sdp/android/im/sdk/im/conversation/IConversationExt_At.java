package nd.sdp.android.im.sdk.im.conversation;

import java.util.ArrayList;

/** Stand-in for the IM SDK's conversation extension: the unread messages that mention the user. */
public interface IConversationExt_At {
    ArrayList<AtMeInfo> getAtMsgList();
}
