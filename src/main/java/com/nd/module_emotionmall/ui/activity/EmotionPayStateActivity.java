/*
 * Shows the amount paid for a package after a purchase, formatted according to the package's
 * payment channel. The package arrives as a parcelable extra through start. The finish button and
 * the toolbar navigation icon are both wired to listeners constructed with this activity.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 购买支付结果页面
 */
public class EmotionPayStateActivity extends CommonBaseCompatActivity {
    /**
     * 已选择的套餐
     */
    private Package selectedPackage;

    private Button payButton;
    private TextView amountText;

    private Toolbar toolbar;

    /**
     * Extra key shared by start and onCreate.
     */
    public static String extraPackage = "package";

    public EmotionPayStateActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, Package packageInfo) {
        Intent intent = new Intent(context, EmotionPayStateActivity.class);
        // A null package is left out, so selectedPackage stays null and showPrice leaves the
        // amount text as laid out.
        if (packageInfo != null) {
            intent.putExtra(extraPackage, packageInfo);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_pay_state);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(extraPackage)) {
                selectedPackage = intent.getParcelableExtra(extraPackage);
            }
        }
        setupToolbar();
        // bindViews must run before showPrice, which writes to amountText.
        bindViews();
        showPrice();
    }

    private void showPrice() {
        if (selectedPackage != null) {
            float price = selectedPackage.getPrice();
            String text = "";
            PaymentChannel channel = PaymentChannel.channel(selectedPackage.getPayType());
            // Cash keeps the float, so 6.0 shows as "¥6.0". Other channels truncate to int, so
            // 12.9 shows as 12 followed by the unit text. Unknown channels set empty text.
            switch (channel) {
                case CASH:
                    text = "¥" + price;
                    break;
                case EMONEY:
                    text = (int) price + PaymentHelper.getInstance().getWalletEmoneyName();
                    break;
                case GOLD:
                    text = (int) price + "积分";
                    break;
                case GUARDCOIN:
                    text = (int) price + "守护币";
                    break;
                default:
                    break;
            }
            amountText.setText(text);
        }
    }

    private void bindViews() {
        payButton = (Button) findViewById(R.id.btn_finish_pay);
        amountText = (TextView) findViewById(R.id.tv_money_amount);
        payButton.setOnClickListener(new PayStateDismissListener(this));
    }

    /**
     * 设置顶部的控制栏
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.emotionmall_pay_state_title);
        // The navigation icon gets its own listener rather than the default up handling.
        toolbar.setNavigationOnClickListener(new PayStateCloseListener(this));
    }
}
