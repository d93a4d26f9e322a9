package nd.sdp.android.im.sdk.im.message;

/**
 * Stand-in for the IM SDK's message: id, sender, time (ms), text, headers and extra values (such
 * as a group message's receipt count).
 */
public interface ISDPMessage {
    long getMsgId();

    String getSender();

    long getTime();

    /** The text a message shows: its words, or a file's name. */
    String getContent();

    <T> T getHeader(Class<T> type);

    String getExtValue(String key);

    void addExtValue(String key, String value, boolean save);

    void removeExtraValue(String key, boolean save);
}
