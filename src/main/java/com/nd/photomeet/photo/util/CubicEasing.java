/*
 * Cubic easing curves: each maps elapsed time within a duration to a value that moves from
 * startValue by changeValue, easing in, easing out, or both.
 */
package com.nd.photomeet.photo.util;

import com.nd.sdp.imapp.fix.Hack;

public final class CubicEasing {

    public CubicEasing() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Time is measured in half-durations: before the midpoint the value follows a rising cube, and
     * after it a mirrored cube. For time 0.5, start 0, change 10 and duration 1, time becomes 1,
     * takes the second branch and yields 5.
     */
    public static float easeInOut(float currentTime, float startValue, float changeValue, float duration) {
        if ((currentTime /= duration / 2) < 1) return changeValue / 2 * currentTime * currentTime * currentTime + startValue;
        return changeValue / 2 * ((currentTime -= 2) * currentTime * currentTime + 2) + startValue;
    }

    public static float easeIn(float currentTime, float startValue, float changeValue, float duration) {
        return changeValue * (currentTime /= duration) * currentTime * currentTime + startValue;
    }

    public static float easeOut(float currentTime, float startValue, float changeValue, float duration) {
        return changeValue * ((currentTime = currentTime / duration - 1) * currentTime * currentTime + 1) + startValue;
    }
}
