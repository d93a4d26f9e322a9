/*
 * Displays the package count map emitted by PackageCountOnSubscribe as a toast on the listener's
 * activity. It shows a failure toast when the map is null or lacks package_count, and stream
 * errors are only logged.
 */
package com.nd.module_emotionmall;

import android.util.Log;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

class PackageCountSubscriber extends Subscriber<MapScriptable> {

    final PackageCountClickListener clickListener;

    PackageCountSubscriber(PackageCountClickListener packagecountclicklistener)
    {
        clickListener = packagecountclicklistener;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted()
    {
    }

    public void onError(Throwable throwable)
    {
        Log.e("Oskar", "test getInstalledEmotionCount( triggerEventSync ) error !!", throwable);
    }

    public void onNext(MapScriptable mapScriptable)
    {
        showPackageCount(mapScriptable);
    }

    public void showPackageCount(MapScriptable mapscriptable)
    {
        if (mapscriptable != null && mapscriptable.containsKey("package_count"))
        {
            // The value is parsed from its string form. If parsing fails, the stack trace is
            // printed and 0 is shown, so a bad value looks like zero packages. For example, 7 or
            // "7" shows 7, while "7.0" or a null value shows 0.
            int i = 0;
            try
            {
                i = Integer.valueOf(String.valueOf(mapscriptable.get("package_count"))).intValue();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            Toast.makeText(clickListener.activity, (new StringBuilder()).append("已安装表情数量( triggerEventSync )：").append(i).toString(), Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(clickListener.activity, "获取 已安装表情数量( triggerEventSync ) 失败", Toast.LENGTH_SHORT).show();
        }
    }
}
