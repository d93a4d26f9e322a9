/*
 * Receives the wallet balance for an EMONEY channel row and updates that row. It shows the balance
 * text, enables the row only when the balance is usable, and tells the row's parent so the parent
 * can pick a default again.
 */
package com.nd.module_emotionmall.ui.widget.payment;

import android.view.View;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;

import rx.Subscriber;

class BalanceSubscriber extends Subscriber {
    final PaymentChannelItemView itemView;

    BalanceSubscriber(PaymentChannelItemView channelItemView) {
        this.itemView = channelItemView;
    }

    public void showBalance(Integer balance) {
        itemView.balanceLayout.setVisibility(View.VISIBLE);
        //余额数值大于0，免密额度，状态
        boolean numberEnough = balance > 0;
        // Usable means positive and at least the threshold of the EMONEY price info. With
        // threshold 50 and balance 30, the row stays disabled and shows the grey icon.
        boolean notNeedPwd = itemView.priceInfo != null && itemView.priceInfo.channel == PaymentChannel.EMONEY && balance >= itemView.priceInfo.threshold;
        boolean flag = numberEnough && notNeedPwd;
        if (!flag) { //不可用
            itemView.icon.setImageResource(R.drawable.general_pay_mall_ndintegral_not);
        }
        itemView.setEnabled(flag);
        itemView.balanceText.setText(balance + PaymentHelper.getInstance().getWalletEmoneyName());
        if (itemView.parent != null) {
            itemView.parent.notifyWhenSelfUpdate(itemView);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        //不关心错误
        itemView.balanceLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNext(Object o) {
        showBalance((Integer) o);
    }
}
