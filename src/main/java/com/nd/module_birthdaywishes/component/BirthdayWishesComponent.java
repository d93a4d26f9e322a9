/*
 * Connects the birthday-wishes module to the app framework: it maps page names to activities,
 * answers framework events, and posts events to other components. afterInit loads the service
 * config into BirthdayWishesBaseUrl, prepares the image loader and database, and registers five
 * events. Four of those method names are handled by the receiveEvent switch; the bless-count one
 * is named after queryBlessCount. Static helpers let screens notify other components about
 * portrait clicks, flower sending, awards and IM message posts through AppFactory events.
 * startBless runs the bless request on a background thread and reports the outcome as a result
 * event. onDestroy and logOutEvent close the activities tracked by StackManager.
 */
package com.nd.module_birthdaywishes.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.common.utils.image.BirthdayImageLoader;
import com.nd.module_birthdaywishes.db.BirthdayWishesDbHelper;
import com.nd.module_birthdaywishes.controller.common.BirthdayWishesBaseUrl;
import com.nd.module_birthdaywishes.controller.common.BirthdayWishesFactory;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesBlessListActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesPlaySurpriseActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRedenvelopeActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRemindActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesSurpriseActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesUsersActivityV2;
import com.nd.module_birthdaywishes.view.utils.FileUtils;
import com.nd.module_birthdaywishes.view.utils.EmoneyUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.StackManager;

/**
 * Component entry point; besides the overridden hooks it holds no per-instance state, so every
 * helper reads shared singletons such as AppFactory, BirthdayWishesFactory and EmoneyUtils.
 */
public class BirthdayWishesComponent extends ComponentBase {
    private static final String TAG = "BirthdayWishesComponent";
    // handle
    private static final String HANDLE_BIRTHDAYWISHES_BLESS_LIST = "gotoBirthdayWishesBlessListPage";
    /**
     * Handle names are matched directly in receiveEvent's switch and open pages without going
     * through goPage.
     */
    private static final String HANDLE_BIRTHDAYWISHES_USERS = "gotoBirthdayWishesUsersPage";

    // page uri
    private static final String PAGE_BIRTHDAYWISHES_USERS = "birthdaywishes_users";
    /**
     * Names compared with equalsIgnoreCase against PageUri.getPageName; the first two and the last
     * resolve through getPage, the other two are handled by hand in goPage.
     */
    private static final String PAGE_BIRTHDAYWISHES_BLESS_LIST = "birthdaywishes_bless_list";
    private static final String PAGE_BIRTHDAYWISHES_MAKE_SURPRISE = "birthdaywishes_make_bless";
    private static final String PAGE_BIRTHDAYWISHES_RECEIVED_BLESS = "birthdaywishes_received_bless";
    private static final String PAGE_BIRTHDAYWISHES_BLESS_MIME = "birthdaywishes_bless_mine";

    // event uri
    private static final String EVENT_CLICK_PORTRAIT = "birthdaywishes_click_portrait";       // 点击他人头像
    private static final String EVENT_CLICK_SENDFLOWER = "birthdaywishes_click_sendflower";   // 点击送花
    private static final String EVENT_CLICK_GET_AWARD = "birthdaywishes_click_get_award";     // 领取送花奖励
    private static final String EVENT_REFRESH_FLOWER_RECEIVE_COUNT = "f_refresh_flower_receive_count";       // 刷新收花数量
    private static final String EVENT_SURPRISE_REMIND = "com.nd.social.birthdaywishes_surpriseremind";   //惊喜提醒
    private static final String EVENT_VIP_GUIDE = "birthdaywishes_vip_guide";   //会员引导
    private static final String EVENT_VIP_GUIDE_RESULT = "birthdaywishes_vip_guide_result";   //会员引导结果
    private static final String EVENT_START_BLESS = "birthdaywishes_start_bless";   //触发祝福行为
    private static final String EVENT_START_BLESS_RESULT = "birthdaywishes_start_bless_result";   //触发祝福行为结果

