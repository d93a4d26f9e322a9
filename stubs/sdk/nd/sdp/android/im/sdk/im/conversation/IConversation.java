package nd.sdp.android.im.sdk.im.conversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * Stand-in for the IM SDK's conversation: its id, the contact (a uid or group id) and name, its
 * last message and extensions (getExtraInfo gives an extension the conversation has, else null),
 * its messages and sending.
 */
public interface IConversation {
    String getConversationId();

    String getChatterURI();

    String getName();

    EntityGroupType getEntityGroupType();

    long getLastMsgTime();

    ISDPMessage getLastMessage();

    <T> T getExtraInfo(Class<T> type);

    /** The messages so far, oldest first (blocks: call it off the main thread). */
    Observable<List<ISDPMessage>> getMessages();

    /** Sends a message; gives it as the service stored it. */
    Observable<ISDPMessage> sendMessage(ISDPMessage message);
}
