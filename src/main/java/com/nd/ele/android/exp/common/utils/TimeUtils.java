/*
 * Converts between ISO-style timestamp strings, Date objects, epoch milliseconds and display
 * strings. ISO parsing in dateToHhmmString, isoToDate and isoToDateString(String) goes through one
 * lazily created formatter kept in a static field, while getTimeStr caches a second formatter of
 * its own, so the two patterns never overwrite each other. The other display methods build a fresh
 * formatter on each call. Parse failures never escape: callers get "", 0 or the current time
 * instead, depending on the method.
 */
package com.nd.ele.android.exp.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具。
 * @see #sdfHM
 * @see #sdfYMDHM
 */
public class TimeUtils {

    /**
     * Holds the ISO "yyyy-MM-dd'T'HH:mm:ss.SSSZ" formatter; only getIsoFormat creates or reads it.
     */
    private static SimpleDateFormat simpleDateFormat;

    // getTimeStr 专用的格式，与 ISO 格式分开缓存
    private static SimpleDateFormat timeStrFormat;

    /**
     * 时分格式。
     */
    public static final String sdfHM = "HH:mm";

    /**
     * 年月日时分格式。
     */
    public static final String sdfYMDHM = "yyyy-MM-dd HH:mm";

    /**
     * Date转换为指定格式字符串,Date为空时返回""。
     *
     * @param date    date
     * @param pattern pattern
     */
    public static String dateToString(Date date, String pattern) {
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            return simpleDateFormat.format(date);
        }
        return "";

    }

    /**
     * 时间转换为HH:mm格式，传入时间非ISO标准格式将转换为""
     *
     * @param dateStr dateStr 需为ISO标准时间格式
     */
    public static String dateToHhmmString(String dateStr) {
        String s = "";
        // Any exception, including a null or malformed string, leaves s as "".
        try {
            Date date = getIsoFormat().parse(dateStr);
            SimpleDateFormat format = new SimpleDateFormat(sdfHM);
            s = format.format(date);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 把秒数格式化为"时 : 分 : 秒"，超过一天时只返回天数
     */
    public static String formatCompetitionTime(long second) {
        // The seconds are split into parts, e.g. 3725 gives s=5, m=2, h=1 and so "01 : 02 : 05"; h
        // counts all hours rather than hours within a day, but it only reaches the format while it
        // is below 24.
        int s = (int) (second % 60l);
        int m = (int) (second / 60l % 60l);
        int h = (int) (second / 3600l);
        int day = (int) (second / 3600 / 24);
        // From 86400 seconds up, only the day count is returned, e.g. 90000 gives "1".
        if (day > 0) {
            return String.valueOf(day);
        }
        return String.format("%02d : %02d : %02d", h, m, s);
    }

    /**
     * string to long.
     */
    public static long formatLong(String timeCreate) {
        // Returns 0 for an empty or null string and also when parsing fails, so 0 cannot be told
        // apart from a real epoch value.
        long originalTimeCreate = 0;
        if (!TextUtils.isEmpty(timeCreate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                Date date = sdf.parse(timeCreate);
                originalTimeCreate = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return originalTimeCreate;
    }

    private static SimpleDateFormat getIsoFormat() {
        // Created on first use and reused by every later ISO parse.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }
        return simpleDateFormat;
    }

    /**
     * long to string.
     */
    public static String getTimeStr(long createTime) {
        if(timeStrFormat == null){
            timeStrFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        }
        return timeStrFormat.format(new Date(createTime));
    }

    /**
     * 传入时间转换为Date类型，传入时间非iso标准将转换为当前时间。
     *
     * @param dateStr dateStr 需为ISO标准时间格式yyyy-MM-dd'T'HH:mm:ss.SSSZ
     */
    public static Date isoToDate(String dateStr) {
        Date date;
        try {
            date = getIsoFormat().parse(dateStr);
        } catch (Exception e) {
            // On any failure the caller gets the current time rather than null, so the result is
            // never null.
            date = new Date();
        }
        return date;
    }

    /**
     * 时间转换为yyyy-MM-dd HH:mm格式
     *
     * @param timeMillis 需为毫秒数
     */
    public static String isoToDateString(long timeMillis) {
        String s = "";
        try {
            Date date = new Date(timeMillis);
            SimpleDateFormat format = new SimpleDateFormat(sdfYMDHM);
            s = format.format(date);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 时间转换为yyyy-MM-dd HH:mm格式，传入时间非ISO标准格式将转换为""
     * @param dateStr dateStr 需为ISO标准时间格式
     */
    public static String isoToDateString(String dateStr) {
        // Parses with the shared ISO formatter, then re-formats as yyyy-MM-dd HH:mm; any failure
        // yields "".
        String s = "";
        try {
            Date date = getIsoFormat().parse(dateStr);
            SimpleDateFormat format = new SimpleDateFormat(sdfYMDHM);
            s = format.format(date);
        } catch (Exception e) {
        }
        return s;
    }
}
