package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.os.Bundle;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * Stand-in for the vendor platform's start screen, the app's launcher. It opens the App config's
 * launcher page when its component is in the build; otherwise the sign-in stand-in signs the
 * configured user in and it opens the page the sign-in component's login_success_page names.
 */
public class StartActivity extends Activity {
    static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppFactory factory = AppFactory.instance();
        Object launcher = factory.getJsonFactory().getAppConfigInfo().get("launcher");
        if (launcher instanceof String && factory.getComponent(new PageUri((String) launcher).getPlugin()) != null) {
            factory.goFirstPage(this, (String) launcher);
        } else {
            if (UCManager.getInstance().getCurrentUser() == null) {
                UCManager.getInstance().signIn();
            }
            IConfigBean login = factory.getConfigManager().getPageConfigBean(LOGIN_PAGE);
            factory.goFirstPage(this, login.getProperty("login_success_page", null));
        }
        finish();
    }
}
