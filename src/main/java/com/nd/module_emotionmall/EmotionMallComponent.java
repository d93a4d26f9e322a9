/*
 * Plugs the emotion mall into the app-factory host. afterInit sets up the global image loader, the
 * server base URL, the file sub-directory, the event handlers and a key-value data provider.
 * getPage and goPage map page names to activities, and the public handlers answer host events with
 * MapScriptable maps. Collecting runs synchronously in collectEmotion, or through
 * CollectOnSubscribe and CollectResultSubscriber in collectEmotionAsync, and failures on either
 * route are reported via collectEmotionError. mKvDataProviders is the only instance state; it is
 * reset in afterInit and emptied in onDestroy.
 */
package com.nd.module_emotionmall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.common.ErrorMessageHelper;
import com.nd.module_emotionmall.cs.download.DownloadManager2;
import com.nd.module_emotionmall.emotionpackage.FavEmotionCollector;
import com.nd.module_emotionmall.cs.db.store.installed.InstalledEmotionStore;
import com.nd.module_emotionmall.provider.BaseKvDataProvider;
import com.nd.module_emotionmall.provider.KvDataProvider;
import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.sdk.EmotionMallConfig;
import com.nd.module_emotionmall.sdk.constant.EmotionPatterns;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorFormatter;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmotionMallComponent extends ComponentBase {
    private static final String TAG = "EmotionMallComponent";

    /**
     * Page names are compared case-insensitively in getPage and goPage.
     */
    public static final String PAGE_EMOTIONMALL_LIST = "emotionmall_main_page";
    public static final String PAGE_EMOTIONMALL_SETTING = "emotionmall_setting_page";
    public static final String PAGE_EMOTIONMALL_TEST = "emotionmall_test_page";
    public static final String PAGE_EMOTIONMALL_PACKAGE = "emotionmall_package_page";
    public static final String PAGE_EMOTIONMALL_EMOTION = "emotionmall_emotion_page";
    public static final String PAGE_EMOTIONMALL_COLLECTION = "emotionmall_collection_page";

    /**
     * Event names published by the host; afterInit pairs each one with a DISPOSE_ handler name
     * below.
     */
    public static final String EVENT_EMOTIONMALL_GET_BY_CODE = "emotion_get_by_code_event";
    public static final String EVENT_EMOTIONMALL_COLLECT = "emotionmall_collect_event";
    public static final String EVENT_EMOTIONMALL_COLLECT_ASYNC = "emotionmall_collect_event_async";
    public static final String EVENT_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC="emotionmall_get_package_count";
    public static final String EVENT_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC = "emotionmall_check_emotion_available_async";

    /**
     * Each dispose string equals the name of a public handler method of this class, so renaming
     * one means renaming the other.
     */
    public static final String DISPOSE_EMOTIONMALL_GET_BY_CODE = "getEmotionByCode";
    public static final String DISPOSE_EMOTIONMALL_COLLECT = "collectEmotion";
    public static final String DISPOSE_EMOTIONMALL_COLLECT_ASYNC = "collectEmotionAsync";
    public static final String DISPOSE_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC = "getInstalledEmotionCount";
    public static final String DISPOSE_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC = "checkEmotionAvailabilityAsync";

    public static final String PAYMENT_EVENT_PAY_RESULT = "payment_event_pay_result";

    /**
     * Keys read from incoming MapScriptable requests.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_ENV = "env";
    public static final String KEY_UID = "uid";

    /**
     * Holds only providers this component created; freeAllKvDataProviders releases them and clears
     * the set.
     */
    private Set<BaseKvDataProvider> mKvDataProviders = new HashSet<>(); // 用于管理自己注册相关数据提供者

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        // t1 and t2 only time the start-up for the final debug log.
        long t1;
        long t2;
        t1 = System.currentTimeMillis();
        Log.d(TAG, "组件开始加载====================");
        super.afterInit();

        Context context = getContext();
        String componentId = getId();
        initImageLoader();

        // Starts from the component's own environment. When a config manager exists, its
        // environment replaces this one, and its service bean, if any, is stored in
        // EmotionMallConfig.
        ProtocolConstant.ENV_TYPE environment = getEnvironment();
        // Configuration
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(componentId);
            if (configBean != null) {
                EmotionMallConfig.INSTANCE.setConfigBean(configBean);
            }
            environment = configManager.getEnvironment();
            Log.i(TAG, "Environment in assets is: " + environment.name());
        }

        // 如果没有拿到服务地址，按当前环境设置
        if (TextUtils.isEmpty(EmotionMallConfig.INSTANCE.getBaseUrl())) {
            EmotionMallConfig.INSTANCE.setBaseUrl(environment);
            Log.i(TAG, "Getting assets environment failed. Current evironment is: " + environment.name());
        }
        // The environment name becomes the file sub-directory, which getInstalledEmotionCount
        // later uses as its default env, so this must follow the final choice of environment.
        EmotionFileManager.getInstance().setSubDir(environment.name());
        EmotionManager.getInstance().initData(context);
        // 注册事件

        AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_GET_BY_CODE, componentId, DISPOSE_EMOTIONMALL_GET_BY_CODE, true);


        AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_COLLECT, componentId, DISPOSE_EMOTIONMALL_COLLECT, true);
        AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_COLLECT_ASYNC, componentId, DISPOSE_EMOTIONMALL_COLLECT_ASYNC, false);

        AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC, componentId, DISPOSE_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC, false);

        AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC, componentId, DISPOSE_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC, false);

        // Tags payments with this id so that onPaymentResult can recognise results of payments
        // this component started; that handler is registered by its method name on the next line.
        PaymentHelper.getInstance().setSourceComponentId(componentId);
        AppFactory.instance().registerEvent(context,PAYMENT_EVENT_PAY_RESULT, componentId,"onPaymentResult", false);

        // Releasing first means a repeated afterInit leaves only the newly created provider in the
        // set.
        freeAllKvDataProviders();
        initKvProviders();

        t2 = System.currentTimeMillis();
        Log.d(TAG, "组件加载结束，用时【" + (t2 - t1) + "】毫秒");
    }


    @Override
    public void onDestroy() {
        // Only the key-value providers are released here; nothing else is torn down.
        freeAllKvDataProviders();
    }


    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the list, setting and test pages resolve to a PageWrapper. Every other name gives
        // null, including the package, emotion and collection pages that goPage opens, and so does
        // a null uri.
        if (pageUri != null) {
            String pageName = pageUri.getPageName();
            Class activityClass = null;
            if (PAGE_EMOTIONMALL_LIST.equalsIgnoreCase(pageName)) {
                activityClass = EmotionMallListActivity.class;
            } else if (PAGE_EMOTIONMALL_SETTING.equalsIgnoreCase(pageName)) {
                activityClass = EmotionManagementActivity.class;
            } else if (PAGE_EMOTIONMALL_TEST.equalsIgnoreCase(pageName)) {
                activityClass = MainActivity.class;
            }
            if (activityClass != null) {
                return new PageWrapper(activityClass.getCanonicalName());
            }
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null uri or context does nothing, and unknown page names fall through silently.
        if (pageUri != null && context != null) {

            String pageName = pageUri.getPageName();
            if (PAGE_EMOTIONMALL_LIST.equalsIgnoreCase(pageName)) {
                context.startActivity(new Intent(context, EmotionMallListActivity.class));
            } else if (PAGE_EMOTIONMALL_SETTING.equalsIgnoreCase(pageName)) {
                context.startActivity(new Intent(context, EmotionManagementActivity.class));
            } else if (PAGE_EMOTIONMALL_PACKAGE.equalsIgnoreCase(pageName)) {
                // A null parameter map throws inside the try, is caught and leaves code null, so
                // no activity starts.
                Map<String, String> params = pageUri.getParam();
                String code = null;
                try {
                    // String.valueOf accepts non-string values, e.g. a number 42 becomes "42".
                    Object codeObject = params.get(KEY_CODE);
                    if (codeObject != null) {
                        code = String.valueOf(codeObject);
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                // A missing or empty code opens nothing.
                if (!TextUtils.isEmpty(code)) {
                    EmotionDetailActivity.startFromLink(context, code);
                }
            } else if (PAGE_EMOTIONMALL_EMOTION.equalsIgnoreCase(pageName)) {
                Map<String, String> params = pageUri.getParam();
                String code = null;
                try {
                    Object codeObject = params.get(KEY_CODE);
                    if (codeObject != null) {
                        code = String.valueOf(codeObject);
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                if (!TextUtils.isEmpty(code)) {
                    // Same code extraction as the package page, but the code is passed to
                    // EmotionShowActivity as a tag.
                    EmotionShowActivity.startFromTag(context, code);
                }
            } else if (PAGE_EMOTIONMALL_COLLECTION.equalsIgnoreCase(pageName)) {
                context.startActivity(new Intent(context, EmotionCollectionActivity.class));
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }


    /**
     * @return {
     * "url":"http://imserver.example/emot?code=表情编码&platform=ANDROID"
     * }
     */
    public MapScriptable getEmotionByCode(Context context, MapScriptable mapScriptable) {
        // Stays "" when the key is missing or the value is not a String (the failed cast is
        // caught), which leaves an empty code in the URL.
        String code = "";
        if (mapScriptable.containsKey(KEY_CODE)) {
            try {
                code = (String) mapScriptable.get(KEY_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // replaceAll acts only on the literal path, and the base URL is prefixed afterwards; e.g.
        // base "B" and code "abc" give "B/emot?code=abc&platform=ANDROID".
        String url = EmotionMallConfig.INSTANCE.getBaseUrl() + "/emot?code=_codeId_&platform=ANDROID".replaceAll("_codeId_", code);
        MapScriptable result = new MapScriptable();
        result.put("url", url);
        return result;
    }

    /**
     * 收藏表情包事件同步消息
     *
     * @param mapScriptable 参考如下JSON:
     *                      {
     *                      "code": "[M2LiwFSs:76CmjqZT]"
     *                      }
     * @return {"result":"true","error":""}
     * <br/>{"result":"false","error":"错误信息"}
     */
    public MapScriptable collectEmotion(Context context, MapScriptable mapScriptable) {
        // A missing, empty or malformed code gives "false" with the wrong-parameter text. An empty
        // collector result gives "false" with the collect-failed text. An exception leaves
        // errorMsg empty, so the fallback below supplies the collect-failed text. Success gives
        // "true" with no error key. The values are the strings "true" and "false", not booleans.
        String result = "";
        String errorMsg = "";
        if (mapScriptable.containsKey(KEY_CODE) && !TextUtils.isEmpty((String) mapScriptable.get(KEY_CODE))) {
            String code = (String) mapScriptable.get(KEY_CODE);
            // Same full-string bracket shape as in CollectOnSubscribe: "[a:b]" passes, "a:b" does
            // not.
            if (code.matches("\\[(\\w*):(\\w*)\\]")) {
                try {
                    String collected = FavEmotionCollector.collectEmotion(context, code);
                    if (! TextUtils.isEmpty(collected)) {
                        result = "true";
                        errorMsg = "";
                    } else {
                        result = "false";
                        errorMsg = AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_failed);
                    }
                } catch (Exception e) {
                    // Here the failure reason is shown as a toast built from the exception. The
                    // returned error field carries the generic collect-failed text.
                    result = "false";
                    collectEmotionError(e, context);
                }
            } else {
                result = "false";
                errorMsg = AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_wrong_param);
            }
        } else {
            result = "false";
            errorMsg = AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_wrong_param);
        }
        MapScriptable returnMap = new MapScriptable<>();
        returnMap.put("result", result);
        // Only failures carry an "error" entry, and that entry is never empty.
        if (result.equalsIgnoreCase("false")) {
            returnMap.put("error", TextUtils.isEmpty(errorMsg) ? AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_failed) : errorMsg);
        }
        return returnMap;
    }

    /**
     * 收藏表情包事件异步消息
     * @param mapScriptable {
     *                      "code": "[M2LiwFSs:76CmjqZT]"
     *                      }
     * @return 无
     */
    public MapScriptable collectEmotionAsync(Context context, MapScriptable mapScriptable) {
        // A missing or empty code shows a toast at once on the calling thread and starts no work.
        if (mapScriptable.containsKey(KEY_CODE) && !TextUtils.isEmpty((String) mapScriptable.get(KEY_CODE))) {
            String code = (String) mapScriptable.get(KEY_CODE);
            // Collection runs on the io scheduler, and results return on the main thread, where
            // CollectResultSubscriber shows its toasts; the returned subscription is not kept.
            Observable.create(new CollectOnSubscribe(this, code, context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CollectResultSubscriber(this, context));
        } else {
            Toast.makeText(context, R.string.emotionmall_collect_wrong_param, Toast.LENGTH_SHORT).show();
        }
        // Always null; the outcome is reported only through toasts.
        return null;
    }


    /**
     * Only a ResourceException produces a toast. A known service error code maps to its own
     * message. An unknown code, or missing extra info, gives ErrorMessageHelper's text with the
     * collect-failed fallback. A ResourceException with an empty error code, or any other
     * throwable, shows nothing.
     */
    final void collectEmotionError(Throwable throwable, Context context) {
        if (throwable != null && throwable instanceof ResourceException) { // IME的错误
            ResourceException re = (ResourceException) throwable;
            if (re.getExtraErrorInfo() != null) {
                String imeCode = re.getExtraErrorInfo().getCode();
                if (!TextUtils.isEmpty(imeCode)) {
                    switch (imeCode) {
                        case "IME/FAV_EMOT_DUPLICATE":      // 已收藏过该表情
                            toast(context, R.string.emotionmall_collect_emot_duplicate);
                            break;
                        case "IME/PACKAGE_NOT_FOUND":       // 该表情不存在
                            toast(context, R.string.emotionmall_collect_pack_not_found);
                            break;
                        case "IME/BILL_REQUIRED":           // 请先成功购买该表情呦
                            toast(context, R.string.emotionmall_collect_bill_required);
                            break;
                        case "IME/VIP_REQUIRED":            // 成为会员才可以购买
                            toast(context, R.string.emotionmall_collect_vip_required);
                            break;
                        case "IME/VIP_RANK_REQUIRED":       // 会员级别不足
                            toast(context, R.string.emotionmall_collect_vip_rank_required);
                            break;
                        case "IME/RANK_REQUIRED":           // 等级不足
                            toast(context, R.string.emotionmall_collect_rank_required);
                            break;
                        case "IME/FAV_EMOT_EXCEED":         // 收藏的表情达到上限
                            toast(context, R.string.emotionmall_collect_emot_exceed);
                            break;
                        default:
                            Toast.makeText(context, ErrorMessageHelper.getErrorMessage(throwable, R.string.emotionmall_collect_failed), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            } else {
                Toast.makeText(context, ErrorMessageHelper.getErrorMessage(throwable, com.nd.module_emotionmall.R.string.emotionmall_collect_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 收藏的表情包数量事件
     * @param mapScriptable  {
     *                           "uid": "用户ID",
     *                           "env": "环境名"
     *                       }
     * @return {"result":true,"package_count":数量,"error":""}
     */
    public MapScriptable getInstalledEmotionCount(Context context, MapScriptable mapScriptable) {
        // 0 means the current user; a missing key, or a value that fails to parse such as "abc",
        // also leaves 0.
        long uid = 0;
        if (mapScriptable.containsKey(KEY_UID)) {
            try {
                uid = Long.parseLong(String.valueOf(mapScriptable.get(KEY_UID)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String env = "";
        if (mapScriptable.containsKey(KEY_ENV)) {
            env = String.valueOf(mapScriptable.get(KEY_ENV));
        }
        // Example: {"uid":"12"} with no env counts user 12's packages in InstalledEmotionStore
        // under the sub-directory set in afterInit.
        int count = InstalledEmotionStore.countByUid(context, (uid == 0 ? CacheKeyHelper.getCurrentUid() : uid), (TextUtils.isEmpty(env) ? EmotionFileManager.getInstance().getSubDir() : env));
        MapScriptable result = new MapScriptable();
        // "result" is always true and "error" is always empty, whatever the count.
        result.put("result", true);
        result.put("package_count", count);
        result.put("error", "");

        return result;
    }


    /**
     * 验证表情是否可用
     * @param context
     * @param request  {
     *                           "code": "[M2LiwFSs:76CmjqZT]"
     *                       }
     * @return            {
     *                          "code": "[M2LiwFSs:76CmjqZT]",
     *                          "available": true,
     *                          "message": ""
     *                       }
     */
    public MapScriptable checkEmotionAvailabilityAsync(Context context, MapScriptable request) {
        // Returns null when the code key is missing or its value becomes an empty string.
        if (request.containsKey(KEY_CODE) && !TextUtils.isEmpty(String.valueOf(request.get(KEY_CODE)))) {
            String code = String.valueOf(request.get(KEY_CODE));
            String emotionCode = "";
            // For a code matching EmotionPatterns.PATTERN, the first match with a non-empty group
            // 1 supplies the code sent to the server; any other input is sent unchanged.
            if (code.matches(EmotionPatterns.PATTERN)) { // 表情
                Pattern pattern = Pattern.compile(EmotionPatterns.PATTERN);
                Matcher m = pattern.matcher(code);
                while (m.find()) {
                    emotionCode = m.group(1);
                    if (!TextUtils.isEmpty(emotionCode)) {
                        break;
                    }
                }
            } else {
                emotionCode = code;
            }

            boolean available = false;
            String message = "";
            // A null response or any exception from the call leaves available false and message
            // empty, so a failed check looks like an unavailable emotion with no reason.
            try {
                final ResultPostCheckEmotionAvailable r = EmotionMallApi.checkEmotionAvailable(emotionCode);
                if (r == null) {
                    available = false;
                    message = "";
                } else {
                    available = r.available;
                    // Only a non-empty server error is formatted into a message.
                    message = !TextUtils.isEmpty(r.error) ? EmotionErrorFormatter.formatError(context, r.error) : "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            MapScriptable result = new MapScriptable<>();
            // Echoes the original request code, not the extracted one.
            result.put("code", code);
            result.put("available", available);
            result.put("message", message);
            return result;
        }
        return null;
    }

    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        // After login, the download manager is cleared, favourite codes are loaded for the new
        // user and the wallet emoney name is loaded.
        super.loginInEvent(mapScriptable);
        // 重置下载管理器
        DownloadManager2.getInstance().clear();
        initEmotionCollectionData();
        PaymentHelper.getInstance().loadWalletEmoneyName();
    }


    public void onPaymentResult(Context context, MapScriptable mapScriptable){
        // Results from payments started elsewhere are ignored; a match with the id given to
        // PaymentHelper in afterInit means this component started the payment.
        if (mapScriptable.containsKey("source_component_id")) {
            final String componentId = String.valueOf(mapScriptable.get("source_component_id"));
            if (getId().equals(componentId)) { // 事件是本组件触发的
                PaymentHelper.getInstance().postPaymentResult(mapScriptable);
            }
        }
    }

    // 登录成功之后，初始化收藏表情数据
    private void initEmotionCollectionData() {
        try {
            // Loading is skipped unless the current uid is above 0; errors while starting the load
            // are logged, not thrown.
            long uid = CacheKeyHelper.getCurrentUid();
            Log.i(TAG, "loginInEvent :: uid-->" + uid);
            if (uid > 0) {
                FavEmotionCollector.observeCollectedCodes(getContext())
                        .subscribe(new FavourCodesSubscriber(this));
            }
        } catch (Exception e) {
            Log.e(TAG, "InitFavourEmotion error", e);
        }
    }

    // 销毁所有数据提供者
    private void freeAllKvDataProviders() {
        // Null entries are skipped, and the set is empty afterwards in every case.
        for (BaseKvDataProvider kvDataProvider : mKvDataProviders) {
            if (kvDataProvider != null) {
                kvDataProvider.release();
            }
        }
        mKvDataProviders.clear();
    }


    //初始化组件约定的键值数据通用接口
    private void initKvProviders() {
        Context context = getContext();
        String componentId = getId();
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        // One provider is created per run, registered with the host data centre and tracked so
        // that freeAllKvDataProviders can release it.
        KvDataProvider kvDataProvider = new KvDataProvider(context, componentId);
        dataCenter.addKvDataProvider(kvDataProvider);
        mKvDataProviders.add(kvDataProvider);
    }

    private void initImageLoader() {
        // Sets up the global ImageLoader. It uses 3 worker threads below normal priority and keeps
        // one cached size per image in memory. Disk files get MD5 names, and the LRU memory cache
        // holds 2 × 1024 × 1024 = 2,097,152 bytes. LIFO order makes the newest request load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);

    }

    /**
     * Resolves the string resource itself before building a short toast.
     */
    private static void toast(Context context, int resourceId) {
        Toast.makeText(context, context.getResources().getString(resourceId), Toast.LENGTH_SHORT).show();
    }
}
