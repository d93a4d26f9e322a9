package nd.sdp.android.im.sdk.im.enumConst;

/** Stand-in for the IM SDK's message entity: who a message is from (a person, by real name). */
public enum MessageEntity {
    PERSON
}
