/*
 * Flashes the view between black and white with a lightning bolt overlaid, then splits the text
 * into two pieces along a slanted cut, with the right piece tipped over. startAnimator clears the
 * split and posts message 0 to a WeakHandler. handlerMessager swaps the background and text
 * colours every 70 ms for six steps, then message 2 sets the split state and calls setAnimatorEnd.
 * onLayout centres a private TextView and builds the bolt path and the two clip paths from the
 * measured sizes. onDraw chooses among them by isClip and isLightning.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;

import java.util.ArrayList;

/**
 * 闪电效果View
 */
public class LightningView extends BaseView implements MessageHandler {

    private TextView mTextView;
    private int mBackgroundColor;
    private WeakHandler mHandler;
    private int mLightningCount;
    private Path path;
    private Path path2;
    private Path mLightningPath;
    private boolean isLightning;
    private boolean isClip;

    public LightningView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LightningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mTextView = new TextView(getContext());
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);//字体大小
        mTextView.setTextColor(Color.WHITE);//字体颜色
        mTextView.setGravity(Gravity.CENTER);

        mLightningPath = new Path();
    }

    /**
     * 设置闪电路径
     */
    private void setLightningPath() {
        // The path is reset first because it is reused on every layout pass and would otherwise
        // keep old segments.
        mLightningPath.reset();
        // The bolt starts on the top edge, a quarter of the text width to the right of the view
        // centre.
        mLightningPath.moveTo((getMeasuredWidth() >> 1) + (mTextView.getMeasuredWidth() >> 2), 0);

        ArrayList<Float> float1 = new ArrayList<>();
        float1.add(0.095f);
        float1.add(0.1074f);
        float1.add(0.125f);
        float1.add(0.139f);
        float1.add(0.16f);
        float1.add(0.186f);
        float1.add(0.213f);
        float1.add(0.217f);
        float1.add(0.24f);
        float1.add(0.252f);
        float1.add(0.299f);
        float1.add(0.329f);
        float1.add(0.373f);
        float1.add(0.401f);
        float1.add(0.423f);
        float1.add(0.444f);
        float1.add(0.461f);
        float1.add(0.469f);
        float1.add(0.47f);
        float1.add(0.48f);
        float1.add(0.503f);

        ArrayList<Float> float2 = new ArrayList<>();
        float2.add(0.926f);
        float2.add(0.893f);
        float2.add(0.876f);
        float2.add(0.856f);
        float2.add(0.850f);
        float2.add(0.838f);
        float2.add(0.800f);
        float2.add(0.777f);
        float2.add(0.720f);
        float2.add(0.6455f);
        float2.add(0.585f);
        float2.add(0.5145f);
        float2.add(0.461f);
        float2.add(0.410f);
        float2.add(0.333f);
        float2.add(0.310f);
        float2.add(0.289f);
        float2.add(0.2111f);
        float2.add(0.190f);
        float2.add(0.101f);
        float2.add(0.090f);

        // Point i lies float1[i] of the view height down and float2[i] of a quarter text width
        // right of centre, so the bolt zigzags downward toward the centre. Both lists are indexed
        // together and must hold the same count, here 21. For a 1000 × 800 view with 600 px text,
        // the first point is (500 + 150 × 0.926, 800 × 0.095) ≈ (638.9, 76).
        for (int i = 0; i < float1.size(); i++) {
            float a = (getMeasuredWidth() >> 1) + ((mTextView.getMeasuredWidth() >> 2) * float2.get(i));
            float b = getMeasuredHeight() * float1.get(i);
            mLightningPath.lineTo(a, b);
        }

        mLightningPath.lineTo(getMeasuredWidth() >> 1, getMeasuredHeight() >> 1);
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.LIGHTNING;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        StaticLayout mLayout = new StaticLayout(mTextView.getText(), mTextView.getPaint(),
                getMeasuredWidth() * 2 / 3, Layout.Alignment.ALIGN_NORMAL, 1, 0,
                true);
        if (mTextView.getLayoutParams() == null) {
            mTextView.setLayoutParams(new ViewGroup.MarginLayoutParams(mLayout.getWidth(), mLayout.getHeight()));
        }
        mTextView.measure(MeasureSpec.makeMeasureSpec(mLayout.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mLayout.getHeight(), MeasureSpec.EXACTLY));
        int rw = (getMeasuredWidth() - mTextView.getMeasuredWidth()) >> 1;
        int rh = (getMeasuredHeight() - mTextView.getMeasuredHeight()) >> 1;
        mTextView.layout(rw, rh, rw + mTextView.getMeasuredWidth(), rh + mTextView.getMeasuredHeight());

        // This call must follow the measure above, because the bolt uses the text's measured
        // width.
        setLightningPath();

        // 文字被劈开后的左右两半区域
        path = new Path();
        // Both pieces are in the text's own coordinates and share a cut from (w/2 + 20, 0) at the
        // top to (w/2, h) at the bottom. For a 600 × 60 text box the cut runs from (320, 0) to
        // (300, 60); path is the left piece and path2 the right.
        path.moveTo(0, 0);
        path.lineTo((mTextView.getMeasuredWidth() >> 1) + 20, 0);
        path.lineTo(mTextView.getMeasuredWidth() >> 1, mTextView.getMeasuredHeight());
        path.lineTo(0, mTextView.getMeasuredHeight());
        path.lineTo(0, 0);

        path2 = new Path();
        path2.moveTo((mTextView.getMeasuredWidth() >> 1) + 20, 0);
        path2.lineTo(mTextView.getMeasuredWidth() >> 1, mTextView.getMeasuredHeight());
        path2.lineTo(mTextView.getMeasuredWidth(), mTextView.getMeasuredHeight());
        path2.lineTo(mTextView.getMeasuredWidth(), 0);
        path2.lineTo((mTextView.getMeasuredWidth() >> 1) + 20, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Transparent means no flash is in progress, so nothing is painted and whatever is behind
        // the view shows through.
        if (mBackgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(mBackgroundColor);
        }

        if (isClip) {

            canvas.save();
            canvas.translate(mTextView.getLeft(), mTextView.getTop());
            canvas.clipPath(path);
            mTextView.draw(canvas);
            canvas.restore();

            canvas.save();
            canvas.translate(mTextView.getLeft(), mTextView.getTop());
            // The right piece is rotated 20 degrees about the bottom end of the cut before
            // clipping, so the clip turns with it and the piece pivots away from the left one.
            canvas.rotate(20f, mTextView.getMeasuredWidth() >> 1, mTextView.getMeasuredHeight());
            canvas.clipPath(path2);
            mTextView.draw(canvas);
            canvas.restore();
        } else {
            canvas.save();
            canvas.translate(mTextView.getLeft(), mTextView.getTop());
            mTextView.draw(canvas);
            canvas.restore();
        }

        if (isLightning)
            drawLightning(canvas);
    }

    /**
     * 用path绘制闪电路径
     *
     * @param canvas Canvas
     */
    private void drawLightning(Canvas canvas) {
        // A new stroke paint is made on each frame; the 2 dp width is converted to pixels with the
        // display density.
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        canvas.drawPath(mLightningPath, paint);
    }

    /**
     * Any colour other than black, including the initial transparent, becomes black. A run from
     * transparent therefore goes black, white, black, and so on.
     */
    private int changeBackgroundColor(int c) {
        return c == Color.BLACK ? Color.WHITE : Color.BLACK;
    }

    @Override
    public void setEndState() {
        // Sets the same state message 2 leaves: split text, no bolt, transparent background and
        // white text.
        isLightning = false;
        mBackgroundColor = Color.TRANSPARENT;
        mLightningCount = 0;
        isClip = true;
        mTextView.setTextColor(Color.WHITE);
        invalidate();
    }

    @Override
    public void startAnimator() {
        super.startAnimator();
        if (mHandler == null)
            mHandler = new WeakHandler(this);
        // The text is shown whole while it flashes; the split appears only at the end.
        isClip = false;
        mBackgroundColor = Color.TRANSPARENT;
        mLightningCount = 0;
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void setEffectText(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_lightning);
        }
        if (text.equals(mEffectText))
            return;
        super.setEffectText(text);
        CharSequence cs = EmotionManager.getInstance().decode(text, (int) mTextView.getTextSize(), (int) mTextView.getTextSize());
        mTextView.setText(cs);
        requestLayout();
    }

    @Override
    public void handlerMessager(Message msg) {
        if (msg.what == 0) {
            // The text takes the old background colour, so it contrasts with the new one. Step 1
            // gives transparent text on black, step 2 black on white, step 3 white on black, and
            // so on.
            mTextView.setTextColor(mBackgroundColor);
            mBackgroundColor = changeBackgroundColor(mBackgroundColor);
            if (mBackgroundColor == Color.BLACK) {
                // Once set, the bolt stays on every later frame, white or black, until message 2
                // or setEndState clears it.
                isLightning = true;
            }
            invalidate();
            mLightningCount++;
            // After six swaps, 70 ms apart, the text is made white and message 2 follows 30 ms
            // later.
            if (mLightningCount == 6) {
                mTextView.setTextColor(Color.WHITE);
                mHandler.sendEmptyMessageDelayed(2, 30);
            } else {
                mHandler.sendEmptyMessageDelayed(0, 70);
            }
        } else if (msg.what == 2) {
            isClip = true;
            isLightning = false;
            mBackgroundColor = Color.TRANSPARENT;
            mLightningCount = 0;
            mTextView.setTextColor(Color.WHITE);
            invalidate();
            setAnimatorEnd();
        }
    }
}
