package nd.sdp.android.im.contact.psp.bean;

/** Stand-in for the IM SDK's official account: its address, name and sort weight. */
public class OfficialAccountDetail {
    private final String uri;
    private final String name;
    private final long weight;

    public OfficialAccountDetail(String uri, String name, long weight) {
        this.uri = uri;
        this.name = name;
        this.weight = weight;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public long getWeight() {
        return weight;
    }
}
