/*
 * Fetches the skin service's current set with a blocking GET to the service URL plus
 * /skins?count=n. It parses the items array into a SkinList and keeps the server's order. A
 * network or JSON error, including a missing items key, is thrown to the caller.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.remote;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ServiceConfig;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinItem;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinList;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The skin service's current set: GET &lt;service&gt;/skins?count=n gives {items: [skin, ...]}. */
public final class SkinSetProvider {
    private SkinSetProvider() {
    }

    public static SkinList fetchSkinSet(int count) throws Exception {
        ClientResource resource = new ClientResource(ServiceConfig.getServiceUrl() + "/skins?count=" + count);
        JSONArray items = new JSONObject(resource.get()).getJSONArray("items");
        SkinList list = new SkinList();
        // An empty items array gives a list whose items field is empty, not null.
        list.items = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            list.items.add(SkinItem.fromJson(items.getJSONObject(i)));
        }
        return list;
    }
}
