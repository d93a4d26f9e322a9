package nd.sdp.android.im.sdk.group.roles.http;

/** Stand-in for the IM SDK's group role: its name and whether it may upload group files. */
public class RoleInfo {
    private final String name;
    private final boolean allowUploadGroupFile;

    public RoleInfo(String name, boolean allowUploadGroupFile) {
        this.name = name;
        this.allowUploadGroupFile = allowUploadGroupFile;
    }

    public String getName() {
        return name;
    }

    public boolean isAllowUploadGroupFile() {
        return allowUploadGroupFile;
    }
}
