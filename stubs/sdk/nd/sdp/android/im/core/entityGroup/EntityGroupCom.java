package nd.sdp.android.im.core.entityGroup;

import nd.sdp.android.im.sdk._IMManager;

import org.json.JSONObject;

/** Stand-in for the IM SDK's entity-group lookup: GET entity_groups/{conversation id} of the IM service. */
public final class EntityGroupCom {
    private EntityGroupCom() {
    }

    public static EntityGroup getEntityGroup(String conversationId) throws Exception {
        JSONObject json = _IMManager.getJson(_IMManager.instance.coreUrl() + "/entity_groups/" + conversationId);
        return new EntityGroup(json.getInt("type"), json.getString("contact_id"));
    }
}
