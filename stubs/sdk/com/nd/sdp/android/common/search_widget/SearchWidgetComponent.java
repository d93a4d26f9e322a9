package com.nd.sdp.android.common.search_widget;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * Stand-in for the vendor search widget's component: its page
 * cmp://com.nd.sdp.component.aggregationsearchcomponent/search?codes=a,b&amp;keyword=k opens the
 * search screen over the providers registered under those codes.
 */
public class SearchWidgetComponent extends ComponentBase {
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if ("search".equals(pageUri.getPageName())) {
            SearchManager.INSTANCE.innerStartSearchActivity(context, SearchManager.codes(pageUri.getParam().get("codes")),
                    pageUri.getParam().get("keyword"));
        }
    }
}
