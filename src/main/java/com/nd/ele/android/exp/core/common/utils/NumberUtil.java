package com.nd.ele.android.exp.core.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number texts of the exam screens: scores, rates and PK points. */
public final class NumberUtil {

    private NumberUtil() {
    }

    /** A score with at most {@code digits} decimals, trailing zeros dropped (85.5, 90). */
    public static String decimalFormatScore(double score, int digits) {
        BigDecimal value = BigDecimal.valueOf(score).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }

    /** A rate from 0 to 1 as a percentage (0.625 gives "62.5%"). */
    public static String formatPercent(float rate) {
        return decimalFormatScore(rate * 100d, 1) + "%";
    }

    /** PK points with their sign (+3, -2, 0). */
    public static String formatPoint(double point) {
        String text = decimalFormatScore(point, 1);
        return point > 0 ? "+" + text : text;
    }
}
