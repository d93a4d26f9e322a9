/*
 * A selectable payment-channel row. setChannelInfo fills in the title and icons and calls
 * refreshState, which sets the icon by the enabled state. For the EMONEY channel, refreshState
 * disables the row and starts a balance query through BalanceSubscriber. That subscriber reads
 * priceInfo and parent, enables or disables the row and notifies the parent. The subscription is
 * cancelled when a new query starts or when the view leaves the window.
 */
package com.nd.module_emotionmall.ui.widget.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentPriceInfo;

import rx.Subscriber;

class PaymentChannelItemView extends RelativeLayout {
    //余额版面
    ViewGroup balanceLayout;
    //金额文字
    TextView balanceText;
    //图标
    ImageView icon;

    private ChannelInfo channelInfo;

    PaymentPriceInfo priceInfo;
    ChannelItemViewParent parent;

    private TextView textTitle;
    private View divider;
    private CheckBox checkBox;
    private int enabledIconRes;
    private int disabledIconRes;
    private Subscriber balanceSubscription;

    public PaymentChannelItemView(Context context) {
        super(context);
        inflateViews(context);
    }

    private void refreshState() {
        //状态更新
        if (isEnabled()) {
            if (enabledIconRes > 0) {
                icon.setImageResource(enabledIconRes);
            }
        } else {
            if (disabledIconRes > 0) {
                icon.setImageResource(disabledIconRes);
            }
        }
        //是否余额类型通道
        boolean emoneyType = channelInfo.getPaymentChannel().equals(PaymentChannel.EMONEY.value);
        // An EMONEY row stays disabled until BalanceSubscriber decides from the balance. The
        // earlier subscription is cancelled first so its late result no longer reaches this row.
        if (emoneyType) {
            setEnabled(false);
            //先隐藏余额布局并清空余额文字，等余额查询结果返回后再展示
            balanceLayout.setVisibility(View.GONE);
            balanceText.setText("");

            //查询余额
            if (null != balanceSubscription) {
                balanceSubscription.unsubscribe();
                balanceSubscription = null;
            }
            balanceSubscription = new BalanceSubscriber(this);
            PaymentHelper.getEmoneyBalance().subscribe(balanceSubscription);
        } else {
            balanceLayout.setVisibility(View.GONE);
        }
    }

    private void inflateViews(Context context) {
        View container = View.inflate(context, R.layout.emotionmall_item_payment_channel, this);
        checkBox = (CheckBox) container.findViewById(R.id.btn);
        icon = (ImageView) container.findViewById(R.id.img);
        textTitle = (TextView) container.findViewById(R.id.text);
        divider = container.findViewById(R.id.view_divider);
        balanceLayout = (ViewGroup) container.findViewById(R.id.layout_balance);
        balanceText = (TextView) container.findViewById(R.id.tv_balance);
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
        // PaymentChannelView finds rows by this tag, comparing it by identity with the ChannelInfo
        // it selects.
        setTag(R.id.view_tag_key_channel, channelInfo);
        if (null != channelInfo) {
            textTitle.setText(channelInfo.getChannelName());
            String packageName = getContext().getPackageName();
            enabledIconRes = getResources().getIdentifier(channelInfo.getPicEnableUrl(), "drawable", packageName);
            disabledIconRes = getResources().getIdentifier(channelInfo.getPicDisableUrl(), "drawable", packageName);
            refreshState();
        }
    }

    /**
     * Read by BalanceSubscriber when the balance arrives, so it must be set by then;
     * PaymentChannelView sets it before setChannelInfo.
     */
    public void setPriceInfo(PaymentPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setChannelParent(ChannelItemViewParent parent) {
        this.parent = parent;
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops balance results from arriving after the row is detached.
        if (null != balanceSubscription) {
            balanceSubscription.unsubscribe();
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Keeps the check box and title colour in step with the row's enabled state.
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        textTitle.setTextColor(getResources().getColor(enabled ? R.color.color1 : R.color.color5));
    }

    @Override
    public void setSelected(boolean selected) {
        // Mirrors selection onto the check box.
        super.setSelected(selected);
        checkBox.setChecked(selected);
    }
}
