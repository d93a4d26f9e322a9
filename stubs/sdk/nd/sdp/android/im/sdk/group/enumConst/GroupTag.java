package nd.sdp.android.im.sdk.group.enumConst;

/** Stand-in for the IM SDK's group kinds, by the service's tag value. */
public enum GroupTag {
    NORMAL(0), DEPARTMENT(1), RECOMMEND(2);

    private final int value;

    GroupTag(int value) {
        this.value = value;
    }

    public static GroupTag getTag(int value) {
        for (GroupTag tag : values()) {
            if (tag.value == value) {
                return tag;
            }
        }
        return NORMAL;
    }
}
