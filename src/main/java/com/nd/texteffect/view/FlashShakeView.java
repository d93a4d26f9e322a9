/*
 * Shows the effect text centred in the view and, when animated, shakes it sideways while cycling
 * background colours, then settles on a transparent background. setEffectText decodes the text
 * into a private TextView and requests layout, onLayout wraps and centres that TextView, and
 * onDraw paints it by hand. startAnimator posts message 0 to a WeakHandler. handlerMessager
 * reposts that message every 30 ms, updating the count and mOffset fields that onDraw reads, until
 * message 1 restores the resting state and calls setAnimatorEnd.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

public class FlashShakeView extends BaseView implements MessageHandler {

    private int count;
    private TextView mTextView;
    private float mOffset;
    private WeakHandler mHandler;
    /**
     * onDraw picks the background as count modulo these six entries. The resting count of 2
     * therefore selects Color.TRANSPARENT, and the counts reached while shaking cycle through the
     * other colours.
     */
    private int[] mBackgroundColors = new int[]{getResources().getColor(R.color.color12)
            , getResources().getColor(R.color.color16), Color.TRANSPARENT, getResources().getColor(R.color.color20)
            , Color.WHITE, getResources().getColor(R.color.color13)};

    public FlashShakeView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FlashShakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashShakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mTextView = new TextView(getContext());
        mTextView.setTextColor(Color.WHITE);//字体颜色
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);//字体大小
        mTextView.setGravity(Gravity.CENTER);
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.FLASHSHAKE;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // StaticLayout.getWidth returns the wrap width passed in, so the text box is always two
        // thirds of this view's width, and only its height depends on the wrapped lines. For a 900
        // px wide view the box is 600 px wide and starts (900 - 600) >> 1 = 150 px from the left.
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
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = count % mBackgroundColors.length;
        canvas.drawColor(mBackgroundColors[index]);
        canvas.save();
        // The text is drawn at its laid-out position plus mOffset, so only the text shifts while
        // the background fills the whole canvas.
        canvas.translate(mTextView.getLeft() + mOffset, mTextView.getTop());
        mTextView.draw(canvas);
        canvas.restore();

    }

    @Override
    public void setEndState() {
        // Dropping pending messages stops a running shake, so it cannot overwrite this resting
        // state.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        mOffset = 0;
        count = 2;
        mTextView.setTextColor(Color.WHITE);
        invalidate();
    }

    @Override
    public void startAnimator() {
        super.startAnimator();
        if (mHandler == null)
            mHandler = new WeakHandler(this);
        count = 0;
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void setEffectText(String text) {
        // Null, empty or whitespace-only text falls back to the default string resource. Text
        // equal to the current effect text returns early, without re-decoding or relayout.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_flashshake);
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
            // The offset alternates +10, -10, +10 and so on, starting from the resting 0, with one
            // step per message.
            if (mOffset <= 0) {
                mOffset = 10f;
            }else{
                mOffset = -10f;
            }
            mTextView.setTextColor(Color.YELLOW);
            invalidate();
            count++;
            // count reaches 10 after ten shake steps. Message 1 then ends the run 30 ms later and
            // sets count back to 2 for the transparent background.
            if (count < 10) {
                mHandler.sendEmptyMessageDelayed(0, 30);
            } else {
                mHandler.sendEmptyMessageDelayed(1, 30);
            }
        } else if (msg.what == 1) {
            mOffset = 0f;
            count = 2;
            mTextView.setTextColor(Color.WHITE);
            invalidate();
            setAnimatorEnd();
        }
    }
}
