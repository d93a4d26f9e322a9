/*
 * Base fragment for a title bar that counts down the remaining answer time. The answer info comes
 * from getStartAnswerInfo in afterCreate and can be replaced later by the START_TITLE_BAR_TIMER
 * event. The countdown is recomputed from server time on each onReadyResume and on each such
 * event, and onStop destroys the timer. Reaching zero, or finding the deadline already past, posts
 * an auto-submit event.
 */
package com.nd.ele.android.exp.core.biz.base;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 考试模块中，带计时器标题栏的 Fragment 基类。
 */
public abstract class BaseResponseTitleBarFragment extends BaseCoreFragment implements RxTimer.OnChangeListener {

	protected TextView mTvTimer;
	public static final String TAG = "BaseResponseTitleBarFragment";
	/**
	 * At most one timer runs, because startTimer destroys any previous one before creating
	 * another.
	 */
	private RxTimer mTimer;
	protected StartAnswerInfo mStartAnswerInfo;
	
	private void destroyTimer() {
		if (mTimer != null) {
			mTimer.destroy();
			mTimer = null;
		}
	}
	
	/**
	 * 开始倒计时
	 */
	private void startCountDownTimer() {
		//如果没有获取到mStartAnswerInfo。不开始计时。
		if (mStartAnswerInfo == null) {
			ExpLog.d(TAG + "#startCountDownTimer()", "mStartAnswerInfo is null.");
			return;
		}
		//当前时间
		long serverTimeMillis = ServerTimeUtils.getServerTimeMillis();
		//截止时间
		long submitTime = mStartAnswerInfo.getSubmitTime();

		//考试还有本场考试最多限定的"有效答题"时间（毫秒）
		long answerTime = mStartAnswerInfo.getAnswerTime();
		// 转换为秒
		answerTime = answerTime / 1000;
		//结束时间-现在时间（毫秒）
		long totalDuration = submitTime - serverTimeMillis;
		//毫秒余数超过100时向上取整
		boolean roundUp = (totalDuration % 1000) > 100;
		// 转为秒
		totalDuration /= 1000;
		if (roundUp) {
			totalDuration++;
		}
		ExpLog.d(TAG + "#startCountDownTimer()",
				"serverTime=" + serverTimeMillis + "; submitTime=" + submitTime + "; answerTime=" + answerTime + "; totalDuration=" + totalDuration);
		//截止时间有效时：已超时则直接自动提交，否则按剩余时间与答题时间中的较小值开始倒计时
		if (submitTime > 0) {
			if (totalDuration <= 0) {
				mTvTimer.setText("00:00");
				ExpBizEventProvider.postAutoSubmit();
			} else {
				// The countdown is capped at the answer-time limit; answerTime was already
				// converted to seconds above.
				if (totalDuration > answerTime) {
					totalDuration = answerTime;
				}
				startTimer(totalDuration);
			}
		}
	}
	
	/**
	 * 接收开始计时事件，更新答题信息并重新计算需要显示的时间
	 *
	 * @param startAnswerInfo 答题信息对象
	 */
	@ReceiveEvents(name = "ele.exp.core.START_TITLE_BAR_TIMER")
	private void startCountDownTimer(StartAnswerInfo startAnswerInfo) {
		// Replaces the stored info so that later resumes also use the new values.
		this.mStartAnswerInfo = startAnswerInfo;
		startCountDownTimer();
	}

	/**
	 * 开始计时
	 *
	 * @param baseSecond 倒计时的秒数
	 */
	private void startTimer(long baseSecond) {
		destroyTimer();
		mTimer = RxTimer.create().setBaseSecond(baseSecond).setDirection(1).setOnChangeListener(BaseResponseTitleBarFragment.this).start();
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initView();
		mStartAnswerInfo = getStartAnswerInfo();
	}

	/**
	 * Called once from afterCreate; it may return null, in which case no countdown runs until the
	 * start event arrives.
	 */
	protected abstract StartAnswerInfo getStartAnswerInfo();

	/**
	 * 初始化 view 视图
	 */
	protected void initView() {
		mTvTimer = getTimerView();
	}

	@Override
	public void onChange(long currentTime, String timeStr) {
		// Ticks can arrive after the fragment is detached, so the view is touched only while the
		// fragment is added.
		if (isAdded()) {
			mTvTimer.setText(timeStr);
			if (currentTime <= 0) {
				ExpBizEventProvider.postAutoSubmit();
			}
		}
	}

	/**
	 * 自定义时钟区域的显示布局
	 */
	protected abstract TextView getTimerView();
	
	@Override
	public void onReadyResume() {
		super.onReadyResume();
		// Recomputing on each resume keeps the display in line with server time after the timer
		// was destroyed in onStop.
		startCountDownTimer();
	}
	
	/**
	 * Fragment 停止时销毁计时器
	 */
	@Override
	public void onStop() {
		super.onStop();
		destroyTimer();
	}
	
}
