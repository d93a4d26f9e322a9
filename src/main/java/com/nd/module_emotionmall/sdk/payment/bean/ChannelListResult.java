/*
 * Wraps a response whose "data" array Jackson turns into ChannelInfo objects, ignoring other
 * top-level keys. getChannels returns null when "data" is absent.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelListResult {
	@JsonProperty("data")
	private ChannelInfo[] channels;

	public ChannelListResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ChannelInfo[] getChannels() {
		return channels;
	}
}
