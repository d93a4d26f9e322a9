package com.nd.sdp.android.common.search_widget;

/** Stand-in for the vendor search widget's search modes: a provider searches the network. */
public enum SearchMode {
    NET
}
