package com.nd.hy.ele.android.search.view.aggregate;

/** Hands the channel whose "more" was tapped to the single-channel search. */
public class AggregationSearchHelper {
    private static final AggregationSearchHelper INSTANCE = new AggregationSearchHelper();

    private String mChannelId;

    public static AggregationSearchHelper getInstance() {
        return INSTANCE;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }
}
