package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 有效花朵数量: how many flowers the signed-in user can give to the target user now.
 */
public class FlowerValidCountInfo {
    @JsonProperty("valid_count")
    private int validCount;

    public int getValidCount() {
        return validCount;
    }
}
