/*
 * Holds one payment channel as Jackson reads it from JSON: the channel code, its display name and
 * the logo URLs for the selected and unselected states. Unknown JSON keys are ignored, and null
 * fields are left out when the object is written back. The paymentChannel string is the kind of
 * code PaymentChannel.channel turns into an enum constant.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 支付渠道信息
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChannelInfo {
	/** 支付方式 **/
	@JsonProperty("payment_channel")
	private String paymentChannel;
	/** 支付渠道名称 **/
	@JsonProperty("channel_name")
	private String channelName;
	/** 支付渠道选中时logo URL */
	@JsonProperty("channel_pic_enable")
	private String picEnableUrl;
	/** 支付渠道未选中时logo URL */
	@JsonProperty("channel_pic_disable")
	private String picDisableUrl;

	/**
	 * Jackson needs this no-argument constructor to create the bean before it fills the annotated
	 * fields. There are no setters, so values arrive only through deserialization.
	 */
	public ChannelInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getPaymentChannel() {
		return paymentChannel;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getPicEnableUrl() {
		return picEnableUrl;
	}

	public String getPicDisableUrl() {
		return picDisableUrl;
	}
}
