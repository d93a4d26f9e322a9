package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.SmileyCache;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Text of posts: its kinds (article, not sent yet), styling (links; no smiley set is installed in
 * the app, so smiley codes stay text), times and counts, and reporting a post.
 */
public final class MicroblogTextUtils {
    public static final String REPORT_PAGE = "cmp://com.nd.social.weibo/report";

    private MicroblogTextUtils() {
    }

    /** A long post: its list text is a summary of the article. */
    public static boolean isArticle(MicroblogInfoExt microblog) {
        return microblog != null && !TextUtils.isEmpty(microblog.getArticle());
    }

    /** A post the user made that the service has not taken yet. */
    public static boolean isLocal(MicroblogInfoExt microblog) {
        return microblog != null && microblog.getPostParam() != null;
    }

    /** The text with its web addresses as links (smileys drawn at that size, where a set has them). */
    public static SpannableString buildSpannable(Context context, String text, int smileyWidth, int smileyHeight,
                                                 SmileyCache smileyCache) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }

    public static CharSequence resolveContent(Context context, String text, int smileyWidth, int smileyHeight,
                                              SmileyCache smileyCache) {
        return buildSpannable(context, text, smileyWidth, smileyHeight, smileyCache);
    }

    /** An image address as the image loader takes it (a bare host gets https). */
    public static String formatImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return "https://" + url;
    }

    /** "5 minutes ago", "Yesterday", ... */
    public static String formatTime(Context context, long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static void setGlanceText(Context context, TextView view, int glanceNum) {
        view.setText(context.getString(R.string.weibo_format_glance, glanceNum));
    }

    /** Opens the weibo component's report page for the post. */
    public static void reportMicroblog(Activity activity, String id) {
        AppFactory.instance().goPage(activity, REPORT_PAGE + "?tid=" + id);
    }
}
