/*
 * Builds one prize cell of the wheel in code: a 32 dip image centred above a one-line, 10 sp name,
 * on the panel background. setData fills the cell's name and loads its image by dentry id. Showing
 * which cell is lit is left to the background drawable's state.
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
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;

/**
 * 转盘奖品格<br />
 * One cell of the wheel: the prize image over its name. The selected cell is the one the wheel
 * lights, shown by the background.
 */
public class PrizePanelView extends LinearLayout {
    private ImageView mImage;
    private TextView mName;

    public PrizePanelView(Context context) {
        this(context, null);
    }

    public PrizePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.lot_bg_prize_panel);
        mImage = new ImageView(context);
        // FIT_CENTER keeps the whole image visible inside the 32 dip square, without cropping.
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = DisplayUtil.dip2px(context, 32);
        addView(mImage, new LayoutParams(size, size));
        mName = new TextView(context);
        mName.setGravity(Gravity.CENTER);
        // The name is kept to one line and cut with an ellipsis, so long prize names do not change
        // the cell's height.
        mName.setSingleLine(true);
        mName.setEllipsize(TextUtils.TruncateAt.END);
        mName.setTextColor(getResources().getColor(R.color.lot_prize_name));
        mName.setTextSize(10);
        addView(mName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(String imageId, String name) {
        mName.setText(name);
        // The image is loaded at the default 240 size. A null or empty id shows the default circle
        // instead.
        LotteryImageLoader.loadByDentryId(getContext(), mImage, imageId);
    }
}
