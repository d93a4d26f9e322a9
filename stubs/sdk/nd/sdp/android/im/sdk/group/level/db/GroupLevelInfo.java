package nd.sdp.android.im.sdk.group.level.db;

/** Stand-in for the IM SDK's group level: its number and name. */
public class GroupLevelInfo {
    private final int level;
    private final String name;

    public GroupLevelInfo(int level, String name) {
        this.level = level;
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
