/*
 * Offers static entry points and one shared instance for the mall's payment features. Balance and
 * channel queries return cold RxJava Observables whose subscription logic lives in the package's
 * Subscribe and Observer classes, which read and watch key-value providers of other components.
 * Pay and consume requests are raised as app events carrying the shared instance's
 * sourceComponentId, so getInstance and setSourceComponentId must run first. Payment results
 * travel on the event bus under event_nd_payment_result, and the wallet's money name comes from
 * component configuration.
 */
package com.nd.module_emotionmall.sdk.payment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelListResult;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import rx.Observable;

/**
 * 支付工具类
 *
 */
public final class PaymentHelper {

    /**单例*/
    private static PaymentHelper instance;
    /**调用支付的组件ID*/
    String sourceComponentId;
    /**网币名称*/
    private String walletEmoneyName = "星辰币";

    /**
     * 构造函数
     */
    public PaymentHelper() {

    }

    /**
     * 获取单例
     *
     * @return PaymentHelper 单例
     */
    public static PaymentHelper getInstance(){
        // Creates the shared instance on the first call and returns that same object after.
        if (instance == null) {
            instance = new PaymentHelper();
        }
        return instance;
    }

    /**
     * 获取钱包货币余额Observable
     *
     * @return Observable<Integer> 余额
     */
    public static Observable<Integer> getEmoneyBalance() {
        // Observable.create runs the OnSubscribe on every subscribe, so each subscriber triggers a
        // fresh provider lookup and read.
        return Observable.create(new EmoneyBalanceSubscribe());
    }

    /**
     * 获取黄金币余额Observable
     *
     * @return Observable<String> 余额
     */
    public static Observable<String> getGoldBalance() {
        return Observable.create(new GoldBalanceSubscribe());
    }

    /**
     * 获取守护币余额Observable
     *
     * @return Observable<String> 余额
     */
    public static Observable<String> getGuardcoinBalance() {
        return Observable.create(new GuardcoinBalanceSubscribe());
    }

    /**
     * 支付凭证
     *
     * @param context 上下文
     * @param payParams 支付参数
     */
    public static void payCertificate(Context context, String payParams){
        // Reads instance.sourceComponentId, so getInstance must have been called before. A null or
        // empty payParams raises no event.
        if(!TextUtils.isEmpty(payParams)){
            MapScriptable scriptable = new MapScriptable();
            scriptable.put("source_component_id", instance.sourceComponentId);
            scriptable.put("pay_params", payParams);
            AppFactory.instance().triggerEvent(context, "payment_event_pay_certificate", scriptable);
        }
    }

    /**
     * 消费凭据
     *
     * @param context 上下文
     * @param payParams 支付参数
     */
    public static void consumePayOrder(Context context, String payParams){
        // Same preconditions as payCertificate; only the event name differs.
        if(!TextUtils.isEmpty(payParams)){
            MapScriptable scriptable = new MapScriptable();
            scriptable.put("source_component_id", instance.sourceComponentId);
            scriptable.put("pay_params", payParams);
            AppFactory.instance().triggerEvent(context, "payment_event_consume_pay_order", scriptable);
        }
    }

    /**
     * 打印Scriptable内容
     *
     * @param scriptable
     */
    public static void logScriptable(MapScriptable scriptable) {
        if (scriptable != null) {
            try {
                String logTag = "PaymentHelper";
                Log.i(logTag, "*******************************");
                // Logs each id with its value between two separator lines; an exception while
                // reading is printed and logging stops.
                for (Object key : scriptable.getIds()) {
                    Log.i(logTag, "|   " + key + " : " + scriptable.get(key));
                }
                Log.i(logTag, "*******************************");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断钱包组件是否可用
     *
     * @return true-可用
     */
    public static boolean isWalletAvailable() {
        // Available means the app factory returns a component object for the wallet id.
        return AppFactory.instance().getComponent("com.nd.sdp.component.wallet") != null;
    }

    /**
     * 判断支付相关的组件是否可用
     *
     * @return true-可用
     */
    public static boolean isPaymentAvailable() {
        return AppFactory.instance().getComponent("com.nd.sdp.component.payment") != null;
    }

    /**
     * 解析支付渠道
     *
     * @param channelJson 渠道JSON数据
     * @return ChannelInfo数组
     */
    ChannelInfo[] parseChannels(String channelJson) {
        // Returns null for null or empty input, for JSON that fails to parse, or when no result
        // object is produced; otherwise the parsed channel array, which may itself be null.
        ChannelInfo[] channels = null;
        if(!TextUtils.isEmpty(channelJson)){
            try {
                ChannelListResult result = ClientResourceUtils.stringToObj(channelJson, ChannelListResult.class);
                if(result != null) {
                    return result.getChannels();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channels;
    }

    /**
     * 获取支付渠道
     *
     * @param channel 支付渠道
     * @return Observable<ChannelInfo[]> 渠道数组
     */
    public Observable<ChannelInfo[]> getPaymentChannels(PaymentChannel channel) {
        // A null channel returns null rather than an Observable, so callers must check before
        // subscribing.
        return channel == null ? null : Observable.create(new PaymentChannelSubscribe(this, channel));
    }

    /**
     * 注册支付回调事件接收者
     *
     * @param eventReceiver EventReceiver
     */
    public void registerPaymentReceiver(EventReceiver eventReceiver) {
        if(eventReceiver != null) {
            // Null receivers are ignored; the receiver gets only event_nd_payment_result.
            EventBus.registerReceiver(eventReceiver, "event_nd_payment_result");
        }
    }

    /**
     * 注销支付回调事件接收者
     *
     * @param eventReceiver EventReceiver
     */
    public void unregisterPaymentReceiver(EventReceiver eventReceiver) {
        if(eventReceiver != null) {
            EventBus.unregisterReceiver(eventReceiver);
        }
    }

    /**
     * 发送支付回调
     *
     * @param payResult 支付结果
     */
    public void postPaymentResult(MapScriptable payResult) {
        if(payResult != null) {
            // Posts to the same event name registerPaymentReceiver listens on; null results are
            // not posted.
            EventBus.postEvent("event_nd_payment_result", payResult);
        }
    }

    /**
     * 设置调用支付的组件ID
     *
     * @param id 组件ID
     */
    public void setSourceComponentId(String id) {
        // The id is read when events are raised and when a channel subscription runs, so changing
        // it affects later calls.
        sourceComponentId = id;
    }

    /**
     * 读取钱包网币显示相关的字段
     */
    public void loadWalletEmoneyName(){
        String componentID_WALLET = "com.nd.sdp.component.wallet";
        // The default name stays unless the wallet config holds a non-empty wallet_emoney_name.
        String name = AppFactory.instance().getConfigManager().getComponentConfigBean(componentID_WALLET)
                .getProperty("wallet_emoney_name", null);
        if(!TextUtils.isEmpty(name)){
            walletEmoneyName = name;
        }
    }

    /**
     * 获取钱包货币名字
     *
     * @return 货币名字
     */
    public String getWalletEmoneyName(){
        // Returns the default until loadWalletEmoneyName has found a configured name.
        return walletEmoneyName;
    }

}
