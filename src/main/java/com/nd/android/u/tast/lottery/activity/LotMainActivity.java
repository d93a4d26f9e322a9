/*
 * Shows a ring of twenty prize slots, loads the prize pool and the user's remaining draw count in
 * background tasks, and runs each draw as a highlight that steps round the slots until it lands on
 * the prize won. A click on the start button starts a worker thread that asks the lottery service
 * for a result. Meanwhile timeThread, posted every 100 ms, reads the shared resultPos and
 * moveCount and sends step, stop, failure or timeout messages to timerHandler, which moves the
 * highlight on the UI thread. mIsLotterying blocks clicks and Back from the start of a draw until
 * the result screen returns or the draw fails, times out or yields no result. Claim outcomes
 * reported by other systems arrive as a broadcast and are kept in a static map keyed by business
 * type. onCreate must run initComponent before initEvent, because initEvent uses those views and
 * creates the handler that the spin and onDestroy rely on.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.Jackpot;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.u.tast.lottery.common.TaskComFactory;
import com.nd.android.u.tast.lottery.common.task.GenericTask;
import com.nd.android.u.tast.lottery.common.task.TaskAdapter;
import com.nd.android.u.tast.lottery.common.task.TaskListener;
import com.nd.android.u.tast.lottery.common.task.TaskParams;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.dataStructure.LotPrise;
import com.nd.android.u.tast.lottery.util.CmpPropHelper;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.DisplayUtil;
import com.nd.android.u.tast.lottery.util.LotteryServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.android.u.tast.lottery.view.PrizePanelView;
import com.nd.android.u.tast.lottery.view.ScrollDoubleLayout;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 幸运大抽奖首页
 */
public class LotMainActivity extends LotteryBaseActivity implements View.OnClickListener
{
    // 奖品个数
    private final int PRIZE_AMOUNT = 20;
    // 转动时间
    private final int TIME_POS = 100;

    /* UI对象 */
    private ImageView btn_back;
    /**
     * Marquee of recent winners; a click on it opens the recent-record list for the current turn.
     */
    private ScrollDoubleLayout scrollDoubleLayout1;
    /**
     * Shown when the jackpot reports unclaimed prizes, and hidden once the user opens the My
     * Records screen.
     */
    private ImageView mImgUnRecvIcon;

    /**
     * Slot views in ring order, where index i is the view whose id is named ll_lot(i+1). The
     * 1-based slot numbers taken by chgBackGrountNormal and chgBackGrountOver map to index slot-1.
     */
    private PrizePanelView[] prizeViewArr;

    /**
     * The four containers of the slot ring, sized in initPrizeItemView: ll_lot0105 and ll_lot1115
     * get a height, ll_lot0610 and ll_lot1620 get a width.
     */
    private RelativeLayout ll_lot0105;
    private RelativeLayout ll_lot0610;
    private RelativeLayout ll_lot1115;
    private RelativeLayout ll_lot1620;

    /**
     * lotlay and tv_no_lot_users are toggled against each other, depending on whether the marquee
     * task returned any records.
     */
    private RelativeLayout lotlay;
    private TextView tv_no_lot_users;

    private ImageView btnStartLottery;
    private Button tvMyLotteryRecord;

    /* 任务及其回调 */
    private GenericTask mGetJackpotInfoTask;
    /**
     * Rebuilt on every onResume, so the draw count is refreshed each time the screen comes back.
     */
    private GenericTask mGetLotCountTask;

    // 上下文
    private Context ctx;
    /**
     * Full laps the highlight must pass before it may stop. It is reset to 2 on each draw and
     * grows by one per lap while the result is unknown; once it reaches 10, timeThread reports a
     * timeout.
     */
    private int curCircle = 2;
    /**
     * Progress dialog shown while the jackpot task runs, and dismissed in that task's
     * onPostExecute.
     */
    private ProgressDialog m_dialog;

    public LotMainActivity()
    {
    }

    // 奖品列表信息
    private List<LotPrise> mLotPriseList = new ArrayList<LotPrise>();

    // 记录当前的位置
    private int mCurrentPos = 1;

    /**
     * Draw state shared by the worker thread and timeThread: -1 means the result is not known yet
     * and the ring keeps turning, -2 means the request failed, and 0 or more is the index in
     * mLotPriseList and prizeViewArr where the ring must stop.
     */
    private int resultPos = -1;

    /**
     * Step counter of the spin; moveCount % 20 is the slot index highlighted on each step. After
     * every draw it is reset to mCurrentPos, so the next spin starts where the last one stopped.
     */
    private int moveCount = mCurrentPos;

    // 正在抽奖的标志
    private boolean mIsLotterying = false;

    // 当前登陆用户具有的抽奖次数
    private int mLotNum = 0;
    // 给首页是否要更新的标志
    private boolean mHasLoted = false;

    private long tempTime;

    /**
     * Item type read from the "itemtype" extra, defaulting to 10000. It is passed to getLotList,
     * lottery and getLotteryCount2.
     */
    private int mItemtype = 10000;
    // 根据某一条具体的购物记录刮奖。增加item_id字段
    private int mItemId = -1;

    // 抽奖结果
    private LotteryResult mLotteryResult;
    // 当前奖池轮次ID
    private long mTurnId = 0;

    // 是否需要显示返回按钮
    private boolean needBackButton = true;

