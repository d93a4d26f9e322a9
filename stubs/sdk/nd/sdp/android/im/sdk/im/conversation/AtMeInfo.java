package nd.sdp.android.im.sdk.im.conversation;

/** Stand-in for the IM SDK's mention of the user: a message and its sender (equal when both are). */
public class AtMeInfo {
    private long messageId;
    private String senderUid;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AtMeInfo && ((AtMeInfo) o).messageId == messageId
                && String.valueOf(senderUid).equals(String.valueOf(((AtMeInfo) o).senderUid));
    }

    @Override
    public int hashCode() {
        return (int) messageId;
    }
}
