package com.nd.hy.android.elearning.mystudy.util;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/** Small helpers of the my-study lists. */
public final class CommonUtils {
    private static final List<String> EXAM_TYPES = Arrays.asList("standard_exam", "custom_exam",
            "design_methodlogy_exam", "design_methodlogy_exercise", "offline_exam", "competition");

    private CommonUtils() {
    }

    /** Whether a unit of that type is an exam. */
    public static boolean isExam(String objectType) {
        return EXAM_TYPES.contains(objectType);
    }

    /** A number with at most one decimal: 12, 2.5. */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.#").format(value);
    }
}
