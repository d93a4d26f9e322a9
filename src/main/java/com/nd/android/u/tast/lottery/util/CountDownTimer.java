package com.nd.android.u.tast.lottery.util;

/**
 * 倒计时<br />
 * Ticks every countDownInterval ms from start until millisInFuture has passed, then finishes,
 * unless cancelled first.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
