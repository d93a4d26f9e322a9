package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import org.json.JSONObject;

import rx.Observable;

/** Stand-in for the IM SDK's group roles: a role of a group from the group service. */
public enum GroupRoleManager {
    INSTANCE;

    public Observable<RoleInfo> getRoleByIdObservable(Context context, final String gid, final int roleId) {
        return Observable.fromCallable(new Callable<RoleInfo>() {
            @Override
            public RoleInfo call() throws Exception {
                JSONObject role = _IMManager.getJson(_IMManager.property("GROUP_URL") + "/groups/" + gid + "/roles/" + roleId);
                return new RoleInfo(role.getString("name"), role.getBoolean("allow_upload_group_file"));
            }
        });
    }
}
