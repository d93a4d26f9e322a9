/*
 * Supplies the PARALLET effect type and holds the effect text, replacing blank input with a
 * default string resource; layout and drawing are left to BaseView.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;

import java.util.ArrayList;
import java.util.List;

public class ParallelView extends BaseView implements MessageHandler {

    private WeakHandler mHandler;
    private List<TextPaint> textPaints;
    public ParallelView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ParallelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        textPaints = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);//字体颜色
        }
    }
    /**
     * Returns the text last accepted by setEffectText, which may be the default string rather than
     * what the caller passed.
     */
    @Override
    public String getEffectText() {
        return mEffectText;
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.PARALLET;
    }

    /**
     * onLayout and onDraw only call through to BaseView, so this view adds nothing of its own to
     * layout or drawing.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setEndState() {

    }

    @Override
    public void startAnimator() {
    }

    @Override
    public void setEffectText(String text) {
        // Null, empty or whitespace-only text is replaced by the texteffect_parallet string, so a
        // blank value from the caller is not stored.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_parallet);
        }
        // Identical text returns early, and BaseView's setEffectText is not called.
        if (text.equals(mEffectText))
            return;
        super.setEffectText(text);
    }

    @Override
    public void handlerMessager(Message msg) {

    }
}
