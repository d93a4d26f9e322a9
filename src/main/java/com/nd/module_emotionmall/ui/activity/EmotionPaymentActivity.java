/*
 * Presents one emotion package for purchase and drives its order flow. onCreate takes a Package,
 * or only its id, from the intent and finishes at once if no id results. With only an id,
 * EmotionListPresenter loads the package, and onPackageChosen then shows it. updatePriceDisplay
 * formats the price by the package's pay type. For cash and e-money it requests the channel price
 * list; for points and guard coins it requests the user's balance. Pressing buy creates an order
 * for the chosen channel. payWithChannel registers paymentReceiver and passes the order id to
 * PaymentHelper according to the channel. Results arrive through subscriber and receiver objects
 * constructed with this activity.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.EmotionMallConfig;
import com.nd.module_emotionmall.sdk.EmotionMallObservables;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.ui.contract.PackageSelectView;
import com.nd.module_emotionmall.ui.presenter.EmotionListPresenter;
import com.nd.module_emotionmall.ui.widget.payment.PaymentChannelView;
import com.nd.module_emotionmall.common.CollectConfig;
import com.nd.module_emotionmall.common.ImageLoader2;
import com.nd.module_emotionmall.common.RxSchedulers;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 购买（收藏）表情的界面
 */
public class EmotionPaymentActivity extends EmotionBaseActivity implements View.OnClickListener, PackageSelectView.PackageSelectPresenter {
    /**
     * Set to this in onCreate and used by showToast.
     */
    Context context;
    /**
     * 套餐信息
     */
    Package packageInfo;
    /**
     * 套餐ID
     */
    String packageId;
    private TextView labelText;
    private TextView nameText;
    private TextView introText;
    /**
     * 套餐作者
     */
    private TextView designerText;
    private ImageView bannerView;
    /**
     * Visible only for cash and e-money packages, where the buyer picks a channel.
     */
    PaymentChannelView channelView;
    private TextView priceText;
    /**
     * Visible only for points and guard-coin packages, to hold the balance line.
     */
    TextView priceExtendText;
    Button buyButton;
    /**
     * 长按表情预览文字
     */
    private View longPressView;
    private View contentFrame;
    private EmotionListPresenter presenter;
    /**
     * Built on first use and reused, with only its text updated afterwards.
     */
    private MaterialDialog progressDialog;
    private View channelLayout;

    public static String extraPackageId = "package_id";
    public static String extraPackage = "package";

    /**
     * Registered with PaymentHelper each time payWithChannel runs with a non-null channel.
     */
    private EventReceiver<MapScriptable> paymentReceiver = new PaymentEventReceiver(this);

