/*
 * Draws a loading badge with two parts: a ring bitmap that spins around a centre area, and a
 * foreground bitmap in that centre shown up to a sine-wave water line that rises with progress and
 * drifts sideways. startLoading posts NdLoadingInvalidateTask, which invalidates every
 * INVALIDATE_OFFSET ms. Each onDraw advances the ring angle and the wave phase, and updateProgress
 * sets the water level. finishLoading stops the loop and either hides the view at once or plays a
 * shrink-and-fade, after which LoadingAnimationListener hides it and runs the stored
 * AnimEndCommand.
 */
package com.nd.module_emotionmall.ui.widget.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.nd.module_emotionmall.R;

public class NdLoading extends View {

    /**
     * The ring bitmap sets the view's content size; the foreground bitmap sets the centre area and
     * the number of wave samples.
     */
    private Bitmap mCircleProgressBitmap;
    private Bitmap mNdBackgroundBitmap;
    private Bitmap mNdForegroundBitmap;

    private int mProgress = 0;
    private int mMax = 100;

    // 初始绘制位置
    private static final int OFFSET_Y = 0;

    // 当前水位线
    private int mWaterHeight;

    // 控件的宽高
    private int mViewWidth;
    private int mViewHeight;

    // 中心区域宽高
    private int mCenterCanvasWidth;
    private int mCenterCanvasHeight;

    // 横向位移值
    private int mXCanvasTranslate = 0;

    // 纵向位移值
    private int mYCanvasTranslate = 0;

    // 进度更新偏移量
    private int mProgressUpdateOffset = 5;

    /**
     * 控件刷新频率
     */
    private static final int INVALIDATE_OFFSET = 60;

    private static final int MAX_PROGRESS = 100;

    private Paint mPaint;
    private DrawFilter mDrawFilter;

    // 波形x轴位移
    private int mWaveXOffset;
    // 波形x轴位移的单位
    private int mWaveXOffsetSpeed;
    // 外围底盘旋转角度
    private float mRotateDegrees = 0;
    // 波形
    private float[] mYPositions;
    /**
     * Copy of mYPositions rotated left by mWaveXOffset, rebuilt every frame so the wave appears to
     * move.
     */
    private float[] mResetYPositions;
    // 波形的拉伸因子
    private static final float STRETCH_FACTOR_A = 3;
    // 波形移动的单位
    private static final int TRANSLATE_X_SPEED = 4;
    /**
     * Radians per pixel, chosen so the centre width holds exactly one sine cycle.
     */
    private float mCycleFactorW;

    // 结束动画监听器
    AnimEndCommand mAnimEndCommand;

    // 是否加载完成
    private boolean mIsLoadingFinish = false;

