package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 送花结果: how many flowers were given and how many the receiver now has.
 */
public class FlowerSendResult {
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("received_count")
    private int receivedCount;

    public int getAmount() {
        return amount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }
}
