/*
 * Precomputes styled text with smiley images for comments and microblogs and stores it back on
 * each bean through its spannable setters. styleComment builds a comment's content and,
 * optionally, a source line quoting the commented microblog. styleMicroblog builds a post's
 * content and, optionally, its root post according to the root status. Each text gets its own
 * SmileyCache bound to that item's scope. The list methods loop over the single-item ones, and all
 * of them read the application context from CurrentUser2, which must be set before use.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.SmileyCache;

import java.util.List;

import utils.LanguageUtils;

/**
 * @see com.nd.android.weiboui.MicroblogTextBuilder
 */
public class MicroblogContentStyler {
    /**
     * Null unless the comment has a non-empty scope type; otherwise a new scope copies the
     * comment's scope type and id.
     */
    private static MicroblogScope buildCommentScope(MicroblogCommentExt comment) {
        MicroblogScope scope = null;
        if (comment != null && !TextUtils.isEmpty(comment.getScopeType())) {
            scope = new MicroblogScope();
            scope.scopeType = comment.getScopeType();
            scope.scopeId = comment.getScopeId();
        }
        return scope;
    }

    /**
     * Same null rule as the comment version, but the scope object is created by the microblog
     * itself.
     */
    public static MicroblogScope buildScope(MicroblogInfoExt microblogInfoExt) {
        MicroblogScope scope = null;
        if (microblogInfoExt != null && !TextUtils.isEmpty(microblogInfoExt.getScopeType())) {
            scope = microblogInfoExt.createMicroblogScope();
        }
        return scope;
    }

    public static void styleComment(MicroblogCommentExt comment, boolean isGetSrcMicroblog, int imageSize) {
        if (comment == null) {
            return;
        }

        Context appContext = com.nd.weibo.CurrentUser2.appContext;
        SmileyCache smileyCache = new SmileyCache();
        smileyCache.setScope(buildCommentScope(comment)); // 构造Scope
        // A non-positive size falls back to 30, used as both width and height of each smiley
        // image.
        if (imageSize <= 0) {
            imageSize = 30;
        }
        comment.setContentSS(MicroblogTextUtils.buildSpannable(appContext, comment.getContent(), imageSize, imageSize, smileyCache));

        // Without the source flag only the comment body is styled, and the source spannable is
        // left untouched.
        if (!isGetSrcMicroblog) {
            return;
        }

        // Stays empty when the comment has no object id, so an empty spannable is still set as the
        // source.
        String source = "";
        SmileyCache smileyCacheSrc = new SmileyCache();
        if (!TextUtils.isEmpty(comment.getObjectId())) {
            MicroblogInfoExt microblog = comment.getMicroblogInfoExt();
            if (microblog != null) {
                smileyCacheSrc.setScope(buildScope(microblog)); // 构造Scope
                String scope = MicroblogTextBuilder.getContent(appContext, microblog, false, false);
                String styleScope = scope;
                if (LanguageUtils.isArabic())
                {
                    // In Arabic, a left-to-right embedding mark is put before the quoted content and a
                    // pop-directional-formatting mark after it, so the content's direction is not
                    // taken from the surrounding right-to-left text.
                    styleScope = "\u202a" + scope + "\u202c";
                }
                // The format string receives the author's nickname and the quoted text, in that
                // order.
                source = String.format(appContext.getResources().getString(R.string.weibo_comment_someones_weibo),
                        microblog.getUser().getNickname(), styleScope);
            } else {
                // A comment whose object id is set but whose microblog is absent gets the
                // lost-microblog message instead.
                source = appContext.getResources().getString(R.string.weibo_has_lost);
            }
        } else {
            LogUtil.w("MsgCommentListAdapter", "异常情况：reply =" + comment.toString());
        }

        comment.setSourceToSS(MicroblogTextUtils.buildSpannable(appContext, source, imageSize, imageSize, smileyCacheSrc));
    }