    private static final String EVENT_QUERY_BLESSCOUNT = "birthdaywishes_query_blesscount";     // 查询用户获取到的生日祝福数量

    // event name
    private static final String METHODNAME_START_BLESS = "methodname_start_bless";
    /**
     * Holds the same string as EVENT_REFRESH_FLOWER_RECEIVE_COUNT, so receiveEvent sees the event
     * name itself for this registration.
     */
    private static final String METHODNAME_REFRESH_FLOWER_RECEIVE_COUNT = "f_refresh_flower_receive_count";
    private static final String METHODNAME_SURPRISE_REMIND = "methodname_surpriseremind";
    private static final String METHODNAME_VIP_GUIDE = "methodname_vip_guide";
    /**
     * Must equal the name of the public queryBlessCount method, since that is the method name
     * registered for EVENT_QUERY_BLESSCOUNT.
     */
    private static final String MEDHODNAME_QUERY_BLESSCOUNT = "queryBlessCount";

    // property name
    private static final String BIRTHDAY_PROPERTY_WALLET_EMONEY_NAME = "wallet_emoney_name";   //emoney name from the wallet component config

    /**
     * Does no set-up; all initialisation waits for afterInit, when getContext and getId are
     * available.
     */
    public BirthdayWishesComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    /**
     * Runs once the framework has built the component; the base URL is set first so later network
     * calls see the configured environment.
     */
    @Override
    public void afterInit() {
        // init service config
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            Logger.w(TAG, "getConfigManager return null");
        } else {
            // The service bean is looked up by this component's id; if it or the manager is
            // missing, only a warning is logged and the base URL keeps its earlier configuration.
            IConfigBean serviceBean = configManager.getServiceBean(this.getId());
            if (serviceBean == null) {
                Logger.w(TAG, "getServiceBean return null");
            } else {
                BirthdayWishesBaseUrl.instance.setEnvinmentConfig(serviceBean);
            }
        }

        //init image loader
        BirthdayImageLoader.getInstance().configure(getContext(), null);
        //init database
        BirthdayWishesDbHelper.getInstance(getContext());

