package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.weiboui.utils.common.ToastUtil2;
import com.nd.weibo.WeiboComponent;

/**
 * How praise shows on a card: its background and "hot" icon by the praise count's level (the
 * weibo component's three hot levels), and a word when the user praised or took it back.
 */
public final class PraiseHelper {
    private static final int[] BACKGROUNDS = {R.drawable.social_weibo_bg_picture_normal, R.drawable.social_weibo_bg_hot_1,
            R.drawable.social_weibo_bg_hot_2, R.drawable.social_weibo_bg_hot_3};

    private PraiseHelper() {
    }

    /** 0 below the first hot level, else the highest level reached (1 to 3). */
    public static int getHotLevel(int praiseCount) {
        if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
            return 3;
        } else if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
            return 2;
        } else if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE) {
            return 1;
        }
        return 0;
    }

    public static void applyPraiseBackground(int praiseCount, ViewGroup container, ImageView praiseIcon) {
        int level = getHotLevel(praiseCount);
        container.setBackgroundResource(BACKGROUNDS[level]);
        praiseIcon.setVisibility(level == 0 ? View.GONE : View.VISIBLE);
        praiseIcon.setImageLevel(level);
    }

    /** State 1: the user praised it; 0: took the praise back. */
    public static void showPraiseState(Context context, int praiseState, int praiseNumber) {
        ToastUtil2.show(context, context.getString(praiseState == 1 ? R.string.weibo_format_praised
                : R.string.weibo_format_praise_cancelled, praiseNumber));
    }
}