    public static void styleMicroblog(MicroblogInfoExt microblogInfoExt, boolean isGetRoot, int imageSize) {
        if (microblogInfoExt == null) {
            return;
        }

        Context appContext = com.nd.weibo.CurrentUser2.appContext;
        SmileyCache smileyCache = new SmileyCache();

        smileyCache.setScope(buildScope(microblogInfoExt)); // 构造Scope
        // This cache also receives the microblog itself, unlike the comment path, which sets only
        // a scope.
        smileyCache.setMicroblog(microblogInfoExt);

        if (imageSize <= 0) {
            imageSize = 30;
        }
        String spanContent = MicroblogTextBuilder.getContent(appContext, microblogInfoExt, false, false);
        microblogInfoExt.setContentSS(MicroblogTextUtils.buildSpannable(appContext, spanContent, imageSize, imageSize, smileyCache));
        if (!isGetRoot) {
            return;
        }

        // The root text is computed once before the status switch and reused by every case.
        String rootMicroblogContent = MicroblogTextBuilder.getRootContent(appContext, microblogInfoExt, false);
        MicroblogInfoExt microblogRoot = null;
        // 1: 正常, 2: 作者删除, 3: 系统屏蔽
        switch (microblogInfoExt.getRootStatus()) {
            // Normal root: an existing root keeps its data, and a missing one is replaced by an
            // empty placeholder marked normal. Its text is parsed for smileys under the root's own
            // scope.
            case 1:
                microblogRoot = microblogInfoExt.getMicroblogRootExt();
                if (microblogRoot == null) {
                    microblogRoot = new MicroblogInfoExt();
                    microblogRoot.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
                }

                SmileyCache smileyCacheRoot = new SmileyCache();
                smileyCacheRoot.setScope(buildScope(microblogRoot)); // 构造原微博的Scope

                microblogRoot.setContentSS(MicroblogTextUtils.buildSpannable(appContext, rootMicroblogContent, imageSize, imageSize, smileyCacheRoot));
                break;
            // Author-deleted root: always a fresh placeholder, and its text is wrapped as-is with
            // no smiley parsing.
            case 2:
                microblogRoot = new MicroblogInfoExt();
                microblogRoot.setStatus(MicroblogInfoExt.MicroblogState.AUTHOR_DELETE.getState());
                microblogRoot.setContentSS(new SpannableString(rootMicroblogContent));
                break;
            // System-shielded root: an existing root is kept with its status unchanged, and a
            // missing one becomes a placeholder marked shielded. Its text is not parsed for
            // smileys.
            case 3:
                microblogRoot = microblogInfoExt.getMicroblogRootExt();
                if (microblogRoot == null) {
                    microblogRoot = new MicroblogInfoExt();
                    microblogRoot.setStatus(MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState());
                }

                microblogRoot.setContentSS(new SpannableString(rootMicroblogContent));
                break;
            // Any other status leaves microblogRoot null, so the statement after the switch clears
            // the post's root.
            default:
                break;
        }
        microblogInfoExt.setMicroblogRootExt(microblogRoot);
    }

    /**
     * Always requests root styling. An interaction without a microblog is skipped by
     * styleMicroblog's null check.
     */
    public static void styleInterActions(List<MicroblogInterActionExt> interactions, int imageSize) {
        if (interactions == null || interactions.isEmpty()) {
            return;
        }

        int count = interactions.size();
        for (int i = 0; i < count; i++) {
            MicroblogInfoExt microblog = interactions.get(i).getMicroblogInfoExt();
            styleMicroblog(microblog, true, imageSize);
        }
    }


    /**
     * A null or empty list does nothing; otherwise the items are styled in place in list order.
     */
    public static void styleMicroblogs(List<MicroblogInfoExt> topics, boolean isGetRoot, int imageSize){
        if (topics == null || topics.isEmpty()) {
            return;
        }

        int count = topics.size();
        for (int i = 0; i < count; i++) {
            MicroblogInfoExt topic = topics.get(i);
            styleMicroblog(topic, isGetRoot, imageSize);
        }
    }

  	// 为评论的内容加表情和样式
	public static void styleComments(List<MicroblogCommentExt> comments, boolean isGetSrcMicroblog, int imageSize){
		// A null or empty list does nothing; otherwise each comment is styled in place with the
		// same flag and size.
		if (comments == null || comments.isEmpty()) {
			return;
		}

		int count = comments.size();
		for (int i = 0; i < count; i++) {
			MicroblogCommentExt comment = comments.get(i);
			styleComment(comment, isGetSrcMicroblog, imageSize);
		}
	}
}