    public EmotionPaymentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String packageId, Package packageInfo) {
        Intent intent = new Intent(context, EmotionPaymentActivity.class);
        // Each extra is added only when present; onCreate prefers the package over the id.
        if (!TextUtils.isEmpty(packageId)) {
            intent.putExtra(extraPackageId, packageId);
        }
        if (packageInfo != null) {
            intent.putExtra(extraPackage, packageInfo);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        final Intent intent = getIntent();
        if (intent != null) {
            // When the package extra exists, the id extra is ignored; a null parcel leaves
            // packageId empty and the activity finishes.
            if (intent.hasExtra(extraPackage)) {
                packageInfo = intent.getParcelableExtra(extraPackage);
                if (packageInfo != null) {
                    packageId = packageInfo.getPkgId();
                }
            } else if (intent.hasExtra(extraPackageId)) {
                packageId = intent.getStringExtra(extraPackageId);
            }
        }

        if (TextUtils.isEmpty(packageId)) {
            finish();
        } else {
            setContentView(R.layout.emotionmall_activity_payment);
            initViews();
            bindViews();
            refreshPackage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null when onCreate finished early without loading.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Covers packages that came in the intent; packages loaded later are priced in
        // onPackageChosen.
        if (packageInfo != null) {
            updatePriceDisplay(packageInfo);
        }
    }

    /**
     * Queries the user's order for packageId on the schedulers from RxSchedulers and delivers the
     * result to VerifyOrderSubscriber.
     */
    final void fetchPaymentChannels() {
        VerifyOrderSubscriber subscriber = new VerifyOrderSubscriber(this);
        EmotionMallObservables.userOrder(packageId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * 拉取可以使用的支付渠道价格列表
     */
    private void prepareOrder(final PaymentChannel channel) {
        // Buying is disabled before the price list is requested.
        buyButton.setEnabled(false);
        if (channel != null) {
            PaymentHelper.getInstance()
                    .getPaymentChannels(channel)
                    .subscribe(new PriceListSubscriber(this));
        }
    }

    /**
     * 使用特定的渠道进行表情包的支付
     */
    final void payWithChannel(String orderId, PaymentChannel channel) {
        // With no channel, shows a toast and closes the progress dialog that submitOrder opened.
        if (channel == null) {
            Toast.makeText(this, getResources().getString(R.string.emotionmall_payment_please_rectify_channel), Toast.LENGTH_SHORT).show();
            hideProgressDialog();
        } else {
            // The receiver is registered before payment starts so the payment result can reach
            // this activity.
            PaymentHelper.getInstance().registerPaymentReceiver(paymentReceiver);
            switch (channel) {
                // Cash, e-money, Alipay and WeChat orders go to payCertificate; points and
                // guard-coin orders go to consumePayOrder; any other channel starts nothing.
                case CASH:
                case EMONEY:
                case ALIPAY:
                case WECHAT:
                    PaymentHelper.payCertificate(EmotionPaymentActivity.this, orderId);
                    break;
                case GOLD:
                case GUARDCOIN:
                    PaymentHelper.consumePayOrder(this, orderId);
                    break;
                default:
                    break;
            }
        }
    }

    void showToastResource(int resId) {
        showToast(getString(resId));
    }

    private void showPackage(Package p) {
        if (p != null) {
            nameText.setText(p.getPkgName());
            introText.setText(p.getIntro());
            // The GIF label appears only when the file extension is exactly "gif".
            if (!TextUtils.isEmpty(p.getSmileyExt()) && p.getSmileyExt().equals("gif")) {
                labelText.setVisibility(View.VISIBLE);
                labelText.setText(R.string.emotionmall_gif);
            } else {
                labelText.setVisibility(View.GONE);
            }
            toolbar.setTitle(p.getPkgName());
            if(!TextUtils.isEmpty(p.getAuthor())){
                designerText.setText(p.getAuthor());

            } else {
                designerText.setText(getResources().getString(R.string.emotionmall_anonymous));
            }
            // Placeholders in the path are replaced before the base URL is prepended; package id
            // p1 gives baseUrl + "/packages/p1/files/banner?platform=ANDROID".
            ImageLoader2.display(bannerView, EmotionMallConfig.INSTANCE.getBaseUrl() + "/packages/_pkgId_/files/_file_?platform=ANDROID".replaceAll("_pkgId_", p.getPkgId())
                    .replaceAll("_file_", "banner"));
        }
    }

    void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新支付价格显示
     */
    private void updatePriceDisplay(final Package packageInfo) {
        // needReload means the channel picker and price list are used; loadBalance means a balance
        // line is fetched instead.
        boolean needReload = false;
        boolean loadBalance = false;
        String price = "";
        String unit = "";
        final float amount = packageInfo.getPrice();
        final PaymentChannel channel = PaymentChannel.channel(packageInfo.getPayType());
        switch (channel) {
            case CASH:
                // Cash keeps the float, so 6.0 becomes "¥6.0"; the other channels truncate to int,
                // so 12.9 becomes "12" plus the unit text.
                price = "¥" + amount;
                unit = "¥";
                needReload = true;
                break;
            case EMONEY:
                unit = PaymentHelper.getInstance().getWalletEmoneyName();
                price = (int) amount + unit;
                needReload = true;
                break;
            case GOLD:
                price = (int) amount + "积分";
                unit = "积分";
                channelLayout.setVisibility(View.GONE);
                loadBalance = true;
                break;
            case GUARDCOIN:
                price = (int) amount + "守护币";
                unit = "守护币";
                channelLayout.setVisibility(View.GONE);
                loadBalance = true;
                break;
            default:
                break;
        }
        priceText.setText(price);
        // Only one of the two extra views is visible, and neither is visible for unknown channels.
        channelView.setVisibility(needReload ? View.VISIBLE : View.GONE);
        priceExtendText.setVisibility(loadBalance ? View.VISIBLE : View.GONE);
        if (needReload) {
            prepareOrder(channel);
        } else if (loadBalance) {
            // The subscriber receives the price and unit so it can set the balance line against
            // the cost.
            RemainBalanceSubscriber subscriber = new RemainBalanceSubscriber(this, amount, unit);
            switch (channel) {
                case GOLD:
                    PaymentHelper.getGoldBalance()
                            .subscribe(subscriber);
                    break;
                case GUARDCOIN:
                    PaymentHelper.getGuardcoinBalance()
                            .subscribe(subscriber);
                    break;
                default:
                    break;
            }
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog(int resId) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).progress(true, 0)
                    .cancelable(true)
                    .content(getString(resId))
                    .build();
        } else {
            progressDialog.setContent(getString(resId));
        }
        // No dialog is shown for a finishing activity, because showing one there can fail for lack
        // of a valid window.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * 刷新套餐信息
     */
    private void refreshPackage() {
        showPackage(packageInfo);
        loadPackageIfNeeded();
    }

    private void loadPackageIfNeeded() {
        if (presenter == null) {
            presenter = new EmotionListPresenter(this);
        }
        // The network load is skipped when the intent already carried the package.
        if (packageInfo == null) {
            presenter.loadEmotions(packageId);
        }
    }

    private void bindViews() {
        bannerView = (ImageView) findViewById(R.id.iv_banner);
        int width = CollectConfig.getScreenWidth(this);
        // Keeps a 15:7 banner ratio with integer math; a width of 1080 gives a height of 504.
        int height = width * 7 / 15;
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        nameText = (TextView) findViewById(R.id.tv_package_name);
        labelText = (TextView) findViewById(R.id.tv_package_label);
        introText = (TextView) findViewById(R.id.tv_package_intro);
        designerText = (TextView) findViewById(R.id.tv_designer);
        longPressView = findViewById(R.id.rl_long_press);
        contentFrame = findViewById(R.id.framelayout);
        // The long-press hint and content frame start hidden.
        longPressView.setVisibility(View.GONE);
        contentFrame.setVisibility(View.GONE);
        buyButton = (Button) findViewById(R.id.btn_buy_confirm);
        buyButton.setOnClickListener(this);
        priceText = (TextView) findViewById(R.id.tv_price);
        priceExtendText = (TextView) findViewById(R.id.tv_price_extend);
        channelView = (PaymentChannelView) findViewById(R.id.payment_channel_view);
        channelLayout = findViewById(R.id.ll_layout);
    }

    @Override
    public void onClick(View view) {
        if (view == buyButton) {
            submitOrder();
        }
    }

    /**
     * 提交订单，开始支付
     */
    private void submitOrder() {
        // Cash and e-money use the channel picked in channelView; other pay types use the
        // package's own channel.
        PaymentChannel channel = PaymentChannel.channel(packageInfo.getPayType());
        if (channel == PaymentChannel.CASH || channel == PaymentChannel.EMONEY) {
            // 从渠道列表中选取
            channel = channelView.getSelectedPaymentChannel();
        }
        // The dialog stays up until payment handling or a subscriber closes it.
        showProgressDialog(R.string.emotionmall_please_wait);
        PostOrderSubscriber subscriber = new PostOrderSubscriber(this, channel);
        EmotionMallObservables.createOrder(packageId, channel)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(subscriber);
    }

    @Override
    public void onPackageChosen(Package packageInfo) {
        // Replacing packageInfo makes later orders use the new package's pay type; a null package
        // updates neither the display nor the price.
        this.packageInfo = packageInfo;
        showPackage(packageInfo);
        if (packageInfo != null) {
            updatePriceDisplay(packageInfo);
        }
    }
}
