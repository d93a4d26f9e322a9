package utils;

import android.content.Context;

import com.nd.android.weiboui.MicroblogTextUtils;
import com.nd.android.weiboui.widget.weibo.SmileyCache;

/**
 * Styling of user text: smileys, @-mentions and web addresses.
 */
public final class ContentUtils {
    private ContentUtils() {
    }

    public static CharSequence resolveSmileyAtUrl(Context context, String text, SmileyCache smileyCache) {
        return MicroblogTextUtils.buildSpannable(context, text, 0, 0, smileyCache);
    }
}
