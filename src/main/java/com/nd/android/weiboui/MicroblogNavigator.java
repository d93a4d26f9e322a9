package com.nd.android.weiboui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.weibo.bean.microblog.MicroblogGeo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

/**
 * Where a post card leads: the weibo component's pages (a user's home page, a post's detail), the
 * device's map app for a place, and sending a post again.
 */
public final class MicroblogNavigator {
    public static final String WEIBO_PAGES = "cmp://com.nd.social.weibo/";

    private MicroblogNavigator() {
    }

    public static void openUserPage(Context context, long uid) {
        AppFactory.instance().goPage(context, WEIBO_PAGES + "userHomepage?uid=" + uid);
    }

    public static void openDetail(Context context, MicroblogInfoExt microblog, boolean toComment, boolean showKeyboard,
                                  boolean forceCloseSelectCircle) {
        AppFactory.instance().goPage(context, WEIBO_PAGES + "microblogDetail?tid=" + microblog.getId()
                + "&to_comment=" + toComment + "&show_keyboard=" + showKeyboard);
    }

    public static void openDetailPage(Context context, MicroblogInfoExt microblog, boolean toComment, boolean showKeyboard) {
        openDetail(context, microblog, toComment, showKeyboard, false);
    }

    /** Shows the place in the device's map app. */
    public static void openLocation(Context context, MicroblogGeo geo) {
        String name = geo.getGeoExtInfo() == null ? "" : geo.getGeoExtInfo().getAddName();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + geo.getLat() + "," + geo.getLng()
                + "?q=" + Uri.encode(name))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Sends a post that failed again: the lists show it as being sent (the local refresh broadcast). */
    public static void resendMicroblog(Context context, PostParam postParam, List<MicroblogScope> scopes,
                                       MicroblogInfoExt microblog) {
        WeiboBroadcasts.sendLocalMicroblogRefresh(context, microblog, postParam.getLocalCreateAt(),
                scopes.isEmpty() ? postParam.getScope() : scopes.get(0));
    }
}