    /**
     * Request code used for both result screens; onActivityResult reacts only to this code.
     */
    private static final int LOTTERY_RESULT_CODE = 100;

    /**
     * Announces the new draw through AppFactory with its log id and business type.
     * businessSystemClaimResultReceiver later accepts a claim result only if it carries the same
     * log id.
     */
    private void broadcastLotteryResultEvent(LotteryResult lotteryResult)
    {
        MapScriptable mapResult = new MapScriptable();
        mapResult.put("key_lottery_log_id", lotteryResult.getId());
        mapResult.put("key_business_type", lotteryResult.getType());

        Log.d("@@", "@@ triggerEventSync EVENT_LOTTERY_RESULT");

        AppFactory.instance().triggerEvent(this, "event_lottery_result", mapResult);
    }

    /**
     * Removes the highlight from 1-based slot pos. Any pos outside 1..20 (for example -1 or 0)
     * clears every slot instead, which the failure and timeout paths use to wipe the ring.
     */
    private void chgBackGrountNormal(int pos)
    {
        if (pos > 0 && pos <= PRIZE_AMOUNT)
        {
            prizeViewArr[pos - 1].setSelected(false);
        }
        else
        {
            Log.e("DYF", "chgBackGrountOver default:" + pos);
            for (int i = 0; i < prizeViewArr.length; i++)
            {
                prizeViewArr[i].setSelected(false);
            }
        }
    }

    /**
     * Highlights 1-based slot pos, so slot 1 is prizeViewArr[0]. Out-of-range positions are only
     * logged.
     */
    private void chgBackGrountOver(int pos)
    {
        if (pos > 0 && pos <= PRIZE_AMOUNT)
        {
            prizeViewArr[pos - 1].setSelected(true);
        }
        else
        {
            Log.e("DYF", "chgBackGrountOver default:" + pos);
        }
    }

