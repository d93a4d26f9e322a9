/*
 * Static helpers used across the module: they read the logged-in user's id, format dates as
 * yyyyMMdd strings that the database compares as text, fill a TextView, and test whether a string
 * is all digits.
 */
package com.nd.module_birthdaywishes.common.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class BirthdayWishesUtils {


    /**
     * 获取当前登录用户id
     * @return 当前登录用户id
     */
    public static long getCurrentUid() {
        // Stays 0 when no user is logged in, when the user object is missing, or when the account
        // client throws, so callers get 0 instead of an exception.
        long uid = 0;
        try {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null ) {
                User user = currentUser.getUser();
                if (user != null) {
                    uid = user.getUid();
                }
            }
        } catch (Exception e) {
            Log.e("BirthdayWishesUtils",
                    "getCurrentUid: ",e );
        }
        return uid;
    }

    public static String formatDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String getNextDayString(Date date) {

        SimpleDateFormat format2Date = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting day-of-month one past the month's last day relies on the lenient Calendar to
        // roll over. The last day of a month gives the first day of the next month, and the last
        // day of the year gives the first day of the next year.
        calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH) + 1); //向前推一天
        return format2Date.format(calendar.getTime());
    }

    public static void setTextOrEmpty(TextView textView,
            String text){
        if(textView==null){
            return;
        }
        if(TextUtils.isEmpty(text)){
            textView.setText("");
        }else{
            textView.setText(text);
        }

    }


    public static  boolean isNumeric(String str){

        // The star allows zero digits, so an empty string counts as numeric. Signs, spaces and
        // decimal points do not match.
        Pattern   pattern   =   Pattern.compile("[0-9]*");

        return pattern.matcher(str ).matches();

    }

    public static String getCurrentUidString() {
        return Long.toString(getCurrentUid());
    }

}
