/*
 * Voting component for the app factory. afterInit hands the SDK a config whose vote URL comes from
 * the component's service property, then registers for the vote-task-complete event.
 * afterInitByAsyn sets up the image loader and copies component properties into PropertySp, where
 * the UI reads them. Page names map to activities in getPage and goPage. A task-completed event
 * arrives with JSON in its content entry, is parsed into a VoteTaskCompletedEvent, and is posted
 * on EventBus under the inner event name.
 */
package com.nd.android.voteui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.votesdk.IVoteSdkConfig;
import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.voteui.module.detail.view.VoteDetailActivity;
import com.nd.android.voteui.module.list.MyVotesListActivity;
import com.nd.android.voteui.module.list.VoteMainActivity;
import com.nd.android.voteui.utils.PropertySp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.util.Map;

/**
 * 投票组件
 */
public class VoteComponent extends ComponentBase {

    /**
     * Also the key used in getApiUrl to look up this component's service configuration.
     */
    public static final String COMPONENT_ID = "com.nd.social.vote";

    /**
     * EventBus name under which VoteTaskCompletedEvent objects are posted.
     */
    public static final String INNER_EVENT_ON_VOTE_TASK_COMPLETED = "com.social.vote.inner.onVoteTaskCompleted";

    private static final String TAG = "VoteComponent";

    /**
     * Only getVoteTaskCompletedEvent fills this object, and it sets every String field to a
     * non-null value (empty when the key is absent); additionObject can be null.
     */
    public static class VoteTaskCompletedEvent {
        private String componentUrl;
        private String jumpText;
        private String contentText;
        private String webUrl;
        private String title;
        private Object additionObject;

        public VoteTaskCompletedEvent() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Object getAdditionObject() {
            return additionObject;
        }

        public String getComponentUrl() {
            return componentUrl;
        }

        public String getContentText() {
            return contentText;
        }

        public String getJumpText() {
            return jumpText;
        }

        public String getTitle() {
            return title;
        }

        public String getWebUrl() {
            return webUrl;
        }
    }

    private static final String PROPERTY_KEY_SERVICE_HOST = "vote_service_host";

    /**
     * 获得投票服务的host地址
     */
    private static String getApiUrl() {
        // Returns null when no config manager exists or when vote_service_host is not set.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        String host = null;
        if (configManager != null) {
            host = configManager.getServiceBean(COMPONENT_ID).getProperty(PROPERTY_KEY_SERVICE_HOST, null);
        }
        return host;
    }

    private static final String SHARE_KEY = "com.nd.social.socialShare";

    private static final String VOTE_MAIN_PAGE = "VoteMain";
    private static final String VOTE_DETAIL_PAGE = "VoteDetail";
    private static final String VOTE_MY_VOTES_PAGE = "MyVote";

    public VoteComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();

