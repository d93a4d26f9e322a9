/*
 * Receives the single availability map and shows it as a short toast on the listener's activity,
 * formatted as code, availability flag and message. Errors are only logged, and a null map shows
 * nothing.
 */
package com.nd.module_emotionmall;

import android.util.Log;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

class EmotionAvailabilitySubscriber extends Subscriber<MapScriptable> {

    final EmotionAvailabilityClickListener clickListener;

    EmotionAvailabilitySubscriber(EmotionAvailabilityClickListener emotionavailabilityclicklistener)
    {
        clickListener = emotionavailabilityclicklistener;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted()
    {
    }

    /**
     * Only logs the failure; the user sees no toast.
     */
    public void onError(Throwable throwable)
    {
        Log.e("Oskar", "test checkEmotionAvailability error !!", throwable);
    }

    public void onNext(MapScriptable mapScriptable)
    {
        showAvailability(mapScriptable);
    }

    public void showAvailability(MapScriptable mapscriptable)
    {
        // A null map, which is emitted when the event returned no results, is skipped silently.
        if (mapscriptable != null)
        {
            String s;
            String s1;
            boolean flag;
            // Missing keys fall back to defaults: the code becomes "??" and the message becomes
            // empty.
            if (mapscriptable.containsKey("code"))
                s = String.valueOf(mapscriptable.get("code"));
            else
                s = "??";
            if (mapscriptable.containsKey("message"))
                s1 = String.valueOf(mapscriptable.get("message"));
            else
                s1 = "";
            flag = false;
            // The flag is parsed from the value's string form, so only text equal to "true" in any
            // letter case gives true. For example, Boolean true or "TRUE" gives true, while 1,
            // "yes" or a missing key leaves it false.
            if (mapscriptable.containsKey("available"))
            {
                Object obj = mapscriptable.get("available");
                String s2 = String.valueOf(obj);
                flag = Boolean.valueOf(s2).booleanValue();
            }
            // Example: code "[bee:001]", available "true" and message "ok" produce the text 测试表情可用
            // :: [bee:001] :: true :: msg-->ok.
            Toast.makeText(clickListener.activity, (new StringBuilder()).append("测试表情可用 :: ").append(s).append(" :: ").append(flag).append(" :: msg-->").append(s1).toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