    public NdLoading(Context context) {
        this(context, null);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NdLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 描述：得到重置后的波形数据
     * <p/>
     */
    private void calculatePositionY() {

        // Rotates the samples left. With width 10 and offset 4, mResetYPositions gets entries 4..9
        // then 0..3; the offset stays below the array length because calculateWave resets it.
        final int waveXOffset = mWaveXOffset;

        int leftCount = mYPositions.length - waveXOffset;

        System.arraycopy(mYPositions, waveXOffset, mResetYPositions, 0, leftCount);
        System.arraycopy(mYPositions, 0, mResetYPositions, leftCount, waveXOffset);
    }

    /**
     * 描述：计算波形，得到波形path对象
     * <p/>
     */
    private Path calculateWave() {

        calculatePositionY();

        // 计算水位线高度
        mWaterHeight = (int) (mCenterCanvasHeight * mProgress / mMax + STRETCH_FACTOR_A);
        final Path path = new Path();
        float lastKeyY = 0;
        for (int x = 0; x < mCenterCanvasWidth; ++x) {

            // Canvas y grows downward, so subtracting the water height lifts the line as progress
            // rises.
            final float y = mCenterCanvasHeight - mResetYPositions[x] - mWaterHeight;

            if (x == 0) {
                path.moveTo(x, y);
                lastKeyY = y;
            } else {
                path.lineTo(x, y);
            }
        }
        // Closes the shape down the right edge, along the bottom and back up to the first wave
        // point, so the clip covers everything under the wave.
        path.lineTo(mCenterCanvasWidth, mCenterCanvasHeight);
        path.lineTo(0, mCenterCanvasHeight);
        path.lineTo(0, lastKeyY);

        // Advances the phase for the next frame. It resets to 0 rather than wrapping by remainder:
        // with width 50, offset 48 goes to 0, not 2.
        mWaveXOffset += mWaveXOffsetSpeed;
        if (mWaveXOffset >= mCenterCanvasWidth) {
            mWaveXOffset = 0;
        }

        return path;
    }

    /**
     * 描述：初始化View
     * <p/>
     */
    private void initView() {

        Resources res = getResources();
        mCircleProgressBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_circle);
        mNdBackgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_surface);
        mNdForegroundBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_content);

        mViewWidth = mCircleProgressBitmap.getWidth();
        mViewHeight = mCircleProgressBitmap.getHeight();

        mCenterCanvasWidth = mNdForegroundBitmap.getWidth();
        mCenterCanvasHeight = mNdForegroundBitmap.getHeight();

        // With a 120 px ring around an 80 px foreground, the centre area starts 20 px in on each
        // side.
        mXCanvasTranslate = (mViewWidth - mCenterCanvasWidth) / 2;
        mYCanvasTranslate = (mViewHeight - mCenterCanvasHeight) / 2;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GREEN);
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        initWave();
    }

    /**
     * 描述：初始化波形
     * <p/>
     */
    private void initWave() {

        mYPositions = new float[mCenterCanvasWidth];
        mResetYPositions = new float[mCenterCanvasWidth];

        mCycleFactorW = (float) (2 * Math.PI / mCenterCanvasWidth);
        for (int x = 0; x < mCenterCanvasWidth; ++x) {
            mYPositions[x] = (float) (OFFSET_Y + STRETCH_FACTOR_A * Math.sin(mCycleFactorW * x));
        }

        mWaveXOffsetSpeed = TRANSLATE_X_SPEED;
    }

    /**
     * 描述：播放结束动画（缩小并淡出）
     * <p/>
     */
    private void startEndAnim() {

        AnimationSet set = new AnimationSet(false);

        // Scales from full size to nothing about the view's centre while alpha fades over the same
        // 500 ms; AnimationSet(false) lets each child keep its own interpolator.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        set.addAnimation(scale);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(500);
        set.addAnimation(alpha);

        startAnimation(set);
        set.setAnimationListener(new LoadingAnimationListener(this));
    }

    /**
     * 描述：外部调用，完成加载
     * <p/>
     * @param isPlayEndAnim     是否播放完成动画
     * @param command      结束动画监听器
     */
    public void finishLoading(boolean isPlayEndAnim, AnimEndCommand command) {

        // Set first so the repost loop stops and the listener can find the command. Without the
        // end animation the view is hidden directly and the command is not run.
        mIsLoadingFinish = true;
        mAnimEndCommand = command;

        // 播放结束动画
        if (isPlayEndAnim) {
            startEndAnim();
        } else {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // 抗锯齿
        canvas.setDrawFilter(mDrawFilter);

        // 移动画布起始位置为左上角
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // 绘制外围旋转底盘
        canvas.save();
        // Rotates about the ring's centre; the angle grows by 10 degrees per drawn frame and goes
        // back to 0 once it reaches 360.
        canvas.rotate(mRotateDegrees, mViewWidth / 2, mViewHeight / 2);
        mRotateDegrees += 10;
        if (mRotateDegrees > 359) {
            mRotateDegrees = 0;
        }
        canvas.drawBitmap(mCircleProgressBitmap, 0, 0, mPaint);
        canvas.restore();

        // 移动画布起始为中心区域左上角
        canvas.translate(mXCanvasTranslate, mYCanvasTranslate);

        // 绘制背景
        canvas.drawBitmap(mNdBackgroundBitmap, 0, 0, mPaint);

        // 裁切出波形区域，绘制前景
        canvas.save();
        // Building the clip also advances the wave phase, so each draw moves the wave by
        // mWaveXOffsetSpeed pixels.
        canvas.clipPath(calculateWave());
        canvas.drawBitmap(mNdForegroundBitmap, 0, 0, mPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Ignores the parent's specs and always requests exactly the ring bitmap size plus
        // padding.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(mViewWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mViewHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY)
        );
    }

    /**
     * 描述：外部调用，开始加载，启动动画循环
     * <p/>
     */
    public void startLoading() {

        setVisibility(View.VISIBLE);

        // Progress and the finished flag are reset before posting; otherwise the task would stop
        // after its first run.
        mProgress = 0;
        mIsLoadingFinish = false;
        post(new NdLoadingInvalidateTask());
    }

    /**
     * 控件刷新重绘任务
     */
    private class NdLoadingInvalidateTask implements Runnable {

        @Override
        public void run() {

            synchronized (NdLoading.this) {

                NdLoading.this.invalidate();

                // Reposts only while loading is unfinished and progress is below mMax; otherwise
                // it marks loading finished and the frame loop ends.
                if (!mIsLoadingFinish && mProgress < mMax) {
                    NdLoading.this.postDelayed(this, INVALIDATE_OFFSET);
                } else {
                    mIsLoadingFinish = true;
                }
            }
        }
    }

    /**
     * 描述：外部调用，更新加载进度
     * <p/>
     * @param current 当前已加载量
     * @param total   总量
     */
    public void updateProgress(long current, long total) {

        // Percent from the ratio: 30 of 120 gives 25. A redraw is requested only when the value
        // rises, and negative results are clamped to 0.
        int progress = (int) (((float) current / (float) total) * 100);
        if (progress > mProgress) {
            postInvalidate();
        }
        mProgress = progress;

        mProgress = mProgress < 0 ? 0 : mProgress;
    }

    /**
     * 描述：加载完成回调
     * <p/>
     */
    public interface AnimEndCommand {

        public void execute();
    }
}
