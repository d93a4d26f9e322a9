package nd.sdp.android.im.sdk.im.enumConst;

/** Stand-in for the IM SDK's conversation entity types, by the service's value. */
public enum EntityGroupType {
    P2P(0), GROUP(1);

    private final int value;

    EntityGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static EntityGroupType getType(int value) {
        return value == GROUP.value ? GROUP : P2P;
    }
}