        // regist events
        AppFactory.instance().registerEvent(getContext(), BirthdayWishesComponent.EVENT_REFRESH_FLOWER_RECEIVE_COUNT, getId(), METHODNAME_REFRESH_FLOWER_RECEIVE_COUNT, true);
        AppFactory.instance().registerEvent(getContext(), BirthdayWishesComponent.EVENT_SURPRISE_REMIND, getId(), METHODNAME_SURPRISE_REMIND, true);
        // This registration passes false where the other four pass true; the flag's meaning
        // belongs to AppFactory.
        AppFactory.instance().registerEvent(getContext(), BirthdayWishesComponent.EVENT_VIP_GUIDE, getId(), METHODNAME_VIP_GUIDE, false);
        AppFactory.instance().registerEvent(getContext(), BirthdayWishesComponent.EVENT_START_BLESS, getId(), METHODNAME_START_BLESS, true);
        AppFactory.instance().registerEvent(getContext(), BirthdayWishesComponent.EVENT_QUERY_BLESSCOUNT, getId(), MEDHODNAME_QUERY_BLESSCOUNT, true);
    }

    @Override
    public void onDestroy() {
        // Closes the database first and then finishes every activity StackManager tracks, so no
        // screen outlives the component's database.
        BirthdayWishesDbHelper.closeDb(getContext());
        StackManager.closeActivities();
    }

    /**
     * 处理页面跳转
     *
     * @param context
     * @param uri     page:birthdaywishes_received_bless  参数: birthday_user_id, year, type
     */
    @Override
    public void goPage(Context context, PageUri uri) {
        // Both arguments are required; a null uri or context makes the call a silent no-op.
        if (uri == null || context == null) {
            return;
        }

        String pageName = uri.getPageName();
        Log.w(TAG, "goPage: " + pageName);
        // Pages that getPage knows are started by class name with no extras; only when getPage
        // returns null are the two parameterised pages below tried.
        PageWrapper pageWrapper = getPage(context, uri);
        if (pageWrapper != null) {
            Intent intent = new Intent();
            intent.setClassName(context, pageWrapper.getClassName());
            context.startActivity(intent);
        } else if (PAGE_BIRTHDAYWISHES_MAKE_SURPRISE.equalsIgnoreCase(pageName)) {   //制作祝福
            Map<String, String> param = uri.getParam();
            String birthdayUserId = null;
            // Without a non-empty birthday_user_id nothing is started.
            if (param.containsKey("birthday_user_id")) {
                birthdayUserId = param.get("birthday_user_id");
            }

            if (!TextUtils.isEmpty(birthdayUserId)) {
                int birthdayYear = 0;
                if (param.containsKey("year")) {
                    birthdayYear = Integer.parseInt(param.get("year"));
                }
                // A missing year, or a year of zero or less, falls back to the current calendar
                // year, so the activity always gets a positive year.
                if (birthdayYear <= 0) {
                    birthdayYear = Calendar.getInstance().get(Calendar.YEAR);
                }
                // birthday is optional and passed on as null when absent.
                String birthdayDate = null;
                if (param.containsKey("birthday")) {
                    birthdayDate = param.get("birthday");
                }

                BirthdayWishesSurpriseActivity.start(context, birthdayUserId, birthdayYear, birthdayDate);
            }
        } else if (PAGE_BIRTHDAYWISHES_RECEIVED_BLESS.equalsIgnoreCase(pageName)) {   //收到的祝福
            // The type string is turned into a BirthdayWishesSurpriseType; an absent or
            // unrecognised type leaves surpriseType null and no activity is started.
            Object type = uri.getParam().get("type");
            BirthdayWishesSurpriseType surpriseType = null;
            if (type != null) {
                surpriseType = BirthdayWishesSurpriseType.getTypeByString(String.valueOf(type));
            }


            String birthdayUserId;
            String birthdayYear;

            if (surpriseType != null) {
                Object user = uri.getParam().get("birthday_user_id");
                birthdayUserId = user != null ? String.valueOf(user) : null;
                Object year = uri.getParam().get("year");
                // User id and year stay null when their params are missing; both are passed
                // through as strings without validation.
                birthdayYear = year != null ? String.valueOf(year) : null;

                // BONUS opens the red-envelope screen, which takes only the year; every other type
                // opens the playback screen with type, year and user.
                if (BirthdayWishesSurpriseType.BONUS.equals(surpriseType)) {  //开红包
                    BirthdayWishesRedenvelopeActivity.start(context, birthdayYear);
                } else {
                    BirthdayWishesPlaySurpriseActivity.start(context, surpriseType, birthdayYear, birthdayUserId);
                }
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Stays null for an unknown page name or a null uri, which tells goPage to try its own
        // page names.
        PageWrapper pageWrapper = null;
        if (uri != null) {
            String pageName = uri.getPageName();
            Log.w(TAG, "getPage:" + pageName);
            if (PAGE_BIRTHDAYWISHES_USERS.equalsIgnoreCase(pageName)) {
                pageWrapper = new PageWrapper("com.nd.module_birthdaywishes.view.activity.BirthdayWishesUsersActivityV2");
            } else if (PAGE_BIRTHDAYWISHES_BLESS_LIST.equalsIgnoreCase(pageName)) { //祝福列表
                pageWrapper = new PageWrapper("com.nd.module_birthdaywishes.view.activity.BirthdayWishesBlessListActivity");
            } else if (PAGE_BIRTHDAYWISHES_BLESS_MIME.equalsIgnoreCase(pageName)) { //我的祝福
                // The target class is named only as a string here, so renaming that activity will
                // not be caught at compile time.
                pageWrapper = new PageWrapper("com.nd.module_birthdaywishes.view.activity.BirthdayWishesSurprisesMainActivity");
            }
        }

        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {

    }

    @Override
    public void logOutEvent(MapScriptable scriptable) {
        // Tracked activities are closed before the framework handles the logout.
        StackManager.closeActivities();
        super.logOutEvent(scriptable);
    }

    @Override
    public void loginEvent(MapScriptable scriptable) {
        // The framework handles the login first; the wallet component's emoney name is read
        // afterwards.
        super.loginEvent(scriptable);
        String emoneyName = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.sdp.component.wallet").getProperty(BIRTHDAY_PROPERTY_WALLET_EMONEY_NAME, null);
        // Only a non-empty name replaces EmoneyUtils.emoneyName, so a missing property keeps
        // whatever name was set before.
        if (!TextUtils.isEmpty(emoneyName)) {
            EmoneyUtils.emoneyName = emoneyName;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable mapScriptable) {
        // The switch below cannot take a null name, so empty names and a missing context go
        // straight to the base class.
        if (TextUtils.isEmpty(eventName) || context == null) {
            return super.receiveEvent(context, eventName, mapScriptable);
        }

        Log.w(TAG, "receiveEvent:" + eventName);

        MapScriptable retMapScriptable = null;
        switch (eventName) {
            // Opening the users page returns null at once, skipping super.receiveEvent; every
            // other case, including unknown names, ends in the base class's result.
            case HANDLE_BIRTHDAYWISHES_USERS:
                goBirthdayWishesUsersActivity(context);
                return null;
            case HANDLE_BIRTHDAYWISHES_BLESS_LIST:
                goBirthdayWishesBlessListActivity(context);
                break;
            case METHODNAME_START_BLESS:
                // Defaults to an empty id when the map lacks birthdayUserId; the bless call is
                // still made with it.
                String birthdaySenderUid = "";
                if (mapScriptable.containsKey("birthdayUserId")) {
                    birthdaySenderUid = String.valueOf(mapScriptable.get("birthdayUserId"));
                }
                startBless(birthdaySenderUid);
                break;
            case METHODNAME_REFRESH_FLOWER_RECEIVE_COUNT:
                String sendUserUid = "";
                if (mapScriptable.containsKey("uid")) {
                    sendUserUid = String.valueOf(mapScriptable.get("uid"));
                }
                // A local broadcast carrying the sender's uid; only receivers registered with
                // LocalBroadcastManager for this action string in this process get it.
                Intent intent = new Intent("com.nd.module_birthdaywishes.view.widget.BirthdayWishesUserItem");
                intent.putExtra("uid", sendUserUid);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                break;
            case METHODNAME_SURPRISE_REMIND:
                String content = null;
                int birthdayUserCount = 0;
                String birthdayDate = null;
                // uri stays null on every failure path below, so the reminder only shows when the
                // whole content JSON parsed.
                String uri;

                if (mapScriptable.containsKey("content")) {
                    content = (String) mapScriptable.get("content");
                }
                if (!TextUtils.isEmpty(content)) {
                    try {
                        // content is a JSON string with user_count, birthday and sender_uri;
                        // getInt and getString throw when a key is missing, and the catch then
                        // nulls uri even if earlier fields were read.
                        JSONObject objContent = new JSONObject(content);
                        birthdayUserCount = objContent.getInt("user_count");
                        birthdayDate = objContent.getString("birthday");
                        uri = objContent.getString("sender_uri");
                    } catch (JSONException e) {
                        Log.e(TAG, "receiveEvent: ", e);
                        uri = null;
                    }
                } else {
                    uri = null;
                }

                // All three values must be present and the count positive before the date is
                // checked.
                if (!TextUtils.isEmpty(birthdayDate) && (birthdayUserCount > 0) && !TextUtils.isEmpty(uri)) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date birthday = df.parse(birthdayDate);
                        Calendar calendar = Calendar.getInstance();
                        // Builds today's date without zero padding, for example month 3 as "3";
                        // SimpleDateFormat still parses it as a number, so both dates end up at
                        // midnight of their day and can be compared.
                        String todayStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
                        Date today = df.parse(todayStr);
                        // compareTo returns 0 only when year, month and day all match, so a
                        // birthday sent with another year never shows the reminder.
                        int compareFlag = today.compareTo(birthday);  //判断一下生日日期是否是今天
                        if (0 == compareFlag) {
                            BirthdayWishesRemindActivity.start(context, birthdayUserCount, uri);
                        }
                    } catch (ParseException e) {
                        Log.e(TAG, "receiveEvent: ", e);
                    }
                }
                break;
            case BirthdayWishesComponent.METHODNAME_VIP_GUIDE:
                // The reply goes out as a separate result event rather than through this method's
                // return value.
                needShowVipGuide(context);
                break;
            default:
                break;
        }
        // Cases that break, as well as unknown names, always pass on to the base class and return
        // its result.
        retMapScriptable = super.receiveEvent(context, eventName, mapScriptable);
        return retMapScriptable;
    }

    /**
     * 打开生日祝福列表
     *
     * @param context
     */
    private void goBirthdayWishesBlessListActivity(Context context) {
        Intent intent = new Intent(context, BirthdayWishesBlessListActivity.class);
        context.startActivity(intent);
    }

    /**
     *  打开生日祝福列表
     * @param context
     * @param year        过生日的年份
     */
    public static void goBirthdayWishesBlessListActivity(Context context, int year) {
        Intent intent = new Intent(context, BirthdayWishesBlessListActivity.class);
        intent.putExtra("BIRTHDAY_YEAR", year);
        context.startActivity(intent);
    }

    /**
     * 打开生日祝福首页
     *
     * @param context
     */
    private void goBirthdayWishesUsersActivity(Context context) {
        Intent intent = new Intent(context, BirthdayWishesUsersActivityV2.class);
        context.startActivity(intent);
    }

    /**
     * 返回会员引导结果（不需要引导）
     */
    private void needShowVipGuide(Context context) {
        // The answer is always a fixed result of 0 in the EVENT_VIP_GUIDE_RESULT event.
        MapScriptable retMapScriptable = new MapScriptable<String, Object>();
        retMapScriptable.put("result", 0);
        AppFactory.instance().triggerEvent(context, BirthdayWishesComponent.EVENT_VIP_GUIDE_RESULT, retMapScriptable);
    }

    /**
     * 点击头像时发送消息
     *
     * @param context
     * @param userIdStr
     */
    public static void notifyClickPortrait(Context context, String userIdStr) {
        Log.w(TAG, "notifyClickPortrait:" + BirthdayWishesComponent.EVENT_CLICK_PORTRAIT);
        MapScriptable eventParams = new MapScriptable();
        // userIdStr must be a decimal long; Long.parseLong throws NumberFormatException otherwise,
        // and nothing is sent.
        eventParams.put("uid", Long.parseLong(userIdStr));
        AppFactory.instance().triggerEvent(context, BirthdayWishesComponent.EVENT_CLICK_PORTRAIT, eventParams);
    }

    /**
     * 点击送花时，发送消息
     *
     * @param context
     * @param uidStr
     * @param nickname
     * @param action   作为flowercount发送
     */
    public static void notifyClickSendFlower(Context context, String uidStr, String nickname, int action) {
        Log.w(TAG, "notifyClickPortrait:" + EVENT_CLICK_SENDFLOWER);
        MapScriptable eventParams = new MapScriptable();
        // The uid must parse as a long, as in notifyClickPortrait; action is sent under the
        // flowercount key.
        eventParams.put("uid", Long.parseLong(uidStr));
        eventParams.put("nickname", nickname);
        eventParams.put("flowercount", action);
        AppFactory.instance().triggerEvent(context, EVENT_CLICK_SENDFLOWER, eventParams);
    }

    /**
     * 查询送花状态
     *
     * @param context
     * @param uidStr
     * @return
     */
    public static boolean notifyGetSendFlowerStatus(Context context, String uidStr) {
        // false is returned when context or uid is missing, or when the reply lacks a status key.
        boolean status = false;
        if (context != null && !TextUtils.isEmpty(uidStr)) {
            MapScriptable eventParams = new MapScriptable();
            // Unlike the click events, the uid is sent here as the raw string, not parsed to a
            // long.
            eventParams.put("uid", uidStr);
            // A synchronous call; only the first map of the returned array is read, and its status
            // value is cast to Boolean.
            MapScriptable retMap[] = AppFactory.instance().triggerEventSync(context, "f_get_send_flower_status", eventParams);
            if (retMap[0].containsKey("status")) {
                status = (Boolean) retMap[0].get("status");
            } else {
                Log.e(TAG, "get send flower status error: ");
            }

        }
        return status;
    }

    /**
     * 点击领取奖励时，发送消息
     *
     * @param context
     */
    public static void notifyClickGetAward(Context context) {
        // Sends an empty parameter map; the event name alone carries the meaning.
        Log.w(TAG, "notifyClickGetAward:" + EVENT_CLICK_GET_AWARD);
        MapScriptable eventParams = new MapScriptable();
        AppFactory.instance().triggerEvent(context, EVENT_CLICK_GET_AWARD, eventParams);
    }

    /**
     * Always returns a map with success, blessCount and birthdayUserId; the finally block fills it
     * even when a caught exception leaves success false and the count 0.
     */
    private MapScriptable queryUserReceivedBlessCount(String birthdayUserId, String year) {
        MapScriptable mapScriptable = new MapScriptable();
        int total = 0;
        boolean flag = false;
        try {
            // The year string must be numeric; "abc" throws NumberFormatException, which is caught
            // and reported as success false with a count of 0. Only getTotal of the result is
            // used, so the last two arguments 0 and 1 just limit what is fetched.
            BirthdayWishesBlessLogs blessLogs = BirthdayWishesFactory.instance.getTaskBirthdayOperator().getBirthdayWishesBlessLogs(String.valueOf(birthdayUserId), Integer.valueOf(year), 0, 1);
            if (blessLogs != null) {
                // A null result still counts as success, with a count of 0.
                total = blessLogs.getTotal();
            }
            flag = true;
        } catch (ResourceException e) {
            Log.e(TAG, "getBirthdayWishesBlessLogs: ", e);
        } catch (NumberFormatException e) {
            Log.e(TAG, "getBirthdayWishesBlessLogs: ", e);
        } finally {
            mapScriptable.put("success", flag);
            mapScriptable.put("blessCount", total);
            mapScriptable.put("birthdayUserId", birthdayUserId);
        }

        return mapScriptable;
    }

    public MapScriptable queryBlessCount(MapScriptable arg) {
        // A null or empty argument map returns an empty map, with none of the success, blessCount
        // or birthdayUserId keys.
        if (arg == null || arg.isEmpty()) {
            return new MapScriptable();
        }
        String birthdayUserId;
        String blessYear;
        // A missing user id becomes an empty string and a missing blessYear becomes "0"; both are
        // forwarded unchecked.
        birthdayUserId = arg.containsKey("birthdayUserId") ? String.valueOf(arg.get("birthdayUserId")) : "";
        blessYear = arg.containsKey("blessYear") ? String.valueOf(arg.get("blessYear")) : "0";

        return queryUserReceivedBlessCount(birthdayUserId, blessYear);
    }

    //发送祝福
    private void startBless(final String birthdayUserId) {
        // The bless request is blocking, so it runs on the io scheduler and its outcome is
        // delivered on the main thread, where the result event is fired.
        Observable.create(new Observable.OnSubscribe<BirthdayWishesBless>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super BirthdayWishesBless> subscriber) {
                try {
                    BirthdayWishesBless blessInfo = BirthdayWishesFactory.instance.getTaskBirthdayOperator().bless(birthdayUserId);
                    // A null or unavailable reply is turned into an error carrying the localized
                    // "try later" text, so onError maps it to -1.
                    if (blessInfo != null && blessInfo.isAvailable()) {
                        subscriber.onNext(blessInfo);
                    } else {
                        subscriber.onError(new Throwable(getContext().getString(R.string.birthdaywishes_bless_fail_try_later)));
                    }
                } catch (ResourceException e) {
                    Log.e(TAG, "startBless: ", e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BirthdayWishesBless>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // -1 is the default error code; it becomes -2 only when the message text
                        // equals the localized IMB_HAS_BLESSED string, so any other message, the
                        // try-later one included, stays -1.
                        int errCode = -1;
                        String msg = e.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            if (msg.equals(BirthdayWishesComponent.this.getContext().getString(R.string.IMB_HAS_BLESSED))) {
                                errCode = -2;
                            }
                        }
                        MapScriptable mapScriptable = new MapScriptable();
                        mapScriptable.put("result", errCode);
                        AppFactory.instance().triggerEvent(getContext(), EVENT_START_BLESS_RESULT, mapScriptable);
                    }

                    @Override
                    public void onNext(BirthdayWishesBless blessInfo) {
                        // Success is reported as result 0 in the same EVENT_START_BLESS_RESULT
                        // event that errors use.
                        MapScriptable mapScriptable = new MapScriptable();
                        if (blessInfo != null) {
                            mapScriptable.put("result", 0);
                        } else {
                            mapScriptable.put("result", -1);
                        }
                        AppFactory.instance().triggerEvent(getContext(), EVENT_START_BLESS_RESULT, mapScriptable);
                    }
                });
    }


    /**
     * 发送文本im消息事件
     *
     * @param context
     * @param uri
     * @param textContent
     * @return
     */
    public static boolean triggerEventTextImMessagePost(Context context, String uri, String textContent) {
        // Returns false without posting when no IM component is registered, so callers can tell
        // that nothing was sent.
        if (AppFactory.instance().getComponent("com.nd.social.im") == null) {
            return false;
        }
        final String EVENT_URI = "event_ims_message_post";
        MapScriptable eventParams = new MapScriptable();
        // Every IM post sends the target URI, type 1, and a JSON array holding one message object
        // serialised to a string under message.
        eventParams.put("URI", uri);
        eventParams.put("type", 1);
        JSONObject temp1 = new JSONObject();
        try {
            temp1.put("content_type", "TEXT");
            JSONObject temp2 = new JSONObject();
            temp2.put("text", textContent);
            temp1.put("content", temp2);
        } catch (JSONException e) {
            Log.e(TAG, "triggerEventTextImMessagePost: ", e);
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(temp1);
        eventParams.put("message", jsonArray.toString());

        AppFactory.instance().triggerEvent(context, EVENT_URI, eventParams);

        return true;
    }

    /**
     * 发送音频消息事件
     *
     * @param context
     * @param uri
     * @param audioInfo
     * @return
     */
    public static boolean triggerEventAudioImMessagePost(Context context, String uri, @NonNull AudioInfo audioInfo) {
        // Same IM-component check as for text messages; the audio must also have a non-empty path.
        if (AppFactory.instance().getComponent("com.nd.social.im") == null) {
            return false;
        }

        // The NonNull annotation is not enforced at runtime, so null is still checked and rejected
        // with false.
        if (audioInfo == null || TextUtils.isEmpty(audioInfo.getUri())) {
            return false;
        }

        final String EVENT_URI = "event_ims_message_post";
        MapScriptable eventParams = new MapScriptable();
        eventParams.put("URI", uri);
        eventParams.put("type", 1);
        JSONObject temp1 = new JSONObject();
        try {
            temp1.put("content_type", "AUDIO");
            JSONObject temp2 = new JSONObject();
            // The file name is taken from the last segment of the local path, and the mime is
            // always sent as amr.
            temp2.put("name", new File(audioInfo.getUri()).getName());
            temp2.put("mime", "amr");
            temp2.put("dura", audioInfo.getDuration());
            temp2.put("size", audioInfo.getSize());
            JSONObject temp3 = new JSONObject();
            temp3.put("local_path", audioInfo.getUri());
            temp2.put("audio", temp3);
            temp1.put("content", temp2);
        } catch (JSONException e) {
            Log.e(TAG, "triggerEventAudioImMessagePost: ", e);
            // Unlike the text post, a JSON error here aborts with false and nothing is posted.
            return false;
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(temp1);
        eventParams.put("message", jsonArray.toString());

        AppFactory.instance().triggerEvent(context, EVENT_URI, eventParams);

        return true;
    }

    /**
     * 发送视频消息事件
     *
     * @param context
     * @param uri
     * @param videoInfo
     * @return
     */
    public static boolean triggerEventVideoImMessagePost(Context context, String uri, @NonNull VideoInfo videoInfo) {
        if (AppFactory.instance().getComponent("com.nd.social.im") == null) {
            return false;
        }

        // Both the video file path and the thumbnail path are required; either one empty returns
        // false.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoFilePath())|| TextUtils.isEmpty(videoInfo.getVideoThumbImgPath())) {
            return false;
        }
        final String EVENT_URI = "event_ims_message_post";
        MapScriptable eventParams = new MapScriptable();
        eventParams.put("URI", uri);
        eventParams.put("type", 1);
        JSONObject temp1 = new JSONObject();
        try {
            temp1.put("content_type", "VIDEO");
            JSONObject temp2 = new JSONObject();
            JSONObject videoDate = new JSONObject();
            videoDate.put("local_path", videoInfo.getVideoFilePath());
            // The mime comes from FileUtils when it finds one and otherwise falls back to mp4; the
            // image below does the same with jpg.
            if (!TextUtils.isEmpty(FileUtils.getMimeType(videoInfo.getVideoFilePath()))) {
                videoDate.put("mime", FileUtils.getMimeType(videoInfo.getVideoFilePath()));
            } else {
                videoDate.put("mime", "mp4");
            }
            videoDate.put("width", videoInfo.getWidth());
            videoDate.put("height", videoInfo.getHeight());
            videoDate.put("size", videoInfo.getVideoSize());
            videoDate.put("dura", videoInfo.getVideoDuration());
            temp2.put("video", videoDate);
            JSONObject imgData = new JSONObject();
            imgData.put("local_path", videoInfo.getVideoThumbImgPath());
            if (!TextUtils.isEmpty(FileUtils.getMimeType(videoInfo.getVideoThumbImgPath()))) {
                imgData.put("mime", FileUtils.getMimeType(videoInfo.getVideoThumbImgPath()));
            } else {
                imgData.put("mime", "jpg");
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image header, filling outWidth and outHeight
            // without loading pixels; if the file cannot be decoded the sizes stay at -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(videoInfo.getVideoThumbImgPath(), options);
            imgData.put("width", options.outWidth);
            imgData.put("height", options.outHeight);
            // File.length returns 0 for a missing thumbnail, so the size is 0 rather than an
            // exception.
            imgData.put("size", new File(videoInfo.getVideoThumbImgPath()).length());
            temp2.put("img", imgData);
            temp1.put("content", temp2);
        } catch (JSONException e) {
            // As with text posts, a JSON error is only logged and the partly built message is
            // still posted.
            Log.e(TAG, "triggerEventVideoImMessagePost: ", e);
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(temp1);
        eventParams.put("message", jsonArray.toString());

        AppFactory.instance().triggerEvent(context, EVENT_URI, eventParams);

        return true;
    }
}
