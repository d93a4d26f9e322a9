package com.nd.hy.android.elearning.mystudy;

import com.nd.hy.ele.android.search.base.BundleKey;
import com.nd.hy.ele.android.search.view.aggregate.provider.AllChannelSearchProvider;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The my-study component (com.nd.sdp.component.ele-my-study). At start it registers the
 * e-learning all-channel search with the search widget.
 */
public class EleMyStudyComponent extends ComponentBase {

    @Override
    public void onInit() {
        SearchManager.INSTANCE.registerSearchProvider(BundleKey.ELE_ALL_PROVIDER_ID, AllChannelSearchProvider.class);
    }
}