        // 初始化SDK
        VoteSdkManager.initSdk(new IVoteSdkConfig() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getVoteUrl() {
                return getApiUrl();
            }
        });

        registerEvents();
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

        // Thread priority is NORM_PRIORITY - 2 = 3, disc cache file names are MD5 hashes, the
        // memory cache is LRU-limited to 4 * 1024 * 1024 = 4,194,304 bytes, and LIFO order loads
        // the most recently queued image first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(configuration);

        // Falls back to a PageUri built from an empty string when the property is missing.
        PageUri thirdMobileHandlePage = getPropertyPageUri("thirdMobileHandlePage", new PageUri(""));//获取第三方手机端处理页面
        PropertySp.getInstance(getContext()).putString("thirdMobileHandlePage", thirdMobileHandlePage.getPageUrl());//存储起来

        boolean showVotingEndButton = getPropertyBool("showItemListVoteDone", false);//获取是否显示投票完毕按钮，默认不显示
        PropertySp.getInstance(getContext()).putBoolean("showItemListVoteDone", showVotingEndButton);//存储起来

        String voteDetailShareUrl = getProperty("voteDetailShareUrl");
        PropertySp.getInstance(getContext()).putString("voteDetailShareUrl", voteDetailShareUrl);

        //判断是否有分享组件，默认是没有
        boolean hasShareCom = false;
        // The flag is true only when a component is registered under the share key.
        ComponentBase socialShareCom = AppFactory.instance().getComponent(SHARE_KEY);
        if (socialShareCom != null) {
            hasShareCom = true;
        }

        PropertySp.getInstance(getContext()).putBoolean("vote_has_share_com", hasShareCom);
    }

    @Nullable
    private Map<String, Object> getStringObjectMap(MapScriptable scriptable) {
        if (scriptable == null) {
            return null;
        }
        String customData = "";
        Object content = scriptable.get("content");
        if (content != null) {
            customData = content.toString();
        }
        Log.d(TAG, "dispatchVoteTaskCompletedEventToInnerEventBus: " + customData);

        if (StringUtils.isEmpty(customData)) {
            return null;
        }

        try {
            Map map = JsonUtils.json2map(customData);
            // Unchecked cast; keys are taken to be strings because they come from JSON object
            // keys.
            return map == null ? null : (Map<String, Object>) map;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    @NonNull
    private VoteTaskCompletedEvent getVoteTaskCompletedEvent(Map<String, Object> eventData) {
        VoteTaskCompletedEvent data = new VoteTaskCompletedEvent();
        data.additionObject = eventData.get("addition");

        Object componentUrl = eventData.get("cmp_url");
        data.componentUrl = componentUrl != null ? componentUrl.toString() : "";

        Object jumpText = eventData.get("jump_text");
        data.jumpText = jumpText != null ? jumpText.toString() : "";

        Object contentText = eventData.get("text");
        data.contentText = contentText != null ? contentText.toString() : "";

        Object webUrl = eventData.get("web_url");
        data.webUrl = webUrl != null ? webUrl.toString() : "";

        Object title = eventData.get("title");
        data.title = title != null ? title.toString() : "";

        return data;
    }

    void dispatchVoteTaskCompletedEventToInnerEventBus(MapScriptable scriptable) {
        Map<String, Object> eventData = getStringObjectMap(scriptable);
        // Invalid or empty payloads are dropped silently, and nothing is posted.
        if (eventData == null) {
            return;
        }
        Log.d(TAG, "dispatchVoteTaskCompletedEventToInnerEventBus: eventData is valid.");
        VoteTaskCompletedEvent voteTaskCompletedEvent = getVoteTaskCompletedEvent(eventData);
        EventBus.postEvent(INNER_EVENT_ON_VOTE_TASK_COMPLETED, voteTaskCompletedEvent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        PageWrapper pageWrapper = null;

        if (VOTE_MAIN_PAGE.equals(uri.getPageName())) {
            pageWrapper = new PageWrapper(VoteMainActivity.class.getName());
        } else if (VOTE_DETAIL_PAGE.equals(uri.getPageName())) {
            pageWrapper = new PageWrapper(VoteDetailActivity.class.getName());
        } else if (VOTE_MY_VOTES_PAGE.equals(uri.getPageName())) {
            pageWrapper = new PageWrapper(MyVotesListActivity.class.getName());
        }

        if (pageWrapper != null) {
            // 告知之后要开始的Activity，这个页面是第几级页面
            pageWrapper.setParam("is_first_grade_page", "is_first_grade_page");
        }

        return pageWrapper;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // A null context, a null uri or an empty page name does nothing, as does any unmatched
        // name.
        if (context == null || uri == null || TextUtils.isEmpty(uri.getPageName())) {
            return;
        }

        if (VOTE_MAIN_PAGE.equals(uri.getPageName())) {
            Intent intent = new Intent(context, VoteMainActivity.class);
            context.startActivity(intent);
        } else if (VOTE_DETAIL_PAGE.equals(uri.getPageName())) {
            Intent intent = new Intent(context, VoteDetailActivity.class);
            // Example: uri parameter voteId=12 becomes the extra vote_id "12"; an empty voteId
            // adds no extra.
            Map<String, String> params = uri.getParam();
            if (params != null && !TextUtils.isEmpty(params.get("voteId"))) {
                intent.putExtra("vote_id", params.get("voteId"));
            }
            context.startActivity(intent);
        } else if (VOTE_MY_VOTES_PAGE.equals(uri.getPageName())) {
            Intent intent = new Intent(context, MyVotesListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
        return;
    }

    @Override
    public void logOutEvent(MapScriptable event) {
        super.logOutEvent(event);
        // After the base handling, sends this action through the application context on logout.
        AppFactory.instance().getApplicationContext().sendBroadcast(new Intent("com.nd.android.vote.LOGIN"));
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInit() {
    }

    /**
     * registerEvents binds to this method by its name as a string, so renaming it breaks event
     * delivery.
     */
    public void onVoteTaskCompleted(Context context, MapScriptable scriptable) {
        Log.d(TAG, "onVoteTaskCompleted: " + scriptable);

        dispatchVoteTaskCompletedEventToInnerEventBus(scriptable);
    }

    void registerEvents() {
        // 注册投票任务完成事件
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.vote_event_vote_task_complete", this.getId(), "onVoteTaskCompleted", true);
    }
}
