package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 推荐送花对象: user ids to suggest as receivers.
 */
public class SendTargetUsers {
    @JsonProperty("items")
    private List<Long> uids;

    public List<Long> getUids() {
        return uids;
    }
}
