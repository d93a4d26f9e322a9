/*
 * Receives the installed package count from the observable built in MainActivity and shows it as a
 * toast on the click listener's activity. Errors are only logged.
 */
package com.nd.module_emotionmall;

import android.util.Log;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class InstalledCountSubscriber extends Subscriber<Integer> {

    final InstalledCountClickListener clickListener;

    InstalledCountSubscriber(InstalledCountClickListener installedcountclicklistener)
    {
        clickListener = installedcountclicklistener;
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
        Log.e("Oskar", "test getInstalledEmotionCount error !!", throwable);
    }

    public void onNext(Integer integer)
    {
        showInstalledCount(integer);
    }

    public void showInstalledCount(Integer integer)
    {
        // For example, 5 gives 已安装表情数量：5. A null Integer would be appended as the text "null".
        Toast.makeText(clickListener.activity, (new StringBuilder()).append("已安装表情数量：").append(integer).toString(), Toast.LENGTH_SHORT).show();
    }
}
