/*
 * Shows one lottery win: init reads a LotteryResult from the launching intent, fills the rank
 * labels and prize views, and starts chained scale animations staggered through mHandler. On the
 * first window focus the animated views are moved into the root RelativeLayout with margins that
 * keep their on-screen spots, then hidden so the animations reveal them. The claim button picks a
 * path by result type: a confirm dialog, a toast and finish, or a progress dialog with a timer
 * that polls LotMainActivity for the claim outcome until success, failure or timeout. onDestroy
 * cancels that timer and closes the progress dialog.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.CountDownTimer;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.TaskPubFunction;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 中奖结果弹出框
 */
public class LotteryResultActivity extends LotteryBaseActivity {

    /** 结果 */
    protected LotteryResult mLotteryResult;

    /** 根布局 */
    protected RelativeLayout mRootLayout;

    /** 大字等级 */
    protected TextView mTxtTopLevel;

    /** 大等级布局 */
    protected RelativeLayout mLevelLayout;

    /** 背景大字等级 */
    protected TextView mTxtBackgroundLevel;

    /** 星星1 */
    protected ImageView mImgStar1;

    /** 星星2 */
    protected ImageView mImgStar2;

    /** 星星3 */
    protected ImageView mImgStar3;

    /** 星星4 */
    protected ImageView mImgStar4;

    /** 粉红背景 */
    protected ImageView mImgPinkBg;

    /** 领取按钮 */
    protected Button mBtnRecvPrize;

    /**
     * Intent extra key shared by start, which writes the result, and init, which reads it back
     * with getSerializableExtra.
     */
    protected final static String KEY_LOTTERY_RESULT = ".KEY_LOTTERY_RESULT";


    /** 是否已经调整位置 */
    protected boolean mbAdjust;

    /**
     * The prize views may be absent from the layout, so every use of them below is guarded by null
     * checks.
     */
    private LinearLayout mGiftLayout;
    private ImageView mImgGiftIcon;
    private TextView mTxtPrizeName;


    /** 计时器 */
    protected CountDownTimer timer = new CountDownTimer(TIME_OUT_IN_MS, DURATION_TICK_LEVEL) {

        // Polls the claim state for this result's type, as LotMainActivity stores it. OK falls
        // through to the OK_WITHOUT_MSG branch and FAILED falls through to FAILED_WITHOUT_MSG, so
        // each shows its toast and then closes the progress dialog, the activity and the timer.
        // WAIT keeps waiting.
        @Override
        public void onTick(long arg0) {
            // The claim state is looked up by this result's type; claimePrize starts the timer
            // only for type 3, so polling happens only on that path.
            TaskResult claimResult = LotMainActivity.getBusinessSystemClaimResult(mLotteryResult.getType());
            Log.d("@@", "claimResult:" + claimResult);
            switch (claimResult) {
                // WAIT does nothing, so polling goes on until a final state or until onFinish
                // fires after TIME_OUT_IN_MS.
                case WAIT:
                    // 请求中，继续等待
                    break;
                case OK:
                    // 成功领取
                    ToastUtils.displayTimeLong(LotteryResultActivity.this,
                            getString(R.string.lot_receive_succ, mLotteryResult.getPrizeName()));
                case OK_WITHOUT_MSG:
                    // 领取成功，业务系统自行提示
                    dismissDialog();
                    finish();
                    this.cancel();
                    break;
                case FAILED:
                    // 提示内容
                    ToastUtils.displayTimeLong(LotteryResultActivity.this, getString(R.string.lot_receive_fail));
                case FAILED_WITHOUT_MSG:
                    dismissDialog();
                    finish();
                    this.cancel();
                    break;
            }
        }

        // Timeout path: shows the timeout toast and finishes; the progress dialog is closed by
        // dismissDialog in onDestroy.
        @Override
        public void onFinish() {
            ToastUtils.displayTimeLong(LotteryResultActivity.this, getString(R.string.lot_receive_timeout));
            finish();
        }
    };

