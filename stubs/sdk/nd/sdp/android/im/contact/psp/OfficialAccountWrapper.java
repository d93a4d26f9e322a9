package nd.sdp.android.im.contact.psp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk._IMManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the IM SDK's official accounts: those the user follows, from the official-account
 * service (PSP_URL: GET official_accounts), fetched once.
 */
public final class OfficialAccountWrapper {
    private static volatile Map<String, OfficialAccountDetail> accounts;

    private OfficialAccountWrapper() {
    }

    public static OfficialAccountDetail getOfficialAccountByUri(String uri) {
        if (accounts == null) {
            Map<String, OfficialAccountDetail> loaded = new ConcurrentHashMap<>();
            try {
                JSONArray items = _IMManager.getJson(_IMManager.property("PSP_URL") + "/official_accounts").getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    loaded.put(item.getString("uri"), new OfficialAccountDetail(item.getString("uri"), item.getString("name"), item.getLong("weight")));
                }
                accounts = loaded;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return uri == null ? null : accounts.get(uri);
    }
}
