package com.nd.sdp.android.common.search_widget.provider;

/** Stand-in for the vendor search widget's search condition: what the user typed. */
public interface ISearchCondition {
    String getKeyword();
}
