/*
 * Invitation menu offering WeChat, SMS and QR code sharing. Each click listener first sends an
 * analytics event, then calls byWeiXin, bySms or byCode. WeChat and SMS resolve a server URL
 * through UrlPresenter. Results are cached in InvitingComponent.mPropertyMap
 * ("ServerShareJumpWebURL", "ServerShareSMS"), so later taps share at once and refresh the cache
 * in the background. shareType tells the showUrl callback which share the result belongs to.
 * Shares go out through the AppFactory "event_post_share" event or SmsSender, and activity results
 * are forwarded as "event_authorize_callback".
 */
package com.nd.sdp.android.inviting.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.inviting.InvitingComponent;
import com.nd.sdp.android.inviting.R;
import com.nd.sdp.android.inviting.SmsSender;
import com.nd.sdp.android.inviting.presenter.url.UrlPresenter;
import com.nd.sdp.android.inviting.util.SmsAvailability;
import com.nd.sdp.android.inviting.util.StatisticHelper;
import com.nd.sdp.android.inviting.util.ToastUtil2;
import com.nd.sdp.android.inviting.view.InvitingView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class InvitingListActivity extends SocialBaseCompatActivity implements InvitingView<String> {

    private UrlPresenter urlPresenter;
    private Toolbar toolbar;
    /**
     * 1 means WeChat and 2 means SMS, set by byWeiXin or bySms before loading. showUrl reads it
     * only when a result arrives, so tapping the other option during a pending lookup redirects
     * that result.
     */
    private int shareType = 1;//用来区分是微信还是短信的分享

    /**
     * The parent activity is passed when this screen is embedded in one, otherwise this screen.
     * The target URL is the server-resolved one, not the raw shareJumpWebURL.
     */
    private void postShareEvent() {
        MapScriptable<String, Object> smap = new MapScriptable<String, Object>();
        if (getParent() != null) {
            smap.put("share_activity_inst", this.getParent());
        } else {
            smap.put("share_activity_inst", this);
        }
        smap.put("share_title", InvitingComponent.mPropertyMap.get("shareTitle"));
        smap.put("share_content", InvitingComponent.mPropertyMap.get("shareContent"));
        smap.put("share_target_url", InvitingComponent.mPropertyMap.get("ServerShareJumpWebURL"));
        smap.put("share_image_url", InvitingComponent.mPropertyMap.get("shareImgURL"));
        AppFactory.instance().triggerEvent(this, "event_post_share", smap);

    }

    /**
     * Replaces everything from the first "http" with the server URL: "Join http..." becomes "Join
     * " plus serverurl. Content without "http" is sent unchanged.
     */
    private void shareWithServerUrl(String content, String serverurl) {

        int wbindex = content.contains("http") ? content.indexOf("http") : -1;
        if (wbindex > -1) {
            content = content.replace(content.substring(wbindex), serverurl);
        }
        SmsSender sender = SmsSender.getInstance();
        sender.sendSms(this, content);
    }

    /**
     * The cached value is written before sharing, so the next tap takes the immediate path; other
     * shareType values do nothing.
     */
    @Override
    public void showUrl(String url) {
        if (shareType == 1) {
            InvitingComponent.mPropertyMap.put("ServerShareJumpWebURL", url);
            postShareEvent();
        } else if (shareType == 2) {
            InvitingComponent.mPropertyMap.put("ServerShareSMS", url);
            shareWithServerUrl(InvitingComponent.mPropertyMap.get("shareSMS"), url);
        }

    }

    /**
     * Lookup failures and loading state are ignored here, so a failed lookup ends with no share
     * and no message.
     */
    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showLoading(boolean show) {

    }

    /**
     * Closes the screen; the View parameter lets it serve as a click handler.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Opens the QR screen only when shareQR is non-empty, otherwise shows a toast; a null map does
     * nothing.
     */
    public void byCode(View view) {
        if (InvitingComponent.mPropertyMap != null) {
            String qrStr = InvitingComponent.mPropertyMap.get("shareQR");
            if (!TextUtils.isEmpty(qrStr)) {
                Intent intent = new Intent();
                intent.setClass(this, InvitingByCodeActivity.class);
                startActivity(intent);
            } else {
                ToastUtil2.showToast(this, R.string.inviting_code_not_set);
            }

        }

    }

    /**
     * Shares the raw shareJumpWebURL with this activity directly, without a server lookup or
     * shareType change.
     */
    @Deprecated
    public void byQQ(View view) {
        if (null != InvitingComponent.mPropertyMap) {
            MapScriptable<String, Object> smap = new MapScriptable<String, Object>();
            smap.put("share_activity_inst", this);
            smap.put("share_title", InvitingComponent.mPropertyMap.get("shareTitle"));
            smap.put("share_content", InvitingComponent.mPropertyMap.get("shareContent"));
            smap.put("share_target_url", InvitingComponent.mPropertyMap.get("shareJumpWebURL"));
            smap.put("share_image_url", InvitingComponent.mPropertyMap.get("shareImgURL"));
            AppFactory.instance().triggerEvent(this, "event_post_share", smap);
        }
    }

    /**
     * Empty message shows a toast. A cached server URL sends at once and refreshes the cache. With
     * no cache, the raw message is sent when SmsAvailability reports false; otherwise the lookup
     * result is sent in showUrl.
     */
    public void bySms(View view) {
        if (null != InvitingComponent.mPropertyMap) {
            shareType = 2;
            String msg = InvitingComponent.mPropertyMap.get("shareSMS");

            if (TextUtils.isEmpty(msg)) {
                ToastUtil2.showToast(this, R.string.inviting_sms_not_set);
            } else {
                String smsurl = InvitingComponent.mPropertyMap.get("ServerShareSMS");
                if (!TextUtils.isEmpty(smsurl)) {
                    shareWithServerUrl(msg, smsurl);
                    // The refresh runs after sending, so only the next tap uses the newer URL.
                    urlPresenter.loadUrlToProperty(msg, "message", "ServerShareSMS");
                } else {
                    boolean isAvailable = SmsAvailability.isAvailable(this);
                    if (!isAvailable) {
                        SmsSender sender = SmsSender.getInstance();
                        sender.sendSms(this, msg);
                    } else {
                        urlPresenter.loadUrl(msg, "message");
                    }
                }
            }


        }

    }

    public void byWeiXin(View view) {
        if (null != InvitingComponent.mPropertyMap) {
            shareType = 1;
            String url = InvitingComponent.mPropertyMap.get("shareJumpWebURL");
            // With no cached URL, the share waits for the lookup and happens in showUrl. An empty
            // shareJumpWebURL makes loadUrl return early, so nothing is shared.
            if (TextUtils.isEmpty(InvitingComponent.mPropertyMap.get("ServerShareJumpWebURL"))) {
                urlPresenter.loadUrl(url, "wechat");
            } else {
                // Shares the cached URL at once, then refreshes the cache for the next tap.
                postShareEvent();
                urlPresenter.loadUrlToProperty(url, "wechat", "ServerShareJumpWebURL");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result through unchanged on the AppFactory bus so the share handler receives
        // the authorization callback.
        MapScriptable<String, Object> smap = new MapScriptable<String, Object>();
        smap.put("share_request_code", requestCode);
        smap.put("share_result_code", resultCode);
        smap.put("share_data", data);
        AppFactory.instance().triggerEvent(this, "event_authorize_callback", smap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // The "showBack" extra, false when absent, decides whether the up arrow is shown.
        boolean isShowBack = intent.getBooleanExtra("showBack", false);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.inviting_title);
            actionBar.setDisplayHomeAsUpEnabled(isShowBack);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter is created and bound before the click listeners exist, so any handler can
        // use it.
        urlPresenter = new UrlPresenter();
        urlPresenter.setView(this);

        findViewById(R.id.inviting_weixin_rlyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), StatisticHelper
                        .EVENT_SOCIAL_INVITING_EVENT_ON_FANGSHI_CLICKED);
                byWeiXin(v);
            }
        });
        findViewById(R.id.inviting_sms_rlyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), StatisticHelper
                        .EVENT_SOCIAL_INVITING_EVENT_ON_DUANXING_CLICKED);
                bySms(v);
            }
        });
        findViewById(R.id.inviting_code_rlyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), StatisticHelper
                        .EVENT_SOCIAL_INVITING_EVENT_ON_TOCODE_CLICKED);
                byCode(v);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (urlPresenter != null) {
            // Cancels only a pending loadUrl; background cache refreshes still finish and write
            // the shared map.
            urlPresenter.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle event first, then the page-end event for the invitation index page.
        StatisticHelper.INSTANCE.sendLifeEvent(this, "onPause");
        StatisticHelper.INSTANCE.sendPageEvent(this, "onPageEnd",
                StatisticHelper.PAGE_SOCIAL_INVITING_PAGE_REVIEW_INDEX);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of the index page visit, matching onPageEnd in onPause.
        StatisticHelper.INSTANCE.sendLifeEvent(this, "onResume");
        StatisticHelper.INSTANCE.sendPageEvent(this, "onPageStart",
                StatisticHelper.PAGE_SOCIAL_INVITING_PAGE_REVIEW_INDEX);
    }
}
