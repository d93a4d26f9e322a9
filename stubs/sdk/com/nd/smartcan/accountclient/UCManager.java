package com.nd.smartcan.accountclient;

import android.content.Context;

import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the sign-in (UC) SDK. There are no passwords or tokens: signIn signs in the user
 * that the settings name, the system properties uc.uid, uc.nickname, uc.org_id and uc.org_name
 * (defaults below), with the organization's extra fields (org_exinfo) that the UC service has for
 * that user, and tells the platform, which sends every component its login event;
 * signOut does the same for logout. Other users are looked up in the UC service (getUserById).
 */
public class UCManager {
    private static final UCManager INSTANCE = new UCManager();
    private static final String UC_COMPONENT = "com.nd.sdp.uc_component";
    private volatile CurrentUser mCurrentUser;
    /** The application (the process) the session belongs to: a new start has no session yet. */
    private volatile Context mSession;

    private UCManager() {
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public CurrentUser getCurrentUser() {
        return mSession == AppFactory.instance().getApplicationContext() ? mCurrentUser : null;
    }

    /** The signed-in user's id, or 0 for a guest. */
    public long getCurrentUserId() {
        CurrentUser user = getCurrentUser();
        return user == null ? 0 : user.getUser().getUid();
    }

    /** True when nobody is signed in: the app is used as a guest. */
    public boolean isGuest() {
        return getCurrentUser() == null;
    }

    /** The signed-in user's organization name, or "" for a guest. */
    public String getOrgName() {
        CurrentUser user = getCurrentUser();
        return user == null || user.getUser().getOrganization() == null ? ""
                : user.getUser().getOrganization().getOrgName();
    }

    /**
     * A user by id: the signed-in user, else the UC service's answer (GET UCBaseUrl users/{uid} of
     * the UC component: user_id, nick_name and the organization's extra fields, org_exinfo).
     */
    public User getUserById(long uid, String fields) throws DaoException {
        User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        return user != null ? user : lookUp(uid, null);
    }

    /**
     * The UC service's user; given a user, its org_exinfo fields are added to that user's (those it
     * has already stay).
     */
    private User lookUp(long uid, User user) throws DaoException {
        String base = AppFactory.instance().getConfigManager().getServiceBean(UC_COMPONENT).getProperty("UCBaseUrl", "");
        try {
            JSONObject json = new JSONObject(new ClientResource(base + "users/" + uid).get());
            if (user == null) {
                user = new User(json.getLong("user_id"), json.optString("nick_name"), null);
            }
            JSONObject exInfo = json.optJSONObject("org_exinfo");
            for (Iterator<String> keys = exInfo == null ? null : exInfo.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                user.getOrgExInfo().putIfAbsent(key, exInfo.get(key));
            }
            return user;
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (JSONException e) {
            throw new DaoException("UC/INVALID_USER", "user " + uid + ": " + e.getMessage());
        }
    }

    /** The address of a user's avatar in the content service, at a size in pixels. */
    public String getAvatarWithUid(long uid, String realm, int size) {
        return CsManager.getAvatarUrl(uid, size);
    }

    /**
     * The MAC signing content of a request, as JSON {access_token, nonce, mac}. The stand-in has
     * no tokens: the user's id stands as the access token and nothing is signed.
     */
    public String getMACContent(IRequestDelegate delegate, boolean needNonce) {
        CurrentUser user = getCurrentUser();
        return "{\"access_token\":\"" + (user == null ? "" : user.getUser().getUid()) + "\",\"nonce\":\"\",\"mac\":\"\"}";
    }

    /**
     * The request signature the SDK makes for an address (SDKs that sign a download themselves
     * call it by reflection): here only the signed-in user's id, MAC id="uid", as the REST
     * stand-in's X-User-Id header; null for a guest.
     */
    public String getMACContent(IRequestDelegate delegate) {
        CurrentUser user = getCurrentUser();
        return user == null ? null : "MAC id=\"" + user.getUser().getUid() + "\"";
    }

    public void signIn() {
        Organization organization = new Organization(System.getProperty("uc.org_id", "481036337156"),
                System.getProperty("uc.org_name", "Alumni Association"));
        User user = new User(Long.parseLong(System.getProperty("uc.uid", "20001")),
                System.getProperty("uc.nickname", "Li Lei"), organization);
        try {
            lookUp(user.getUid(), user);
        } catch (DaoException e) {
            // a user the UC service does not know has the organization's id alone
        }
        mCurrentUser = new CurrentUser(user);
        mSession = AppFactory.instance().getApplicationContext();
        AppFactory.instance().onLogin(user.getUid());
    }

    public void signOut() {
        mCurrentUser = null;
        AppFactory.instance().onLogout();
    }
}
