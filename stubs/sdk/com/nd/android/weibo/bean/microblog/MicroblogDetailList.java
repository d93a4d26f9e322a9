package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Stand-in for the weibo SDK's page of posts, with its paging and rights data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogDetailList {
    @JsonProperty("items")
    private List<MicroblogInfo> items;
    @JsonProperty("count")
    private int count;
    @JsonProperty("is_finished")
    private boolean finished;
    @JsonProperty("oper_right")
    private int operRight;
    @JsonProperty("use_official")
    private boolean useOfficial;
    @JsonProperty("use_partition")
    private boolean usePartition;
    @JsonProperty("folds")
    private int folds;

    public List<MicroblogInfo> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getOperRight() {
        return operRight;
    }

    public boolean isUseOfficial() {
        return useOfficial;
    }

    public boolean isUsePartition() {
        return usePartition;
    }

    public int getFolds() {
        return folds;
    }
}
