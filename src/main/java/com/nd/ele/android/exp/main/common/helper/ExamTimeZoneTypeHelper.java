/*
 * Works out which stage a PK is in (waiting, joinable or finished) and how many seconds remain in
 * it. All three methods compare the server clock from ServerTimeUtils with begin and end strings
 * that TimeUtils.formatLong turns into milliseconds.
 */
package com.nd.ele.android.exp.main.common.helper;

import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * PK 时间阶段判断工具
 */
public class ExamTimeZoneTypeHelper {

    /**
     * @return -1: 服务器时间不可用, 或所需时间为空; 其余, 当前阶段的剩余时间, 单位 秒;
     */
    public static long getSurplusTime(PkTimeZoneType currentTimeType, String beginTime, String endTime) {
        long currentTime = ServerTimeUtils.getServerTimeMillis();
        // A server time of zero or less means the clock isn't available, so no remaining time can
        // be given.
        if (currentTime <= 0) {
            return -1;
        }
        // Any stage other than WAITING or JOIN leaves this at 0, so the method returns 0 for it.
        long times = 0;
        switch (currentTimeType) {
            case WAITING:
                if (TextUtils.isEmpty(beginTime)) {
                    return -1;
                }
                times = TimeUtils.formatLong(beginTime) - ServerTimeUtils.getServerTimeMillis();
                break;
            case JOIN:
                if (TextUtils.isEmpty(endTime)) {
                    return -1;
                }
                times = TimeUtils.formatLong(endTime) - ServerTimeUtils.getServerTimeMillis();
                break;
        }
        // A time already passed gives a negative difference and is clamped to 0. Integer division
        // truncates: 90 500 ms left gives 90 seconds.
        return times >= 0 ? times / 1000 : 0;
    }

    /**
     * 获取 PK 当前所处阶段
     */
    public static PkTimeZoneType getExamTimeZoneType(String beginTime, String endTime) {
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
        long beginLong = TimeUtils.formatLong(beginTime) / 1000;
        long endLong = TimeUtils.formatLong(endTime) / 1000;

        Ln.d("currentTime:%1$d; beginTime:%2$d; endTime:%3$d;", currentTime, beginLong, endLong);

        // An end time that parses to zero or less counts as no end. For example, with begin 100,
        // end 0 and now 150, the result is JOIN rather than FINISH.
        if (currentTime >= beginLong && (currentTime < endLong || endLong <= 0)) {
            return PkTimeZoneType.JOIN;
        }
        if (currentTime < beginLong) {
            return PkTimeZoneType.WAITING;
        }
        return PkTimeZoneType.FINISH;
    }

    /**
     * 时间为空, 或当前时间早于给定时间时返回 true
     */
    public static boolean canJoinNow(String beginTime) {
        // An empty begin time gives true. Both sides are cut to whole seconds, so a begin time in
        // the current second is not treated as later.
        return TextUtils.isEmpty(beginTime) || (ServerTimeUtils.getServerTimeMillis() / 1000) < (TimeUtils.formatLong(beginTime) / 1000);
    }

}