    /**
     * 进度框
     */
    protected ProgressDialog progressDialog;

    /**
     * 超时时长
     */
    protected final static int TIME_OUT_IN_MS = 5000;


    /** 等级缩放时长 */
    protected final static int DURATION_TICK_LEVEL = 1000;

    /** 星星缩放时长 */
    protected final static int DURATION_TICK_STAR = 1100;

    /** 礼物标题缩放时长 */
    protected final static int DURATION_TICK_PRIZE_TITLE = 1100;

    /** 礼物图标缩放时长 */
    protected final static int DURATION_TICK_GIFT_VIEW = 700;

    /** Handler */
    protected Handler mHandler;

    /**
     * 关闭对话框
     */
    private void dismissDialog() {
        // Nulling the field makes later calls do nothing, so both the timer branches and onDestroy
        // can call this without harm.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Launches the popup for a result; the caller gets it back through onActivityResult with
     * requestCode.
     */
    public static void start(Activity conext, int requestCode, LotteryResult result) {
        Intent intent = new Intent(conext, LotteryResultActivity.class);
        intent.putExtra(KEY_LOTTERY_RESULT, result);
        conext.startActivityForResult(intent, requestCode);
    }

    /**
     * 调整View显示位置
     */
    protected void adjustView() {
        // The views are measured in their current layouts, so this must run after layout is done,
        // which is why onWindowFocusChanged calls it. Each view is re-parented into mRootLayout;
        // the button is moved but stays visible.
        ViewGroup topLayout = (ViewGroup) findViewById(R.id.top_layout);
        adjustView(topLayout, mImgStar1);
        adjustView(topLayout, mLevelLayout);
        adjustView(topLayout, mImgStar2);

        ViewGroup centerLayout = (ViewGroup) findViewById(R.id.center_layout);
        adjustView(centerLayout, mImgStar3);
        adjustView(centerLayout, mImgStar4);

        ViewGroup bodyLayout = (ViewGroup) findViewById(R.id.body_layout);
        adjustView(bodyLayout, mImgPinkBg);

        // 奖品视图可能不存在
        if (null != mTxtPrizeName && null != mGiftLayout) {
            adjustView(bodyLayout, mTxtPrizeName);
            adjustView(centerLayout, mGiftLayout);
        }
        adjustView(bodyLayout, mBtnRecvPrize);
        setVisibility(View.INVISIBLE);
    }

    /**
     * 调整View位置
     *
     * @param viewGroup
     * @param view
     */
    protected void adjustView(ViewGroup viewGroup, View view) {
        // Both rects are in screen coordinates, so subtracting the root's rect gives margins
        // inside the root, e.g. a view at left 120 in a root at left 20 gets leftMargin 100. The
        // cast needs the old parent to supply margin params.
        Rect fromRect = new Rect();
        Rect toRect = new Rect();
        view.getGlobalVisibleRect(fromRect);
        mRootLayout.getGlobalVisibleRect(toRect);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = fromRect.left - toRect.left;
        params.rightMargin = toRect.right - fromRect.right;
        params.topMargin = fromRect.top - toRect.top;

        // The view must leave its old parent before addView, because a view can have only one
        // parent.
        viewGroup.removeView(view);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = params.leftMargin;
        layoutParams.rightMargin = params.rightMargin;
        layoutParams.topMargin = params.topMargin;
        // bottomMargin, height and width are copied unchanged from the old params; only left,
        // right and top are recomputed.
        layoutParams.bottomMargin = params.bottomMargin;
        layoutParams.height = params.height;
        layoutParams.width = params.width;
        mRootLayout.addView(view, layoutParams);
    }


    /**
     * 设置显示状态
     *
     * @param visibility
     */
    protected void setVisibility(int visibility) {
        // Hides or shows every animated view; the claim button is not touched.
        mImgStar1.setVisibility(visibility);
        mImgStar2.setVisibility(visibility);
        mImgStar3.setVisibility(visibility);
        mImgStar4.setVisibility(visibility);
        mImgPinkBg.setVisibility(visibility);
        mLevelLayout.setVisibility(visibility);

        // 奖品视图可能不存在
        if (null != mTxtPrizeName && null != mImgGiftIcon) {
            mTxtPrizeName.setVisibility(visibility);
            mGiftLayout.setVisibility(visibility);
        }
    }

    /**
     * 播放动画
     */
    protected void animation() {
        // The level text starts at once; stars follow at 70, 100 and 400 ms, the pink background
        // at 400 ms and the prize views at 800 ms. Each chain's first segment makes its view
        // visible when it starts.
        mLevelLayout.startAnimation(createAnimation1(mLevelLayout, DURATION_TICK_LEVEL));
        startAnimation1Delay(mImgStar1, 70, DURATION_TICK_STAR);
        startAnimation1Delay(mImgStar2, 100, DURATION_TICK_STAR);
        startAnimation1Delay(mImgStar3, 400, DURATION_TICK_STAR);
        startAnimation1Delay(mImgStar4, 400, DURATION_TICK_STAR);
        startAnimation1Delay(mImgPinkBg, 400, DURATION_TICK_STAR);

        // 奖品视图可能不存在
        if (null != mTxtPrizeName && null != mGiftLayout) {
            startAnimation2Delay(mGiftLayout, 800, DURATION_TICK_GIFT_VIEW);
            startAnimation2Delay(mTxtPrizeName, 800, DURATION_TICK_PRIZE_TITLE);
        }
    }

    /**
     * 领取奖品。
     */
    protected void claimePrize() {
        // Only forwards the result's type, prize name and comment; the type decides what happens
        // next.
        int type = mLotteryResult.getType();
        String comment = mLotteryResult.getComment();
        showClaimedMessage(type, mLotteryResult.getPrizeName(), comment);
    }

    /**
     * 初始化View
     */
    protected void initView() {
        mTxtTopLevel = (TextView) findViewById(R.id.txt_level);
        mTxtBackgroundLevel = (TextView) findViewById(R.id.txt_level_background);

        mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        mLevelLayout = (RelativeLayout) findViewById(R.id.level_layout);
        mImgStar1 = (ImageView) findViewById(R.id.img_star1);
        mImgStar2 = (ImageView) findViewById(R.id.img_star2);
        mImgStar3 = (ImageView) findViewById(R.id.img_star3);
        mImgStar4 = (ImageView) findViewById(R.id.img_star4);

        mImgPinkBg = (ImageView) findViewById(R.id.img_pink_bg);
        mGiftLayout = (LinearLayout) findViewById(R.id.prize_layout);
        mImgGiftIcon = (ImageView) findViewById(R.id.img_prize);
        mTxtPrizeName = (TextView) findViewById(R.id.txt_prize_name);
        mBtnRecvPrize = (Button) findViewById(R.id.btn_recv_prize);

        // The button disables itself before claiming so a second tap cannot start another claim or
        // timer; the analytics event carries the prize id.
        mBtnRecvPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                v.setClickable(false);
                claimePrize();

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("prizeId", String.valueOf(mLotteryResult.getPrizeId()));
                CommUtil.sendCustomEvent(LotteryResultActivity.this,
                        "social_lottery_main_claim_prize",
                        params);
            }
        });

        // Must exist before animation() runs, because the delayed starts post to this handler.
        mHandler = new Handler();

    }

    /**
     * 设置数据
     *
     * @param result
     */
    protected void setData(LotteryResult result) {
        // Returns on null, but the text and image come from mLotteryResult; init passes that same
        // object.
        if (null == result) {
            return;
        }

        // The same rank string goes to both the front label and the background label.
        mTxtTopLevel.setText(TaskPubFunction.getLotRankString(this, mLotteryResult.getRank()));
        mTxtBackgroundLevel.setText(TaskPubFunction.getLotRankString(this, mLotteryResult.getRank()));

        LotteryImageLoader.loadByDentryId(this, mImgGiftIcon, mLotteryResult.getImageId());
        if (null != mTxtPrizeName && null != mImgGiftIcon && null != mGiftLayout) {
            mTxtPrizeName.setText(mLotteryResult.getPrizeName());
            mGiftLayout.setSelected(true);
            mTxtPrizeName.setSelected(true);
        }
    }

    protected void showClaimedMessage(int type, String name, String message) {
        // Type 1 shows a non-cancelable dialog that finishes on OK; a null or empty message is
        // replaced by a default tip.
        if (type == 1) {
            if (null == message || message.length() <= 0) {
                message = getString(R.string.lot_get_prise_tip_info);
            }
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.lot_get_prise)
                    .setMessage(message)
                    .setPositiveButton(R.string.lot_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }
                    }).setCancelable(false).create();
            dialog.show();
        } else if (type == 2 || type == 4) {
            finish();
            if (null == message || message.length() <= 0) {
                message = getString(R.string.lot_receive_succ, name);
            }
            ToastUtils.displayTimeLong(LotteryResultActivity.this, message);
        } else if (type == 3) {
            // 提交后，在超时时间内仍没有返回结果，则进行超时处理。
            progressDialog = ProgressDialog.show(this, "", getString(R.string.lot_claiming), false);
            timer.start();
        } else {
            // Any other type only logs a warning and closes the popup.
            Log.w("LotResultPopDialog", "@@ 未知的中奖物品类型!!!");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session name is the class's simple name with the "Activity" suffix removed, e.g.
        // LotteryResultActivity gives LotteryResult; onPause ends the same name.
        CommUtil.beginSession(this, getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - "Activity".length()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommUtil.endSession(this, getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - "Activity".length()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first stops onTick from running after destroy, since onTick reads
        // mLotteryResult, which is nulled next.
        timer.cancel();
        mLotteryResult = null;
        dismissDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is the first point where global positions are final, so adjustView runs here once,
        // guarded by mbAdjust.
        if (hasFocus && !mbAdjust) {
            mbAdjust = true;
            adjustView();
        }
    }

    /**
     * Order matters: the layout must be set before initView looks up views, and views must exist
     * before setData and animation. A missing extra logs, toasts, finishes and skips data and
     * animation.
     */
    protected void init() {
        setContentView(R.layout.lot_result_activity);
        initView();
        mLotteryResult = (LotteryResult) getIntent().getSerializableExtra(KEY_LOTTERY_RESULT);
        if (null == mLotteryResult) {
            Logger.e(LotteryResultActivity.class.getSimpleName(), "param is error");
            ToastUtils.displayTimeShort(this, "param is error");
            finish();
            return;
        }
        setData(mLotteryResult);

        animation();
    }

    /**
     * 创建重复缩放动画
     *
     * @param view     view
     * @param duration 动画时长
     * @return 动画
     */
    protected Animation createAnimation(final View view, final int duration, List<ScaleParam> scaleParams) {
        // Each segment lasts timeScale times duration, truncated to int, e.g. 0.29166666 × 1000
        // gives 291 ms. Every segment but the last starts the next one when it ends, so one
        // startAnimation plays the whole chain.
        final List<Animation> animations = new ArrayList<Animation>();
        for (ScaleParam scaleParam : scaleParams) {
            Animation animation = createScaleAnimation(scaleParam.fromScale, scaleParam.toScale, (int) (scaleParam.timeScale * duration));
            animations.add(animation);
        }

        for (int i = 0; i < animations.size() - 1; i++) {
            final int current = i;
            doAfterAnimation(view, animations.get(i), new AnimationListener() {
                @Override
                public void afterAnimation() {
                    view.startAnimation(animations.get(current + 1));
                }
            });
        }

        // Returns the first segment to start the chain, or null for an empty list.
        return !animations.isEmpty() ? animations.get(0) : null;
    }

    protected Animation createAnimation1(View view, int duration) {
        List<ScaleParam> scaleParams = new ArrayList<ScaleParam>();
        // Scales from 0 up to 1.88, back to 0.6, 1.04, 0.92 and settles at 1. The time fractions
        // add up to about 1, so at 1000 ms the segments are 291, 166, 166, 166 and 208 ms.
        scaleParams.add(new ScaleParam(0, 1.88f, 0.29166666f));
        scaleParams.add(new ScaleParam(1.88f, 0.6f, 0.16666667f));
        scaleParams.add(new ScaleParam(0.6f, 1.04f, 0.16666667f));
        scaleParams.add(new ScaleParam(1.04f, 0.92f, 0.16666667f));
        scaleParams.add(new ScaleParam(0.92f, 1f, 0.20833333f));
        return createAnimation(view, duration, scaleParams);
    }

    protected Animation createAnimation2(View view, int duration) {
        List<ScaleParam> scaleParams = new ArrayList<ScaleParam>();
        // Same overshoot pattern with smaller swings; the fractions add up to 1, so for the gift
        // view at 700 ms the segments are 105, 140, 140, 140 and 175 ms.
        scaleParams.add(new ScaleParam(0, 1.75f, 0.15f));
        scaleParams.add(new ScaleParam(1.75f, 0.75f, 0.2f));
        scaleParams.add(new ScaleParam(0.75f, 1.08f, 0.2f));
        scaleParams.add(new ScaleParam(1.08f, 0.97f, 0.2f));
        scaleParams.add(new ScaleParam(0.97f, 1f, 0.25f));
        return createAnimation(view, duration, scaleParams);
    }

    /**
     * 创建缩放动画
     *
     * @param fromScale 开始缩放比例
     * @param toScale   结束缩放比例
     * @param duration  时长
     * @return 动画
     */
    protected Animation createScaleAnimation(float fromScale, float toScale, int duration) {
        // X and Y use the same factors and pivot on the view's center, so the view grows and
        // shrinks in place.
        ScaleAnimation animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * 动画开始时显示view，结束后执行回调
     *
     * @param view      view
     * @param animation animation
     * @param listener  listener
     */
    protected void doAfterAnimation(final View view, final Animation animation, final AnimationListener listener) {
        // Showing the view on start lets views hidden by setVisibility appear only when their
        // animation begins; the end callback is skipped once the activity is finishing.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!isFinishing()) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isFinishing()) {
                    listener.afterAnimation();
                }
            }
        });
    }

    /**
     * The second parameter is the delay before starting; duration1 is the full chain length. The
     * post is skipped once the activity is finishing.
     */
    protected void startAnimation1Delay(final View view, int duration, final int duration1) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    view.startAnimation(createAnimation1(view, duration1));
                }
            }
        }, duration);
    }

    /**
     * Same as startAnimation1Delay with the second curve, but it starts without checking
     * isFinishing.
     */
    protected void startAnimation2Delay(final View view, int duration, final int duration1) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.startAnimation(createAnimation2(view, duration1));
            }
        }, duration);
    }

    @Override
    protected void initTheme() {
        // Applies the transparent style so the popup is drawn over the screen beneath it.
        setTheme(R.style.lot_Transparent);
    }

    /**
     * One segment of a chained scale: start and end factors, and timeScale as its share of the
     * chain's total duration.
     */
    protected class ScaleParam {

        private float fromScale;

        private float toScale;

        private float timeScale;

        public ScaleParam(float fromScale, float toScale, float timeScale) {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.timeScale = timeScale;
        }
    }

    /**
     * Callback run by doAfterAnimation when a segment ends, used to start the next segment.
     */
    protected interface AnimationListener {
        void afterAnimation();
    }
}
