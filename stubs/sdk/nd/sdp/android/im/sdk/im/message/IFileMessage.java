package nd.sdp.android.im.sdk.im.message;

/** Stand-in for the IM SDK's file message: a local file sent to the conversation. */
public interface IFileMessage extends ISDPMessage {
    String getPath();
}
