package com.nd.component;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The app's main component (com.nd.smartcan.appfactory.main_component). Its "main" page is the
 * tab container; the pageid parameter names the configured page whose tabs it shows.
 */
public class MainComponent extends ComponentBase {
    public static final String PAGE_MAIN = "main";
    public static final String PARAM_PAGE_ID = "pageid";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri != null && PAGE_MAIN.equals(pageUri.getPageName())) {
            return new PageWrapper(MainContainerActivity.class.getName(), pageUri);
        }
        return null;
    }
}
