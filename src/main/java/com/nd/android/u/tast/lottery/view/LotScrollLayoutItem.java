/*
 * Builds one marquee row for a lottery winner in code. The row holds a small avatar followed by
 * name, prize and time texts, which the caller fills through the four getters. All texts share one
 * style: a single line, ellipsized at the end, 12 sp, in the tip colour, with 4 dip side padding.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.util.DisplayUtil;

/**
 * 跑马灯中奖用户项<br />
 * One winner in the marquee: avatar, name, prize and date in a row.
 */
public class LotScrollLayoutItem extends LinearLayout {
    private final ImageView mPortrait;
    private final TextView mName;
    private final TextView mPrize;
    private final TextView mTime;

    public LotScrollLayoutItem(Context context) {
        this(context, null);
    }

    /**
     * The avatar is a 24 dip square. Only the prize text is given weight 1, so it takes the width
     * left over and is cut first. The name and time texts keep their own width.
     */
    public LotScrollLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mPortrait = new ImageView(context);
        int size = DisplayUtil.dip2px(context, 24);
        addView(mPortrait, new LayoutParams(size, size));
        mName = text(context, 0);
        mPrize = text(context, 1);
        mTime = text(context, 0);
    }

    /**
     * Each call appends its TextView to the row, so the order of the three calls above sets the
     * column order.
     */
    private TextView text(Context context, float weight) {
        TextView view = new TextView(context);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(getResources().getColor(R.color.lot_lottery_tip));
        view.setTextSize(12);
        int padding = DisplayUtil.dip2px(context, 4);
        view.setPadding(padding, 0, padding, 0);
        // A weighted child gets width 0, so its width comes only from the leftover space the
        // weight shares out. The others wrap their content.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public ImageView getPortraitImageView() {
        return mPortrait;
    }

    public TextView getNameTextView() {
        return mName;
    }

    public TextView getPrizeTextView() {
        return mPrize;
    }

    public TextView getTimeTextView() {
        return mTime;
    }
}
