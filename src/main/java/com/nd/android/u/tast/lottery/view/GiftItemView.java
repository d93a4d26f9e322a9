/*
 * Builds one selectable prize tile in code. The tile has a panel background and a vertical column
 * holding the prize icon above its title, added as the frame's first child. setData stores the
 * prize, shows its name and loads its image by dentry id. A tap marks the tile selected and passes
 * the stored prize to the listener. setTitleStyle and the two getters let the caller restyle the
 * parts.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.util.DisplayUtil;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;

/**
 * 可选奖品项<br />
 * One prize offered for picking: its icon over its title, in the view's first child. Tapping the
 * view selects it and tells the listener which prize was chosen.
 */
public class GiftItemView extends FrameLayout {
    private final ImageView mPrizeIcon;
    private final TextView mPrizeTitle;
    /**
     * Null until setData is called. While it is null, taps are ignored.
     */
    private Prize mPrize;
    private ItemListener mItemListener;

    public interface ItemListener {
        void onRecvPrize(Prize prize);
    }

    public GiftItemView(Context context) {
        this(context, null);
    }

    /**
     * The column has 8 dip padding, a 64 dip square icon and a centred title that wraps its text.
     * It fills the frame's width.
     */
    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.lot_bg_prize_panel);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DisplayUtil.dip2px(context, 8);
        content.setPadding(padding, padding, padding, padding);
        mPrizeIcon = new ImageView(context);
        int size = DisplayUtil.dip2px(context, 64);
        content.addView(mPrizeIcon, new LinearLayout.LayoutParams(size, size));
        mPrizeTitle = new TextView(context);
        mPrizeTitle.setGravity(Gravity.CENTER);
        mPrizeTitle.setTextColor(getResources().getColor(R.color.lot_prize_name));
        content.addView(mPrizeTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setData do nothing. The tile only ever sets itself selected, so
                // clearing the selection on other tiles is left to the caller.
                if (mPrize != null) {
                    setSelected(true);
                    if (mItemListener != null) {
                        mItemListener.onRecvPrize(mPrize);
                    }
                }
            }
        });
    }

    public void setData(Prize prize) {
        mPrize = prize;
        // The prize must not be null, because its name is read here.
        mPrizeTitle.setText(prize.getPrizeName());
        // The image is loaded at the default 240 size. An empty image id shows the default circle
        // instead.
        LotteryImageLoader.loadByDentryId(getContext(), mPrizeIcon, prize.getImageId());
    }

    /** The title's text size, in dip. */
    public void setTitleStyle(int textSizeDip) {
        // COMPLEX_UNIT_DIP makes the size ignore the user's font scale, unlike the sp units a
        // plain setTextSize uses.
        mPrizeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDip);
    }

    public void setItemListener(ItemListener listener) {
        mItemListener = listener;
    }

    public TextView getPrizeTitle() {
        return mPrizeTitle;
    }

    public ImageView getPrizeIcon() {
        return mPrizeIcon;
    }
}
