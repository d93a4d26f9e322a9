package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * The texts of a post: its list text, its detail text, and the text of the post it forwards.
 *
 * @see com.nd.android.weiboui.MicroblogContentStyler
 */
public final class MicroblogTextBuilder {
    private MicroblogTextBuilder() {
    }

    /** A published post (one the service has taken) opens its detail page. */
    public static boolean canOpenDetail(MicroblogInfoExt microblog) {
        return microblog.getMid() > 0;
    }

    /** The list text: the post's text (a summary for an article). */
    public static String getContent(Context context, MicroblogInfoExt microblog, boolean withRoot, boolean isLinkedByText) {
        return microblog.getContent() == null ? "" : microblog.getContent();
    }

    /** The detail text: the whole article, or the post's text. */
    public static String buildDetailText(Context context, MicroblogInfoExt microblog, boolean withArticle, boolean isLinkedByText) {
        if (withArticle && !TextUtils.isEmpty(microblog.getArticle())) {
            return microblog.getArticle();
        }
        return getContent(context, microblog, false, isLinkedByText);
    }

    /** The forwarded post's text as "@author: text", or why it is gone. */
    public static String getRootContent(Context context, MicroblogInfoExt microblog, boolean isLinkedByText) {
        switch (microblog.getRootStatus()) {
            case 2:
                return context.getString(R.string.weibo_root_deleted);
            case 3:
                return context.getString(R.string.weibo_root_shield);
            default:
                MicroblogInfoExt root = microblog.getMicroblogRootExt();
                if (root == null) {
                    return "";
                }
                String author = root.getUser() != null ? root.getUser().getNickname() : String.valueOf(root.getUid());
                return "@" + author + ": " + getContent(context, root, false, isLinkedByText);
        }
    }
}
