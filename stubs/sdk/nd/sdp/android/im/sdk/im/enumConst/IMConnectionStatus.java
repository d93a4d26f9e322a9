package nd.sdp.android.im.sdk.im.enumConst;

/** Stand-in for the IM SDK's connection states. */
public enum IMConnectionStatus {
    CONNECTED, CONNECTING, DISCONNECT
}
