/*
 * Static helpers that format a date as yyyy-MM-dd and map a prize rank code to its label from the
 * priselevel string array.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;

import com.nd.android.lottery.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * BP任务公用函数类,工具类
 * */
public final class TaskPubFunction {
    private static final String TAG = "TaskPubFunction";

    private static String[] priseLevelNames;// 中奖等级数组


    //  防止实例化
    private TaskPubFunction(){
    }


    /**
     * 日期格式转化
     */
    public static String dateFormat(Date timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(timeStamp);
    }

    /**
     * 由奖励等级状态码 获取奖励等级描述
     * @param context
     * @param rankCode
     * @return
     */
    public static String getLotRankString(Context context, int rankCode)
    {
        // The array is reloaded into the shared static field on every call. Codes are 1-based:
        // rankCode 1 reads index 0, and any value outside 1..length returns "".
        priseLevelNames = context.getResources().getStringArray(R.array.priselevel);
        if (rankCode < 1 || rankCode > priseLevelNames.length) {
            return "";
        }else{
            return priseLevelNames[rankCode-1];
        }

    }



}
