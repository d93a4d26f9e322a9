package nd.sdp.android.im.sdk.im.message.messageHeader;

import java.util.List;

/** Stand-in for the IM SDK's @-header of a message: the users it mentions (null: none). */
public class MessageHeader_At {
    private final List<String> atUids;

    public MessageHeader_At(List<String> atUids) {
        this.atUids = atUids;
    }

    public List<String> getAtUids() {
        return atUids;
    }
}
