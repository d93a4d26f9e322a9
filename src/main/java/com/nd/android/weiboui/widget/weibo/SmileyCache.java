package com.nd.android.weiboui.widget.weibo;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * What a post's text is styled for: the scope it was posted in (a circle's own smileys) and the
 * post itself.
 */
public class SmileyCache {
    private MicroblogScope scope;
    private MicroblogInfoExt microblog;

    public MicroblogScope getScope() {
        return scope;
    }

    public void setScope(MicroblogScope scope) {
        this.scope = scope;
    }

    public MicroblogInfoExt getMicroblog() {
        return microblog;
    }

    public void setMicroblog(MicroblogInfoExt microblog) {
        this.microblog = microblog;
    }
}
