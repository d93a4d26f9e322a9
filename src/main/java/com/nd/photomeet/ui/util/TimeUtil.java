package com.nd.photomeet.ui.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 时间处理工具类
 */
public final class TimeUtil {

    /**
     * 控制构造函数
     */
    private TimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取通用UnixTime
     *
     * @return 减去默认时区偏移量后的时间戳
     */
    public static long getCurrentUnixTime() {
        // 获取当前时间戳
        return Calendar.getInstance().getTimeInMillis()
                // 减去默认时区的偏移量
                - TimeZone.getDefault().getRawOffset();
    }

    /**
     * 获取毫秒差值（以天为单位）
     *
     * @param millis1 时间戳1
     * @param millis2 时间戳2
     * @return 返回时间戳1、2相差的天数
     */
    public static int getDayBetweenMillis(long millis1, long millis2) {
        // There are 86,400,000 ms per day, and integer division truncates toward zero. For
        // example, 1.5 days gives 1. The result is negative when millis2 is before millis1.
        return (int) ((millis2 - millis1) / (1000 * 60 * 60 * 24));
    }

    /**
     * 获取毫秒差值（以秒为单位）
     *
     * @param millis1 时间戳1
     * @param millis2 时间戳2
     * @return 返回时间戳1、2相差的秒数
     */
    public static float getSecondBetweenMillis(long millis1, long millis2) {
        // 1500 ms gives 1.5 seconds. The sign follows millis2 - millis1.
        return (float) ((millis2 - millis1) / 1000.0);
    }

}
