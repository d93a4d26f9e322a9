/*
 * Registers the timetable pages with the app framework and, on init, points AppConfig at the
 * service address from this component's configuration. onInit reads the property from the service
 * bean for this component's id; getPage maps a page name to the activity that shows it.
 */
package com.nd.sdp.android.syllabus;

import android.content.Context;

import com.nd.sdp.android.syllabus.view.activity.MySyllabusActivity;
import com.nd.sdp.android.syllabus.view.activity.SyllabusDetailActivity;
import com.nd.sdp.android.syllabus.view.activity.SyllabusSetActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The timetable component (com.nd.sdp.component.socialschedule). Its service property
 * server_url_prefix is the timetable service's address. Pages: "syllabus" (the user's week),
 * "detail?planId=" (one course) and "setting" (the daily reminder).
 */
public class SyllabusComponent extends ComponentBase {

    @Override
    public void onInit() {
        IConfigBean serviceBean = AppFactory.instance().getConfigManager().getServiceBean(getId());
        // Without a bean or property, setApiUrl gets null and keeps it, since it only appends "/"
        // to non-null values.
        AppConfig.getInstance().setApiUrl(serviceBean == null ? null : serviceBean.getProperty("server_url_prefix", null));
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String name = pageUri.getPageName();
        if ("syllabus".equals(name)) {
            return new PageWrapper(MySyllabusActivity.class.getName(), pageUri);
        } else if ("detail".equals(name)) {
            return new PageWrapper(SyllabusDetailActivity.class.getName(), pageUri);
        } else if ("setting".equals(name)) {
            return new PageWrapper(SyllabusSetActivity.class.getName(), pageUri);
        }
        // Any other name, including null, yields null.
        return null;
    }
}
