/*
 * Registers an app-factory component that loads its configuration properties into a shared static
 * map, stores the configured server base URL in ServerUrlHolder, and opens the inviting list
 * screen for "cmp" page URIs. onInit and reInit reload the map and the URL. loginEvent, and reInit
 * when a user is signed in, then fill the share link templates with the current user's
 * organisation name and pass two of them to UrlPresenter. logOutEvent reloads the raw templates so
 * the next login formats fresh ones. afterInit wires a language-change event to reInit.
 */
package com.nd.sdp.android.inviting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.inviting.presenter.url.UrlPresenter;
import com.nd.sdp.android.inviting.view.activity.InvitingListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class InvitingComponent extends ComponentBase {
    private static final String TAG = "InvitingComponent";

    /**
     * Shared across instances: keys such as shareImgURL hold URL templates after a reload and
     * formatted links after setUrl has run.
     */
    public static HashMap<String, String> mPropertyMap;

    public InvitingComponent() {
        // The guarded block never runs because Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces {0}, {1} and {2} with the URL-encoded arguments, then trims the result; for example
     * "a/{0}" with "A B" becomes "a/A+B". An empty or null template is returned unchanged, and an
     * encoding failure returns the string with only the replacements done before it.
     */
    private String formatUrl(String oldUrl, String globalIdValue, String appCode,
            String open) {
        if (!TextUtils.isEmpty(oldUrl)) {
            try {
                oldUrl = oldUrl.replace("{0}", URLEncoder.encode(globalIdValue, "UTF-8"));
                oldUrl = oldUrl.replace("{1}", URLEncoder.encode(appCode, "UTF-8"));
                oldUrl = oldUrl.replace("{2}", URLEncoder.encode(open, "UTF-8"));
                oldUrl = oldUrl.trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return oldUrl;
    }

    /**
     * 根据组件获取对应被调方的serverUrl地址
     * @param xmlNodeName 在XML配置文件中的节点名称
     * @return 返回服务器地址
     */
    private String getServerUrl(String xmlNodeName) {
        IConfigBean serverBean = null;
        String url = null;
        // Returns null for an empty node name and "" when the config manager or this component's
        // service bean is missing; otherwise it returns the property value. A non-empty value
        // gains a trailing slash, for example host/v1 becomes host/v1/, so callers can append
        // paths directly.
        if (!TextUtils.isEmpty(xmlNodeName)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                serverBean = configManager.getServiceBean(getId());
                if (serverBean != null) {
                    url = serverBean.getProperty(xmlNodeName, null);
                    if (!TextUtils.isEmpty(url) && !url.endsWith("/")) {
                        url += "/";
                    }
                } else {
                    Log.e("GuardComponent", "++++can not find the key:" + xmlNodeName);
                    url = "";
                }
            } else {
                url = "";
            }
        }
        return url;
    }

    /**
     * Replacing the map drops the links setUrl formatted; reInit formats them again for a signed-in
     * user.
     */
    private void setDataFromFactory() {
        IConfigBean serverBean = getComponentConfigBean();
        // serverNet is read from this component's service bean, and ServerUrlDao later uses it as
        // its base URI, so this must run before any fetch.
        mPropertyMap = serverBean.getAllSingleProperty();
        ServerUrlHolder.getInstance().setServerUrl(getServerUrl("serverNet"));
    }

    @Override
    public void onInit() {
        long beginTime = System.currentTimeMillis();
        setDataFromFactory();
        // Logs the milliseconds spent loading the configuration.
        Logger.i("InvitingComponent", "onInit\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\u03aa\ufffd\ufffd" + (System.currentTimeMillis() - beginTime) + "\ufffd\ufffd\ufffd\ufffd");
    }



    @Override
    public void onDestroy() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        long beginTime = System.currentTimeMillis();
        // Language-change events call reInit by name, so renaming that method breaks this hook.
        AppFactory.instance().registerEvent(getContext(), "event_app_language_changed",
                this.getId(), "reInit", true);
        Logger.i("InvitingComponent", "afterInit\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\u03aa\ufffd\ufffd" + (System.currentTimeMillis() - beginTime) + "\ufffd\ufffd\ufffd\ufffd");
    }

    /**
     * 登录时根据当前用户的组织信息重新生成分享链接
     */
    @Override
    public void loginEvent(MapScriptable argv) {
        super.loginEvent(argv);
        // Relies on mPropertyMap holding unformatted templates, as left by onInit, reInit or
        // logOutEvent; on already formatted strings the placeholder replacement finds nothing to
        // change.
        setUrl();
    }

    @Override
    public void logOutEvent(MapScriptable argv) {
        super.logOutEvent(argv);
        // 更新缓存数据
        IConfigBean serverBean = this.getComponentConfigBean();
        // Restores the raw templates so the signed-out user's organisation name no longer sits in
        // the share links.
        mPropertyMap = serverBean.getAllSingleProperty();
    }

    //重新读取配置
    public MapScriptable reInit(Context context,MapScriptable argv) {
        setDataFromFactory();
        // setUrl reads the current user's profile, so formatting only happens when a user is
        // signed in; otherwise the map keeps its templates until loginEvent.
        if (UCManager.getInstance().getCurrentUser() != null) {
            setUrl();
        }
        return null;
    }


    private void setUrl() {
        try {
            String orgName = UCManager.getInstance().getCurrentUser().getUserInfo()
                    .getOrganization().getOrgName();
            String orgId = (String)UCManager.getInstance().getCurrentUser().getUserInfo()
                    .getOrgExInfo().get("org_id");

            if (mPropertyMap != null) {
                String globalIdValue = mPropertyMap.get("shareApp");
                String appCode = mPropertyMap.get("shareID");
                String shareImgURL = mPropertyMap.get("shareImgURL");
                String shareJumpWebURL = mPropertyMap.get("shareJumpWebURL");
                String shareSMS = mPropertyMap.get("shareSMS");
                String shareQR = mPropertyMap.get("shareQR");

                // {0} receives the organisation name, {1} the shareApp value and {2} the shareID
                // value, whatever formatUrl's parameter names say.
                String shareImgURLStr = formatUrl(shareImgURL, orgName, globalIdValue, appCode);
                String shareJumpWebURLStr = formatUrl(shareJumpWebURL, orgName, globalIdValue, appCode);
                String shareQRStr = formatUrl(shareQR, orgName, globalIdValue, appCode);
                String shareSMSStr = formatUrl(shareSMS, orgName, globalIdValue, appCode);

                // Overwrites the templates in place, which is why the map must be reloaded before
                // another formatting pass.
                mPropertyMap.put("shareImgURL", shareImgURLStr);
                mPropertyMap.put("shareJumpWebURL", shareJumpWebURLStr);
                mPropertyMap.put("shareSMS", shareSMSStr);
                mPropertyMap.put("shareQR", shareQRStr);


                UrlPresenter urlPresenter = new UrlPresenter();
                // Only the web-jump and SMS links go to UrlPresenter, each tagged with a share
                // type and the property key it fills.
                urlPresenter.loadUrlToProperty(shareJumpWebURLStr, "wechat", "ServerShareJumpWebURL");
                urlPresenter.loadUrlToProperty(shareSMSStr, "message", "ServerShareSMS");
            }
        } catch (DaoException e) {
            e.printStackTrace();
        } catch (AccountException e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理传递进来的跳转协议，做相关逻辑处理
     */
    @Override
    public void goPage(Context pContext, PageUri pUri) {

        // Only the cmp protocol is handled. invitingIndex opens the list with the showBack extra
        // set, listInviting opens it without that extra, and other page names do nothing.
        if (pUri != null && pUri.getProtocol().equals("cmp")) {
            if ("invitingIndex".equals(pUri.getPageName())) {
                Intent intent = new Intent(pContext, InvitingListActivity.class);
                intent.putExtra("showBack", true);
                pContext.startActivity(intent);
            } else if ("listInviting".equals(pUri.getPageName())) {
                Intent intent = new Intent(pContext, InvitingListActivity.class);
                pContext.startActivity(intent);
            }
        }
    }



    @Override
    public void goPageForResult(PageUri pUri, ICallBackListener pCallBackListener) {
        // Result-returning navigation is not supported here, and the listener is never called.
        return;
    }

    /**
     * Process the implicit uri
     *
     * @return a PageWrapper for the inviting list page, or null if the uri is not handled
     */
    @Override
    public PageWrapper getPage(Context pContext, PageUri pUri) {

        // Only invitingIndex resolves to a page here; listInviting is reachable only through
        // goPage.
        if (pUri != null && pUri.getProtocol().equals("cmp") && "invitingIndex".equals(pUri.getPageName())) {
            return new PageWrapper(InvitingListActivity.class.getName(), pUri);
        }
        return null;
    }
}
