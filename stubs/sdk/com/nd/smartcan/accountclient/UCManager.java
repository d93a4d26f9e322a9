package com.nd.smartcan.accountclient;

import android.content.Context;

import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Stand-in for the sign-in (UC) SDK. There are no passwords or tokens: signIn signs in the user
 * that the settings name, the system properties uc.uid, uc.nickname, uc.org_id and uc.org_name
 * (defaults below), and tells the platform, which sends every component its login event;
 * signOut does the same for logout.
 */
public class UCManager {
    private static final UCManager INSTANCE = new UCManager();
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

    /** The address of a user's avatar at a size in pixels (the SDK's own avatar lookup, by user id). */
    public String getAvatarWithUid(long uid, String realm, int size) {
        return com.nd.smartcan.content.CsManager.getRealAvatar(uid, realm, size);
    }

    public void signIn() {
        Organization organization = new Organization(System.getProperty("uc.org_id", "481036337156"),
                System.getProperty("uc.org_name", "Alumni Association"));
        User user = new User(Long.parseLong(System.getProperty("uc.uid", "20001")),
                System.getProperty("uc.nickname", "Li Lei"), organization);
        mCurrentUser = new CurrentUser(user);
        mSession = AppFactory.instance().getApplicationContext();
        AppFactory.instance().onLogin(user.getUid());
    }

    public void signOut() {
        mCurrentUser = null;
        AppFactory.instance().onLogout();
    }
}
