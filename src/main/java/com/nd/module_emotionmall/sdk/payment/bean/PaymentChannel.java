/*
 * Lists payment channels and permission kinds, each tied to the string code stored in value, and
 * maps a code back to its constant through channel.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public enum PaymentChannel {
	/**
	 * 现金
	 */
	CASH("CHANNEL_CASH"),
	/**
	 * 支付宝支付
	 */
	ALIPAY("CHANNEL_ALIPAY"),
	/**
	 * 微信支付
	 */
	WECHAT("CHANNEL_WECHAT"),
	/**
	 * E币 支付
	 */
	EMONEY("CHANNEL_EMONEY"),
	/**
	 * 金币支付
	 */
	GOLD("CHANNEL_GOLD"),
	/**
	 * 守护币支付
	 */
	GUARDCOIN("CHANNEL_GUARDCOIN"),
	/**
	 * vip 权限
	 */
	VIP("VIP"),
	/**
	 * UC 等级权限
	 */
	UC_RANK("RANK");

	public String value;

	/**
	 * Compares the exact, case-sensitive code against six payment constants only. VIP and UC_RANK
	 * are never returned, and null, empty or unknown codes give null: "CHANNEL_GOLD" gives GOLD,
	 * but "VIP" gives null.
	 */
	public static PaymentChannel channel(String channel) {
		PaymentChannel c = null;
		if (!TextUtils.isEmpty(channel)) {
			if (channel.equals(CASH.value)) {
				c = CASH;
			} else if (channel.equals(ALIPAY.value)) {
				c = ALIPAY;
			} else if (channel.equals(WECHAT.value)) {
				c = WECHAT;
			} else if (channel.equals(EMONEY.value)) {
				c = EMONEY;
			} else if (channel.equals(GOLD.value)) {
				c = GOLD;
			} else if (channel.equals(GUARDCOIN.value)) {
				c = GUARDCOIN;
			}
		}
		return c;
	}

	private PaymentChannel(String v) {
		this.value = v;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
