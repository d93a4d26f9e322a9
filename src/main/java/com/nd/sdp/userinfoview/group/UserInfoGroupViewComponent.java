package com.nd.sdp.userinfoview.group;

import com.bumptech.glide.Glide;
import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupCmp;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.UIVSOperator;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.buffer.BufferUtil;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.image.DentryImage;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageLoader;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;
import com.nd.sdp.userinfoview.single.internal.view.UserInfoViewManagerInternal;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.io.InputStream;

/**
 * The user-info view component (com.nd.sdp.component.userinfo-view-single-app), a library for
 * other components: at start it builds the group views' pipeline (the user-info service at its
 * property host, the request buffer, the views' manager) and lets Glide load avatars by user.
 * Other components then get group views from UserInfoGroupDagger's manager.
 */
public class UserInfoGroupViewComponent extends ComponentBase {

    @Override
    public void onInit() {
        super.onInit();
        UserInfoGroupCmp cmp = new UserInfoGroupCmp();
        cmp.put(ILog.class, new EntLog());
        UIVSOperator operator = new UIVSOperator(
                AppFactory.instance().getConfigManager().getServiceBean(getId()).getProperty("host", ""));
        cmp.put(IUIVSOperator.class, operator);
        cmp.put(ICsSession.class, operator);
        GroupViewManager manager = new GroupViewManager();
        cmp.put(IGroupViewManager.class, manager);
        cmp.put(IViewManagerG.class, manager);
        cmp.put(GroupViewManager.class, manager);
        cmp.put(IUserInfoViewManagerInternal.class, new UserInfoViewManagerInternal());
        UserInfoViewDagger.instance.setUserInfoViewCmp(cmp);
        UserInfoGroupDagger.instance.setUserInfoGroupCmp(cmp);
        // The buffer takes the graph's other parts as it is made; the manager then takes it.
        cmp.put(IBuffer.class, BufferUtil.newBuffer());
        cmp.inject(manager);
        Glide.get(getContext()).register(DentryImage.class, InputStream.class, new DentryImageLoader.Factory());
    }
}