    /**
     * 配置抽奖次数相关的文字内容
     */
    private void configLotteryTimeGraphics()
    {
        // Negative counts are shown as 0, counts of 10000 or more as 9999
        int mShowTimes = mLotNum <= 0 ? 0 : mLotNum;

        if (mLotNum >= 10000)
        {
            mShowTimes = 9999;
        }

        // The size span covers only the digits, so the count is drawn at fontsize13 while the
        // appended lot_remain_count text keeps the view's own size; for example mLotNum 3 gives
        // "3" followed by that string.
        int size = this.getResources().getDimensionPixelSize(R.dimen.fontsize13);
        final AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(size, false);

        SpannableStringBuilder outStr = new SpannableStringBuilder();
        outStr.append(String.valueOf(mShowTimes));
        outStr.setSpan(span1, 0, outStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        outStr.append(getString(R.string.lot_remain_count));

        TextView tv = (TextView) findViewById(R.id.txt_count);
        tv.setText(outStr);

    }

    // 业务系统刮奖执行结果<业务系统类型, 执行结果>
    private static Map<Integer, TaskResult> busiSysProceeResultMap = new HashMap<Integer, TaskResult>();

    /**
     * 获得业务系统（实物或者礼券）处理刮奖结果
     * 
     * @return 尚无结果时返回 TaskResult.WAIT
     */
    public static TaskResult getBusinessSystemClaimResult(int businessType)
    {
        // The map is static, so its entries outlive this instance; it is cleared at the start of
        // each successful draw. A business type with no reply yet maps to null and is reported as
        // WAIT.
        TaskResult result = busiSysProceeResultMap.get(businessType);
        Log.d("@@", "@@ getBusinessSystemClaimResult:" + result);
        return result == null ? TaskResult.WAIT : result;
    }

    /**
     * Returns an empty string for any type.
     */
    private String getDepartName(long iType)
    {
        return "";
    }

    private void getJackpotInfo()
    {
        // A new jackpot task is built only when there is none or the previous one is no longer
        // RUNNING, so repeated calls never run two fetches at once.
        if (mGetJackpotInfoTask == null || mGetJackpotInfoTask.getStatus() != AsyncTask.Status.RUNNING)
        {
            mGetJackpotInfoTask = new GetJackpotInfoTask();
            mGetJackpotInfoTask.setListener(mGetJackpotInfoTaskListener);
            TaskParams params = new TaskParams();
            mGetJackpotInfoTask.execute(params);
        }
    }

    private void getLotteryCount()
    {
        // Same guard as getJackpotInfo; onResume calls this on every return to the screen.
        if (mGetLotCountTask == null || mGetLotCountTask.getStatus() != AsyncTask.Status.RUNNING)
        {
            mGetLotCountTask = new GetLotteryCountTask();
            mGetLotCountTask.setListener(mGetLotCountTaskListener);
            TaskParams params = new TaskParams();
            mGetLotCountTask.execute(params);
        }
    }

    // 通过反射按名称取资源ID，找不到时返回-1
    private int getResId(String variableName, Class<?> c)
    {
        int id = -1;
        try
        {
            // The R class fields are static ints, so the value is read with a null instance. Any
            // failure, such as a missing name, is swallowed and leaves -1.
            Field field = c.getDeclaredField(variableName);
            id = field.getInt(null);
        }
        catch (Exception e)
        {
        }
        return id;
    }

    /**
     * StateListDrawable uses the first entry whose state set matches, so the pressed and focused
     * entries are added before the enabled one. The empty set goes last as the catch-all. The
     * method returns null when either drawable is null.
     */
    private StateListDrawable getStateListDrawable(Drawable aNormalState, Drawable aPressedState)
    {
        StateListDrawable rrReturn = null;
        if ((aNormalState != null) && (aPressedState != null))
        {
            rrReturn = new StateListDrawable();
            rrReturn.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, aPressedState);
            rrReturn.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                    aPressedState);
            rrReturn.addState(new int[] { android.R.attr.state_focused }, aPressedState);
            rrReturn.addState(new int[] { android.R.attr.state_pressed }, aPressedState);
            rrReturn.addState(new int[] { android.R.attr.state_enabled }, aNormalState);
            rrReturn.addState(new int[] {}, aNormalState);
        }
        return rrReturn;
    }

    /**
     * Restores the idle look after a draw: clicks allowed again, start button enabled, breathing
     * animation running and the dim overlay back.
     */
    private void initBreath()
    {
        mIsLotterying = false;
        btnStartLottery.setEnabled(true);
        startBreathAnimation();
        setMainBackground(false);
    }

    /**
     * Fills the slot views from the first twenty prizes; any entries past index 19 are ignored.
     * After the jackpot task's padding, a non-empty list has at least twenty entries.
     */
    private void initPriseList()
    {
        int priseCount = mLotPriseList.size();

        for (int i = 0; i < priseCount; i++)
        {
            LotPrise lotPrise = mLotPriseList.get(i);

            if (i < PRIZE_AMOUNT)
            {
                setValue(prizeViewArr[i], lotPrise.getImageId(), lotPrise.getCate_name());
            }
        }
    }

    /**
     * Runs after layout, so the body size is known. Example at a density where 14dp=28px,
     * 12dp=24px and 3dp=6px: a 720x1000 body gives contentW 692 and contentH 976, so itemH = 976/7
     * = 139 and itemW = 692/5 + 6 = 144.
     */
    private void initPrizeItemView()
    {
        int mainBodyHeight = findViewById(R.id.main_body_layout).getHeight();
        int mainBodyWidth = findViewById(R.id.main_body_layout).getWidth();

        int paddingW = DisplayUtil.dip2px(this, 14);
        int paddingH = DisplayUtil.dip2px(this, 12);

        int contentW = mainBodyWidth - paddingW;
        int contentH = mainBodyHeight - paddingH;

        // The content height is split into seven row units, and each slot row is one unit tall.
        int itemH = contentH / 7;
        // 每个奖品项的宽度，另加3dp
        int itemW = contentW / 5 + DisplayUtil.dip2px(this, 3);

        if (itemW > 0)
        {
            RelativeLayout.LayoutParams lpLot0105 = (RelativeLayout.LayoutParams) ll_lot0105.getLayoutParams();
            lpLot0105.height = itemH;
            ll_lot0105.setLayoutParams(lpLot0105);

            RelativeLayout.LayoutParams lpLot0610 = (RelativeLayout.LayoutParams) ll_lot0610.getLayoutParams();
            lpLot0610.width = itemW;
            ll_lot0610.setLayoutParams(lpLot0610);

            RelativeLayout.LayoutParams lpLot1115 = (RelativeLayout.LayoutParams) ll_lot1115.getLayoutParams();
            // The bottom row is 2dp taller than the top row.
            lpLot1115.height = itemH + DisplayUtil.dip2px(this, 2);
            ll_lot1115.setLayoutParams(lpLot1115);

            RelativeLayout.LayoutParams lpLot1620 = (RelativeLayout.LayoutParams) ll_lot1620.getLayoutParams();
            lpLot1620.width = itemW;
            ll_lot1620.setLayoutParams(lpLot1620);
        }

        View myRecordButton = findViewById(R.id.tvMyLotteryRecord);
        RelativeLayout.LayoutParams lpHistory = (RelativeLayout.LayoutParams) myRecordButton.getLayoutParams();
        // The record button sits a fraction of a row above the bottom; with itemH 139, 139/3.2 =
        // 43.4, which truncates to 43px.
        lpHistory.bottomMargin = (int) (itemH / 3.2);
    }

    /**
     * doing=true switches the header, body, the four slot masks and the tip to lot_transparent and
     * uses the lot_lottery_tip_over text colour while spinning. false restores lot_70_transparent
     * and lot_lottery_tip.
     */
    private void setMainBackground(boolean doing)
    {
        if (doing)
        {
            View hederLayout = findViewById(R.id.header_layout);
            findViewById(R.id.main_body_layout).setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            hederLayout.setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot0105_mask_layout).setBackgroundColor(
                    getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot1115_mask_layout).setBackgroundColor(
                    getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot1620_mask_layout).setBackgroundColor(
                    getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.lot0610_mask_layout).setBackgroundColor(
                    getResources().getColor(R.color.lot_transparent));
            findViewById(R.id.txt_tip).setBackgroundColor(getResources().getColor(R.color.lot_transparent));
            ((TextView) findViewById(R.id.txt_tip)).setTextColor(getResources()
                    .getColor(R.color.lot_lottery_tip_over));
        }
        else
        {
            View hederLayout = findViewById(R.id.header_layout);
            findViewById(R.id.main_body_layout).setBackgroundColor(
                    getResources().getColor(R.color.lot_70_transparent));
            hederLayout.setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot0105_mask_layout).setBackgroundColor(
                    getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot1115_mask_layout).setBackgroundColor(
                    getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot1620_mask_layout).setBackgroundColor(
                    getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.lot0610_mask_layout).setBackgroundColor(
                    getResources().getColor(R.color.lot_70_transparent));
            findViewById(R.id.txt_tip).setBackgroundColor(getResources().getColor(R.color.lot_70_transparent));
            ((TextView) findViewById(R.id.txt_tip)).setTextColor(getResources().getColor(R.color.lot_lottery_tip));
        }
    }

    private void setValue(PrizePanelView view, String imageId, String imageDesc)
    {
        view.setData(imageId, imageDesc);
    }

    /**
     * Sets the breathing drawable first so that getDrawable returns it as an AnimationDrawable,
     * which is then started.
     */
    private void startBreathAnimation()
    {
        btnStartLottery.setImageResource(R.drawable.lot_main_breath_animation);

        AnimationDrawable anim = (AnimationDrawable) btnStartLottery.getDrawable();
        if (anim != null)
        {
            anim.start();
        }
    }

    /**
     * Casts the current drawable to AnimationDrawable, so it expects the breathing drawable set by
     * startBreathAnimation to still be in place. It then shows the static lot_button_over image
     * for the spin.
     */
    private void stopBreathAnimation()
    {
        AnimationDrawable anim = (AnimationDrawable) btnStartLottery.getDrawable();
        if (anim != null)
        {
            anim.stop();
        }
        btnStartLottery.setImageResource(R.drawable.lot_button_over);
    }

    @Override
    protected void initComponent()
    {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        // needBackButton comes from the key_need_back_button extra read in onCreate before this
        // runs.
        if (needBackButton)
        {
            btn_back.setVisibility(View.VISIBLE);
        }
        else
        {
            btn_back.setVisibility(View.GONE);
        }
        mImgUnRecvIcon = (ImageView) findViewById(R.id.img_unrecv_icon);

        scrollDoubleLayout1 = (ScrollDoubleLayout) findViewById(R.id.scroll_lot_users1);
        scrollDoubleLayout1.setOnClickListener(this);
        lotlay = (RelativeLayout) findViewById(R.id.lotlay);
        tv_no_lot_users = (TextView) findViewById(R.id.tv_no_lot_users);
        tv_no_lot_users.setOnClickListener(this);

        btnStartLottery = ((ImageView) (findViewById(R.id.ll_start_lot)));
        btnStartLottery.setOnClickListener(this);
        // Stays disabled until the jackpot loads or the count task reports a positive count.
        btnStartLottery.setEnabled(false);

        prizeViewArr = new PrizePanelView[PRIZE_AMOUNT];
        for (int i = 0; i < PRIZE_AMOUNT; i++)
        {
            // Builds the names ll_lot1 through ll_lot20 and resolves each to an id through
            // reflection on R.id.
            String uri = "ll_lot" + (i + 1);
            int resId = getResId(uri, R.id.class);

            prizeViewArr[i] = (PrizePanelView) (findViewById(resId));
        }

        ll_lot0105 = (RelativeLayout) findViewById(R.id.ll_lot0105);
        ll_lot0610 = (RelativeLayout) findViewById(R.id.ll_lot0610);
        ll_lot1115 = (RelativeLayout) findViewById(R.id.ll_lot1115);
        ll_lot1620 = (RelativeLayout) findViewById(R.id.ll_lot1620);

        tvMyLotteryRecord = (Button) findViewById(R.id.tvMyLotteryRecord);

        // An optional component property can override the My Records button title; a missing or
        // empty value keeps the layout text.
        String title4MyLotteryRecordButton = CmpPropHelper.get().getProperty("my_lottery_record_button_title",
                null);
        if (!TextUtils.isEmpty(title4MyLotteryRecordButton))
        {
            tvMyLotteryRecord.setText(title4MyLotteryRecordButton);
        }
        tvMyLotteryRecord.setOnClickListener(this);

        setMainBackground(false);

    }

    @Override
    protected void initEvent()
    {
        // Shows the count taken from the intent until GetLotteryCountTask replies. The receiver
        // registered next is unregistered in onDestroy.
        configLotteryTimeGraphics();
        // 业务系统处理结果
        registerReceiver(businessSystemClaimResultReceiver, new IntentFilter(
                "event_3rd_system_claim_result"));
        // 开启定时器
        timerHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // what codes sent by timeThread: 0 timeout, -1 failed request, 1 stop on the
                // result, anything else one step of the spin.
                switch (msg.what)
                {
                case 0: // 抽奖超时响应
                    mIsLotterying = false;
                    btnStartLottery.setEnabled(true);
                    // resultPos -2 marks the draw as ended without a result.
                    resultPos = -2;
                    if (msg.obj != null)
                    {
                        // obj is moveCount % 20. It becomes the new resting position, and
                        // chgBackGrountNormal(-1) clears every highlight because -1 is out of
                        // range.
                        mCurrentPos = (Integer) (msg.obj);
                        moveCount = mCurrentPos;
                        chgBackGrountNormal(-1);
                    }
                    initBreath();

                    ToastUtils.displayTimeLong(ctx, getString(R.string.lot_fail_timeout));
                    break;

                case -1: // 抽奖获取奖票失败
                    mIsLotterying = false;
                    btnStartLottery.setEnabled(true);
                    resultPos = -2;
                    if (msg.obj != null)
                    {
                        mCurrentPos = (Integer) (msg.obj);
                        moveCount = mCurrentPos;
                        chgBackGrountNormal(-1);
                    }
                    initBreath();

                    break;
                case 1:// 刮奖响应
                    // resultPos is a 0-based index, so normal(resultPos) clears the previous
                    // 1-based slot and over(resultPos+1) lights prizeViewArr[resultPos]. For
                    // resultPos 5 that clears slot 5 and lights index 5; for resultPos 0,
                    // normal(0) clears all slots and index 0 is lit.
                    mCurrentPos = resultPos;
                    resultPos = -1;
                    chgBackGrountNormal(mCurrentPos);
                    chgBackGrountOver(mCurrentPos + 1);
                    moveCount = mCurrentPos;

                    if (mLotteryResult != null)
                    {
                        mLotteryResult.setTurnId(mTurnId);

                        // 刮奖成功了
                        Activity activity = LotMainActivity.this;
                        // When this activity is embedded in a parent activity, the result screen
                        // is started from the parent.
                        if (getParent() != null)
                        {
                            activity = LotMainActivity.this.getParent();
                        }

                        // mIsLotterying stays true and the start button stays disabled here; they
                        // are reset in onActivityResult once the result screen returns.
                        if (mLotteryResult.needPickPrize())
                        {
                            LotteryResultPickerActivity.start(activity, LOTTERY_RESULT_CODE, mLotteryResult);
                        }
                        else
                        {
                            LotteryResultActivity.start(activity, LOTTERY_RESULT_CODE, mLotteryResult);
                        }
                    }
                    else
                    {
                        // 转盘已停，但是结果却为空
                        ToastUtils.display(ctx, R.string.lottery_finish_error);
                        mIsLotterying = false;
                        btnStartLottery.setEnabled(true);
                        // 恢复呼吸动画
                        initBreath();
                    }
                    break;
                default:
                    if (msg.obj != null)
                    {
                        // pos is moveCount % 20 and the lit index equals pos. For moveCount 21,
                        // pos 1 clears slot 1 and lights slot 2; for moveCount 20, pos 0 clears
                        // slot 20 and lights slot 1, wrapping the ring.
                        int pos = (Integer) msg.obj;
                        if (pos == 0)
                        {
                            chgBackGrountNormal(PRIZE_AMOUNT);
                            chgBackGrountOver(1);
                        }
                        else
                        {
                            chgBackGrountNormal(pos);
                            chgBackGrountOver(pos + 1);
                        }
                    }
                    break;
                }
            }
        };
        // 启动呼吸动画
        startBreathAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // After a stop, mCurrentPos holds the 0-based index of the won slot, so +1 turns it into
        // the slot number to unhighlight.
        if (requestCode == LOTTERY_RESULT_CODE)
        {
            // 抽奖结果界面返回时，取消中奖项的高亮，恢复呼吸动画
            chgBackGrountNormal(mCurrentPos + 1);

            initBreath();
        }
    }

    /**
     * 业务系统处理结果事件接收者
     */
    private BroadcastReceiver businessSystemClaimResultReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d("@@", "EVENT_3RD_SYSTEM_CLAIM_RESULT onReceive()" + intent);
            String action = intent.getAction();
            if ("event_3rd_system_claim_result".equals(action))
            {
                // Missing extras default to false, true, -1 and -9999, so a broadcast without a
                // business type is never stored.
                boolean claimResult = intent.getBooleanExtra("key_claim_result", false);
                boolean showMessage = intent.getBooleanExtra("key_is_show_claim_result_msg", true);
                int businessType = intent.getIntExtra("key_business_type", -1);
                long lotteryLogId = intent.getLongExtra("key_lottery_log_id", -9999);

                // Stored only when the log id matches the current draw's result, so replies for an
                // earlier draw are dropped.
                if (businessType != -1 && mLotteryResult != null && lotteryLogId == mLotteryResult.getId())
                {
                    // When the sender asks for no message, the _WITHOUT_MSG variants are stored so
                    // the reader can tell whether to show text.
                    if (!showMessage)
                    {
                        busiSysProceeResultMap.put(businessType,
                                claimResult ? TaskResult.OK_WITHOUT_MSG : TaskResult.FAILED_WITHOUT_MSG);
                    }
                    else
                    {
                        busiSysProceeResultMap.put(businessType, claimResult ? TaskResult.OK : TaskResult.FAILED);
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed()
    {
        // Back does nothing while a draw is in progress.
        if (!mIsLotterying)
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Every click is ignored while a draw is in progress.
        if (!mIsLotterying)
        {

            if (v.getId() == R.id.ll_start_lot) // 开始抽奖按钮
            {
                if (!CommUtil.judgeNetWorkStatus(ctx))
                { // 无网络情况
                    ToastUtils.display(ctx, getString(R.string.lot_network_error));
                }
                else
                { // 有网络情况
                    // Only a positive count starts a draw; the no-chances toast is shown only when
                    // the count is exactly 0.
                    if (mLotNum > 0) // 当次数大于0时，可以抽奖
                    {
                        CommUtil.sendCustomEvent(this, "social_lottery_main_click_lottery");
                        // The UI is locked and resultPos reset before the timer is posted, so
                        // timeThread starts in the result-unknown mode and keeps turning until the
                        // worker writes resultPos.
                        curCircle = 2;

                        // 不允许抽
                        mIsLotterying = true;
                        btnStartLottery.setEnabled(false);
                        stopBreathAnimation();
                        setMainBackground(true);
                        // 设置轮盘需要停留的位置（-1:结果未知，继续转动；>=0：所需要停留的位置）
                        resultPos = -1;

                        timerHandler.postDelayed(timeThread, TIME_POS);

                        new Thread()
                        {
                            @Override
                            public void run()
                            {
                                tempTime = System.currentTimeMillis();
                                try
                                {
                                    // Blocking network call, run on this plain thread to keep it
                                    // off the UI thread.
                                    mLotteryResult = TaskComFactory.getInstance().getLotteryCom()
                                            .lottery(LotMainActivity.this.ctx, mTurnId, mItemtype);

                                    // Picks the first slot whose category matches the result.
                                    // Padded copies come after the originals, so the original slot
                                    // wins. With no match, resultPos stays -1 and the spin runs
                                    // until the timeout.
                                    resultPos = -1;

                                    int l = mLotPriseList.size();
                                    for (int i = 0; i < l; i++)
                                    {
                                        if (mLotPriseList.get(i).getCateId() == mLotteryResult.getCateId())
                                        {
                                            resultPos = i;
                                            break;
                                        }
                                    }

                                    // 清除业务系统的处理结果
                                    busiSysProceeResultMap.clear();
                                    // 广播抽奖事件
                                    broadcastLotteryResultEvent(mLotteryResult);

                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // mHasLoted makes onDestroy post
                                            // event_lot_lottery_return. The count is decremented
                                            // on the UI thread and never goes below zero.
                                            mHasLoted = true;
                                            // 抽奖成功-1次
                                            if (mLotNum > 0)
                                                mLotNum--;
                                            // 刷新抽奖次数
                                            configLotteryTimeGraphics();
                                        }
                                    });

                                }
                                catch (final DaoException e)
                                {
                                    // On the next tick timeThread sees -2 and sends the failure
                                    // message, which stops the spin.
                                    resultPos = -2;
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            new LotteryServerMsgParser(e).showMessageToast(ctx);
                                        }
                                    });
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                    else
                    // 当存在抽奖次数为0时
                    {
                        // 当次数等于0时，就提示没有抽奖次数
                        if (mLotNum == 0)
                        {
                            ToastUtils.display(ctx, R.string.lot_fail_notimes);
                        }

                    }
                }

            }
            else if (v.getId() == R.id.scroll_lot_users1 || v.getId() == R.id.tv_no_lot_users)
            {
                if (!CommUtil.judgeNetWorkStatus(ctx))
                { // 无网络情况
                    ToastUtils.display(ctx, getString(R.string.lot_network_error));
                }
                else
                {
                    // The current turn id is passed so the list shows records of this jackpot
                    // turn.
                    Intent intent = new Intent(this, RecentLotteryRecordListActivity.class);
                    intent.putExtra("turnId", mTurnId);
                    startActivity(intent);
                    CommUtil.sendCustomEvent(this, "social_lottery_main_click_marquee");
                }

            }
            else if (v.getId() == R.id.btn_back)
            {
                onBackPressed();
            }
            else if (v.getId() == R.id.tvMyLotteryRecord)
            {
                // Opening the records screen hides the unclaimed-prize icon right away.
                startActivity(new Intent(this, MyLotteryRecordListActivity.class));
                mImgUnRecvIcon.setVisibility(View.GONE);

                CommUtil.sendCustomEvent(this, "social_lottery_main_click_lottery_history");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 设置当前的Layout
        setContentView(R.layout.lot_main);
        // 设定Context
        ctx = this;
        // Intent extras: itemtype, itemid (-1 means no specific purchase record),
        // key_need_back_button ("noneed" hides Back) and itemcount, the initial draw count.
        mItemtype = getIntent().getIntExtra("itemtype", 10000);
        mItemId = getIntent().getIntExtra("itemid", -1);
        if ("noneed".equals(getIntent().getStringExtra("key_need_back_button")))
        {
            needBackButton = false;
        }
        else
        {
            needBackButton = true;
        }

        // Shown until GetLotteryCountTask returns a fresh count from the server.
        mLotNum = getIntent().getIntExtra("itemcount", 0);

        initComponent();
        initEvent();
        findViewById(R.id.header_layout).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener removes itself first, so the slot sizing runs only on the first
                // layout pass, when the view sizes are known.
                findViewById(R.id.header_layout).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initPrizeItemView();
            }
        });
        // 获取奖池信息
        getJackpotInfo();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            // unregisterReceiver throws when the receiver is not registered, so the call is
            // wrapped and the error only printed.
            if (businessSystemClaimResultReceiver != null)
                unregisterReceiver(businessSystemClaimResultReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Posted only if a draw succeeded during this visit, telling EventBus subscribers that the
        // count changed.
        if (mHasLoted)
        {
            EventBus.getDefault().post("event_lot_lottery_return");
        }
        // 移除转盘定时任务
        timerHandler.removeCallbacks(timeThread);
        // 取消正在获取奖池信息的任务
        if (mGetJackpotInfoTask != null && mGetJackpotInfoTask.getStatus() == AsyncTask.Status.RUNNING)
        {
            mGetJackpotInfoTask.cancel(true);
        }

        // Removing timeThread callbacks above stops any running spin before the prize data and
        // views are released here.
        mLotPriseList.clear();
        prizeViewArr = null;
        mLotteryResult = null;
    }

    // 转动盘状态观察者(观察者启动开始抽奖后跑的线程)
    private Runnable timeThread = new Runnable()
    {
        @Override
        public void run()
        {
            // A failed request stops the spin: the failure message is sent and the runnable is not
            // posted again.
            if (resultPos == -2)
            {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = moveCount % PRIZE_AMOUNT;
                timerHandler.sendMessage(msg);
            }
            else if (resultPos >= 0)
            {
                // Stops after curCircle full laps plus resultPos steps. With curCircle 2 and
                // resultPos 5, the last step sent is moveCount 44 (index 4); at 45 the stop
                // message moves the highlight to index 5.
                if (moveCount >= curCircle * PRIZE_AMOUNT + resultPos)
                {// 已转到抽中的位置，停止转动
                    Message msg = new Message();
                    msg.what = 1;
                    timerHandler.sendMessage(msg);
                }
                else
                {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = moveCount % PRIZE_AMOUNT;
                    timerHandler.sendMessage(msg);
                    moveCount++;
                    timerHandler.postDelayed(timeThread, TIME_POS);
                }

            }
            else if (curCircle >= 10)
            {
                // Timeout: the result is still unknown after the laps grew to 10. No repost
                // follows, so the spin ends here.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = moveCount % PRIZE_AMOUNT;
                timerHandler.sendMessage(msg);
            }
            else
            {
                // While the result is unknown, each pass of curCircle*20 adds a lap. Starting from
                // moveCount 1, curCircle reaches 10 at step 180, so the timeout comes after about
                // 181 steps of 100 ms, roughly 18 seconds.
                if (moveCount >= curCircle * PRIZE_AMOUNT)
                {
                    curCircle++;
                }
                Message msg = new Message();
                msg.what = 2;
                msg.obj = moveCount % PRIZE_AMOUNT;
                timerHandler.sendMessage(msg);
                moveCount++;
                timerHandler.postDelayed(timeThread, TIME_POS);
            }
        }
    };

    // 响应转盘状态消息(用于控制ui变化)
    private Handler timerHandler;

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The count is fetched on every resume, including the return from a result screen, so the
        // display follows the server.
        if (CommUtil.judgeNetWorkStatus(ctx))
        { // 有网络情况提交任务获得抽奖机会
            getLotteryCount();
        }
        else
        {
            ToastUtils.display(ctx, getString(R.string.lot_network_error));
        }

    }

    /**
     * 获取Marquee抽奖数据
     */
    class GetLotteryRecordMarqueeTask extends AsyncTask<Object, Object, TaskResult>
    {
        /**
         * 每个LotteryRecord[]包含两个成员，为获奖用户信息
         */
        private List<LotteryRecord[]> marqueeDataList;

        /**
         * 将获奖记录两两分组
         */
        private List<LotteryRecord[]> transform(LotteryRecordGroup marqueeRecords)
        {
            // Pairs consecutive records for the two-line marquee. Five records give [r0,r1],
            // [r2,r3], [r4,null]; a null group or null item list gives an empty list.
            List<LotteryRecord[]> dataList;

            if (marqueeRecords != null && marqueeRecords.getItems() != null)
            {

                dataList = new ArrayList<LotteryRecord[]>();
                LotteryRecord[] records = null;
                for (int i = 0; i < marqueeRecords.getItems().size(); i++)
                {
                    if (i % 2 == 0)
                    {
                        records = new LotteryRecord[2];
                        records[0] = marqueeRecords.getItems().get(i);

                        // With an odd count, the last record is added alone and its second element
                        // stays null.
                        if (i == marqueeRecords.getItems().size() - 1)
                        {// 处理奇数
                            dataList.add(records);
                        }
                    }
                    else
                    {
                        records[1] = marqueeRecords.getItems().get(i);
                        dataList.add(records);
                    }
                }
            }
            else
            {
                dataList = new ArrayList<LotteryRecord[]>(0);
            }
            return dataList;
        }

        @Override
        protected TaskResult doInBackground(Object... params)
        {
            try
            {
                // Runs on the AsyncTask worker thread and uses the turn id set by the jackpot
                // task, which starts this task only after it succeeds.
                marqueeDataList = transform(TaskComFactory.getInstance().getLotteryCom()
                        .getRecordMarqueeRaffles(mTurnId));
            }
            catch (final DaoException ex)
            {
                // doInBackground runs off the UI thread, so the server message toast is posted to
                // the UI thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        new LotteryServerMsgParser(ex).showMessageToast(LotMainActivity.this);
                    }
                });
                ex.printStackTrace();
                return TaskResult.FAILED;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
            return TaskResult.OK;
        }

        @Override
        protected void onPostExecute(TaskResult result)
        {
            // On failure the marquee and the no-users text keep their current visibility.
            if (result == TaskResult.OK)
            {
                // An empty result shows the no-winners text instead of the marquee.
                if (marqueeDataList != null && marqueeDataList.size() != 0)
                {
                    tv_no_lot_users.setVisibility(View.GONE);
                    lotlay.setVisibility(View.VISIBLE);
                    scrollDoubleLayout1.update(marqueeDataList);
                }
                else
                {
                    tv_no_lot_users.setVisibility(View.VISIBLE);
                    lotlay.setVisibility(View.GONE);
                }
            }
        }
    }

    /*
     * 获取奖池信息
     */
    private class GetJackpotInfoTask extends GenericTask
    {
        @Override
        protected TaskResult _doInBackground(TaskParams... params)
        {
            try
            {
                // 获取奖池及奖品列表
                mJackpot = TaskComFactory.getInstance().getLotteryCom()
                        .getLotList(mLotPriseList, mItemtype);

                // When no jackpot is returned, mTurnId keeps its previous value. A turn id of -1
                // triggers the no-jackpot toast below.
                if (mJackpot != null)
                {
                    mTurnId = mJackpot.getTurnId();
                }

                /*
                 * 奖品不足20个时，循环复制已有奖品补齐
                 */
                if (mLotPriseList != null && !mLotPriseList.isEmpty())
                {
                    // Pads by cycling through the existing prizes. With 7 prizes, needAdd is 13
                    // and i%7 appends items 0..6 and then 0..5, giving 20 entries that share the
                    // original objects.
                    int c = mLotPriseList.size();

                    if (c < PRIZE_AMOUNT)
                    {
                        int needAdd = PRIZE_AMOUNT - c;

                        for (int i = 0; i < needAdd; i++)
                        {
                            int pos = i % c;
                            LotPrise prise = mLotPriseList.get(pos);
                            mLotPriseList.add(prise);
                        }
                    }
                }

                if (mTurnId == -1)
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ToastUtils.display(ctx, ctx.getString(R.string.LOTTERY_NO_AVAILABLE_JACKPOT));
                        }
                    });
                }
            }
            catch (DaoException e)
            {
                // The parsed server message is kept in the task's message field, and the
                // listener's onPostExecute shows it.
                message = new LotteryServerMsgParser(e).getMessage(ctx);
                e.printStackTrace();
                return TaskResult.FAILED;
            }
            catch (Exception e)
            {
                // Any other exception fails without setting a message.
                return TaskResult.FAILED;
            }
            return TaskResult.OK;
        }
    }

    private TaskListener mGetJackpotInfoTaskListener = new TaskAdapter()
    {
        @Override
        public void onPreExecute(GenericTask task)
        {
            // Cancelable, so the user can dismiss it; the task keeps running and onPostExecute
            // dismisses it again.
            m_dialog = ProgressDialog.show(LotMainActivity.this.ctx, "",
                    getString(R.string.lot_get_data_waiting), true);
            m_dialog.setCancelable(true);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result)
        {
            if (m_dialog != null)
            {
                m_dialog.dismiss();
            }

            if (result == TaskResult.OK)
            {
                // 初始化奖品
                initPriseList();
                // On first load mCurrentPos is 1, so the highlight rests on slot 1, which is
                // prizeViewArr[0].
                chgBackGrountOver(mCurrentPos);

                // The marquee is loaded only after the jackpot succeeds, because it needs mTurnId.
                new GetLotteryRecordMarqueeTask().execute();

                // 用户有未领奖品时显示领奖tip
                if (mJackpot != null && mJackpot.getUnclaimedCount() > 0)
                {
                    mImgUnRecvIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    mImgUnRecvIcon.setVisibility(View.GONE);
                }

                // A loaded jackpot enables the start button; onClick still checks the count before
                // it starts a draw.
                btnStartLottery.setEnabled(true);
            }
            else if (result == TaskResult.FAILED)
            {
                if (task.message != null && !"".equals(task.message.trim()))
                {
                    // A message of "-1" is mapped to the network-exception string; an empty or
                    // whitespace message falls back to lot_connection_fail.
                    if ("-1".equals(task.getMessage()))
                    {
                        ToastUtils.display(ctx, getString(R.string.lot_network_exception));
                    }
                    else
                    {
                        ToastUtils.display(ctx, task.message);
                    }
                }
                else
                {
                    ToastUtils.display(ctx, getString(R.string.lot_connection_fail));
                }
            }
        }
    };

    /**
     * 更新抽奖次数
     */
    private class GetLotteryCountTask extends GenericTask
    {
        @Override
        protected TaskResult _doInBackground(TaskParams... params)
        {
            try
            {
                // With a specific purchase record (itemid not -1), only that record's tickets are
                // counted; otherwise the count is taken per item type.
                if (mItemId != -1)
                {
                    mLotNum = TaskComFactory.getInstance().getLotteryCom().getLotteryTicketCountByItemId(mItemId);
                }
                else
                {
                    mLotNum = TaskComFactory.getInstance().getLotteryCom().getLotteryCount2(mItemtype);
                }
            }
            catch (final DaoException ex)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        new LotteryServerMsgParser(ex).showMessageToast(ctx);
                    }
                });

                ex.printStackTrace();
                return TaskResult.FAILED;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
            return TaskResult.OK;
        }
    }

    private TaskListener mGetLotCountTaskListener = new TaskAdapter()
    {
        @Override
        public void onPostExecute(GenericTask task, TaskResult result)
        {
            if (result == TaskResult.OK)
            {
                // A positive count enables the start button; zero or a negative count is stored as
                // 0. The button is not disabled here.
                if (mLotNum > 0)
                    btnStartLottery.setEnabled(true);
                else
                    mLotNum = 0;

                configLotteryTimeGraphics();
            }
        }
    };

    /**
     * Written by GetJackpotInfoTask on its worker thread and read in the listener for the
     * unclaimed-prize count.
     */
    private Jackpot mJackpot;

}
