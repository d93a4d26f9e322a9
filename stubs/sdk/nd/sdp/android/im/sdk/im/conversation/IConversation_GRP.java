package nd.sdp.android.im.sdk.im.conversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/** Stand-in for the IM SDK's group conversation: read receipts of its messages. */
public interface IConversation_GRP extends IConversation {
    /** The receipts of these messages (each message also gets its count as extra value "receipt"). */
    Observable<List<GroupReceiptSummary>> getConvMsgReceiptSummary(List<ISDPMessage> messages);

    /** Asks the service for one message's receipt and keeps it on the message. */
    void queryMessageReceiptSummary(ISDPMessage message);
}
