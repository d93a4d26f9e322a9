/*
 * Maps animation progress t to a decaying wobble, 2^(-10t)·sin((t − factor/4)·2π/factor) + 1. It
 * is 0 at t = 0, then swings around 1 with each swing lasting factor (0.13), and the amplitude
 * halves every 0.1 of input.
 */
package com.nd.android.u.tast.lottery.view;

import android.view.animation.LinearInterpolator;

import com.nd.sdp.imapp.fix.Hack;

public class SmallerFluctuationsInterpolator extends LinearInterpolator {

    private float factor = 0.13f;

    public SmallerFluctuationsInterpolator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

  

	@Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2.0D, -10.0F * input) * Math.sin((input - factor / 4.0F) * 6.283185307179586D / factor) + 1.0D);
    }
}
