package nd.sdp.android.im.sdk.im.message;

/** Stand-in for the IM SDK's control message (a group change notice, not shown as a message). */
public interface IControlMessage extends ISDPMessage {
}
