/*
 * Shows a string resource in one shared Toast and hides it 1 second after the latest call. A call
 * made while the toast is still up only replaces its text. The Handler is created when the class
 * loads, so the thread that first loads the class must have a Looper.
 */
package com.nd.sdp.android.inviting.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil2 {
    private static Handler handler = new Handler();
    private static Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    };
    private static Toast toast;

    /**
     * The application context is used, so the static toast never references an activity.
     */
    public static void showToast(Context context,int resID){
        String resStr = context.getApplicationContext().getResources().getString(resID);
        showToastText(context.getApplicationContext(),resStr,Toast.LENGTH_LONG);
    }
    private synchronized static void showToastText(Context context, String text,int delay) {

        // Removing the pending hide makes each call restart the timer: calls at 0 ms and 600 ms
        // hide the toast at 1600 ms, which is sooner than LENGTH_LONG.
        handler.removeCallbacks(hideToastTask);
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, delay);
            toast.show();
        } else {
            toast.setText(text);
        }
        handler.postDelayed(hideToastTask, 1000);
    }
}
