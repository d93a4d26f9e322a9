package com.nd.hy.android.elearning.mystudy;

import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineActivity;
import com.nd.hy.ele.android.search.base.BundleKey;
import com.nd.hy.ele.android.search.view.aggregate.provider.AllChannelSearchProvider;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The my-study component (com.nd.sdp.component.ele-my-study): its page "mystudy" is the user's
 * study page. At start it opens its database and registers the e-learning all-channel search with the search widget.
 */
public class EleMyStudyComponent extends ComponentBase {
    public static final String PAGE_MY_STUDY = "mystudy";

    @Override
    public void onInit() {
        FlowManager.init(getContext());
        SearchManager.INSTANCE.registerSearchProvider(BundleKey.ELE_ALL_PROVIDER_ID, AllChannelSearchProvider.class);
    }

    @Override
    public PageWrapper getPage(android.content.Context context, PageUri pageUri) {
        if (PAGE_MY_STUDY.equals(pageUri.getPageName())) {
            return new PageWrapper(EleStudyMineActivity.class.getName(), pageUri);
        }
        return null;
    }
}
