/*
 * Checks on each click whether the wallet, payment gateway and VIP components report themselves as
 * loaded. It writes the three boolean results from PaymentHelper and VipHelper to the info log and
 * shows nothing on screen.
 */
package com.nd.module_emotionmall;

import android.util.Log;
import android.view.View;

import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.util.VipHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 查看“服务组件是否可用”按钮点击事件
 */
class ComponentStatusLogClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ComponentStatusLogClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        Log.i("Oskar", "钱包组件 已加载-->" + PaymentHelper.isWalletAvailable());
        Log.i("Oskar", "支付网关组件 已加载-->" + PaymentHelper.isPaymentAvailable());
        Log.i("Oskar", "VIP组件 已加载-->" + VipHelper.isVipComponentAvailable());
    }
}
