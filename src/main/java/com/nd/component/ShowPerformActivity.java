/*
 * Shows a breakdown of where the time went in one recorded app startup, as a list of rows that
 * each give a label and a millisecond total. onCreate reads the run key from the intent, binds a
 * ListView to mMainBeans and then calls initialData. initialData loads that run's events and
 * splits them two ways: "app_life_time" events go into a name-to-number map, and all others are
 * parsed from JSON into MyBean records. Each record is either added to a running total or grouped
 * under its component. showTotalMessage then puts the summary rows at the front of the list.
 * Tapping a row that has details opens ShowPerformDetailActivity with the text of each detail.
 */
package com.nd.component;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.skin.Skin;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.EventBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPerformActivity extends Activity {
    private static final String TAG = "ShowPerformActivity";
    private ListView showListView = null;
    private ArrayAdapter listAdapter = null;
    /**
     * Backing list of the adapter, changed in place so notifyDataSetChanged sees the changes.
     * getComponentDetail appends one row per component, and showTotalMessage later inserts the
     * summary rows at index 0.
     */
    private List<MainBean> mMainBeans = new ArrayList<MainBean>();
    /**
     * Filled by getTriggerEventWhenInit and shared by reference as the detail list of the
     * UI-thread summary row. initialData does not clear it.
     */
    private List<DetailBean> mTriggerEventWhenInitList = new ArrayList<DetailBean>();

    /**
     * Key of the run being shown. It is passed to MainComponentUtils.getPerData and stays null if
     * the extra is absent.
     */
    private String performId = null;
    private Skin mSkin;

    public ShowPerformActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkin = Skin.create(this);
        setContentView(R.layout.maincomponent_showperform_activity);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        // The extra name matches the one ShowPerformListActivity puts when a run is tapped.
        performId = getIntent().getStringExtra("appfactory_per@@");
        showListView = (ListView) findViewById(R.id.myListView);
        // ArrayAdapter shows each MainBean's toString in text1, so the row text comes from
        // MainBean.toString.
        listAdapter = new ArrayAdapter(this, R.layout.maincomponent_showperform_item,
                android.R.id.text1, mMainBeans);
        showListView.setAdapter(listAdapter);
        showListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < mMainBeans.size()) {
                    MainBean mainBean = mMainBeans.get(position);
                    // Rows with an empty detail list, such as most summary rows, do nothing on
                    // tap. Component rows, the provider row and the UI-thread row do open the
                    // detail screen.
                    if (mainBean.detailBeans != null && !mainBean.detailBeans.isEmpty()) {
                        ArrayList<String> data = new ArrayList<String>();
                        for (DetailBean detail : mainBean.detailBeans) {
                            // DetailBean.toString builds a multi-line string, so each string
                            // passed on already holds the name and time.
                            data.add(detail.toString());
                        }
                        Intent intent = new Intent(ShowPerformActivity.this, ShowPerformDetailActivity.class);
                        intent.putStringArrayListExtra("strings", data);
                        startActivity(intent);
                    }
                }
            }
        });
        // Runs after setAdapter because initialData ends by calling
        // listAdapter.notifyDataSetChanged.
        initialData();
    }

    @Override
    protected void onDestroy() {
        mSkin.destory();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initialData() {
        mMainBeans.clear();
        // Returns this run's stored events. A null result leaves the list empty and skips the
        // adapter notify.
        List<EventBean> comParessList = MainComponentUtils.getPerData(performId, "appFactoryPerformance");
        if (comParessList == null) {
           return;
        }
        List<MyBean> iteratorList = new ArrayList<MyBean>();
        HashMap<String, Long> appLifeTimeMap = new HashMap<String, Long>();
        for (EventBean eb : comParessList) {
            try {
                // Lifecycle events carry a plain number in extendInfo rather than JSON.
                if (eb.getEventName().startsWith("app_life_time")) {
                    try {
                        // Only the first value seen for each event name is kept, and later
                        // duplicates are ignored.
                        if (appLifeTimeMap.get(eb.getEventName()) == null) {
                            // Long.valueOf throws on non-numeric text. The exception is logged and
                            // the entry is left out, so showTotalMessage reads that value as 0.
                            appLifeTimeMap.put(eb.getEventName(), Long.valueOf(eb.getExtendInfo()));
                        }
                    } catch (Exception e) {
                        Logger.w(TAG, e.getMessage());
                    }

                    Log.i(TAG, eb.getEventName() + "--" + eb.getExtendInfo());
                } else {
                    MyBean bean = new MyBean();
                    // A malformed JSON payload throws JSONException, which the outer catch
                    // swallows, so only that one event is dropped.
                    JSONObject json = new JSONObject(eb.getExtendInfo());
                    // optString gives an empty string for a missing key, and optLong falls back to
                    // 0. The begin time is read from the JSON key "extendInfo" and the end time
                    // from "timeMillis".
                    bean.eventName = json.optString("eventName");
                    bean.componentId = json.optString("id");
                    bean.beginTimeMills = json.optLong("extendInfo", 0);
                    bean.endTimeMills = json.optLong("timeMillis", 0);
                    iteratorList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        long applicationTimeMills = 0;  //应用起来时间
        long componentTimeMills = 0;  //组件初始化总时间
        long triggerEventWhenInitTimeMills = 0; //主线程事件初始化总时间
        String firstIndex = "";
        for (MyBean bean : iteratorList) {
            if ("startApp".equals(bean.eventName)) {
                // Only the first startApp record sets the app total. While it stays 0,
                // showTotalMessage works the total out from its parts instead.
                if (applicationTimeMills == 0) {
                    applicationTimeMills = bean.endTimeMills - bean.beginTimeMills;
                }
            } else if ("startTabView".equals(bean.eventName)) {
                // The last startTabView record wins. Its component id is shown as the first
                // screen's class name.
                firstIndex = bean.componentId;
            } else if ("trigger_event_when_init".equals(bean.eventName)) {
                getTriggerEventWhenInit(bean);
                // Durations add up across records, for example begin 1000 and end 1250 add 250 ms.
                triggerEventWhenInitTimeMills = triggerEventWhenInitTimeMills + (bean.endTimeMills - bean.beginTimeMills);
            } else {
                // Any other event name counts as component work. It becomes a detail under its
                // component's row and also adds to componentTimeMills.
                getComponentDetail(bean);
                componentTimeMills = componentTimeMills + (bean.endTimeMills - bean.beginTimeMills);
            }
        }
        // Must run after the loop, because it needs the finished totals and prepends rows in front
        // of the component rows added above.
        showTotalMessage(appLifeTimeMap, applicationTimeMills, firstIndex, componentTimeMills, triggerEventWhenInitTimeMills);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Reads each named lifecycle value, using 0 when it is absent. It derives the three UC goPage
     * intervals and then either works out the app total or the leftover "VM scheduling" time, and
     * builds the summary rows.
     */
    private void showTotalMessage(HashMap<String, Long> appLifeTimeMap, long applicationTimeMills, String firstIndex, long componentTimeMills, long triggerEventWhenInitTimeMills) {
        long app_life_timeend_attachBaseContext = 0;
        if (appLifeTimeMap.get("app_life_timeend_attachBaseContext") != null) {
            app_life_timeend_attachBaseContext = appLifeTimeMap.get("app_life_timeend_attachBaseContext");
        }
        long app_life_timeend_provider = 0;
        if (appLifeTimeMap.get("app_life_timeend_provider") != null) {
            app_life_timeend_provider = appLifeTimeMap.get("app_life_timeend_provider");
        }
        long app_life_timeend_check_store = 0;
        if (appLifeTimeMap.get("app_life_timeend_check_store") != null) {
            app_life_timeend_check_store = appLifeTimeMap.get("app_life_timeend_check_store");
        }
        long app_life_timeend_maf = 0;
        if (appLifeTimeMap.get("app_life_timeend_maf") != null) {
            app_life_timeend_maf = appLifeTimeMap.get("app_life_timeend_maf");
        }
        long app_life_timeend_appfactory = 0;
        if (appLifeTimeMap.get("app_life_timeend_appfactory") != null) {
            app_life_timeend_appfactory = appLifeTimeMap.get("app_life_timeend_appfactory");
        }
        long app_life_timeend_business_com_on_init = 0;
        if (appLifeTimeMap.get("app_life_timeend_business_com_on_init") != null) {
            app_life_timeend_business_com_on_init = appLifeTimeMap.get("app_life_timeend_business_com_on_init");
        }
        long app_life_timeend_business_com_after_init = 0;
        if (appLifeTimeMap.get("app_life_timeend_business_com_after_init") != null) {
            app_life_timeend_business_com_after_init = appLifeTimeMap.get("app_life_timeend_business_com_after_init");
        }
        long app_life_timetab_startActivity = 0;
        if (appLifeTimeMap.get("app_life_timetab_startActivity") != null) {
            app_life_timetab_startActivity = appLifeTimeMap.get("app_life_timetab_startActivity");
        }
        long app_life_time_main_container_activity = 0;
        if (appLifeTimeMap.get("app_life_time_main_container_activity") != null) {
            app_life_time_main_container_activity = appLifeTimeMap.get("app_life_time_main_container_activity");
        }
        long app_life_timeend_business_com_all_login = 0;
        if (appLifeTimeMap.get("app_life_timeend_business_com_all_login") != null) {
            app_life_timeend_business_com_all_login = appLifeTimeMap.get("app_life_timeend_business_com_all_login");
        }
        long app_life_timeskin_loader = 0;
        if (appLifeTimeMap.get("app_life_timeskin_loader") != null) {
            app_life_timeskin_loader = appLifeTimeMap.get("app_life_timeskin_loader");
        }
        long app_life_time_skin_loader_wait = 0;
        if (appLifeTimeMap.get("app_life_time_skin_loader_wait") != null) {
            app_life_time_skin_loader_wait = appLifeTimeMap.get("app_life_time_skin_loader_wait");
        }
        long app_life_timegopage_uc = 0;
        long app_welcome_into_uc = 0;
        long app_uc_into_main = 0;
        // The UC intervals are computed only when the UC goPage end marker exists. Otherwise all
        // three stay 0 and their rows are hidden.
        if (appLifeTimeMap.get("app_life_timegopage_uc_end") != null) {
            long app_life_timegopage_uc_end = appLifeTimeMap.get("app_life_timegopage_uc_end");
            //启动引导页goPage的时间
            if (appLifeTimeMap.get("app_life_timegopage_uc_begin") != null) {
                long app_life_timegopage_uc_begin = appLifeTimeMap.get("app_life_timegopage_uc_begin");

                //uc的组件初始化到goPage所用的时间
                if (app_life_timegopage_uc_begin > 0 && app_life_timegopage_uc_end > 0) {
                    // For example, a begin of 2000 and an end of 2600 give 600 ms spent inside the
                    // UC component.
                    app_life_timegopage_uc = app_life_timegopage_uc_end - app_life_timegopage_uc_begin;
                }

                //启动页结束与uc组件goPage之间的耗时
                if (appLifeTimeMap.get("app_life_timesplash_end_gopage_next") != null) {
                    long app_life_timesplash_end_gopage_next = appLifeTimeMap.get("app_life_timesplash_end_gopage_next");
                    if (app_life_timegopage_uc_begin > 0 && app_life_timesplash_end_gopage_next > 0) {
                        // For example, a splash end of 1800 and a UC begin of 2000 give 200 ms of
                        // guide-page handling.
                        app_welcome_into_uc = app_life_timegopage_uc_begin - app_life_timesplash_end_gopage_next;
                    } else {
                        app_welcome_into_uc = 0;
                    }
                } else {
                    app_welcome_into_uc = 0;
                }
            } else {
                app_welcome_into_uc = 0;
            }

            if (appLifeTimeMap.get("app_life_timegopage_main_begin") != null) {
                long app_life_timegopage_main_begin = appLifeTimeMap.get("app_life_timegopage_main_begin");
                //app_uc_into_main main组件goPage到uc组件goPage之间的差值
                if (app_life_timegopage_main_begin > 0 && app_life_timegopage_uc_end > 0) {
                    // Gap from the end of the UC goPage to the start of the main goPage. It is 0
                    // unless both markers are positive.
                    app_uc_into_main = app_life_timegopage_main_begin - app_life_timegopage_uc_end;
                } else {
                    app_uc_into_main = 0;
                }
            } else {
                app_uc_into_main = 0;
            }
        } else {
            app_life_timegopage_uc = 0;
        }

        long app_life_timetab_onResume = 0;
        if (appLifeTimeMap.get("app_life_timetab_onResume") != null) {
            app_life_timetab_onResume = appLifeTimeMap.get("app_life_timetab_onResume");
        }

        //虚拟机页面调度时间
        long vm_time_activity_schedule;
        // With no startApp record, the total is the sum of all measured parts and the scheduling
        // time is 0. Otherwise the scheduling time is what remains: for example, a total of 5000
        // with parts summing to 4200 gives 800.
        if (applicationTimeMills == 0) {
            applicationTimeMills = app_life_timeend_attachBaseContext + app_life_timeend_provider
                    + app_life_timeend_check_store + (app_life_timeend_maf + app_life_timeend_appfactory - app_life_timeend_business_com_on_init - app_life_timeend_business_com_after_init)
                    + app_life_time_main_container_activity + app_life_timetab_startActivity
                    + app_life_timeend_business_com_all_login + app_life_timetab_onResume + componentTimeMills
                    + app_life_timegopage_uc + app_welcome_into_uc + app_uc_into_main + triggerEventWhenInitTimeMills;
            vm_time_activity_schedule = 0;
        } else {
            vm_time_activity_schedule = applicationTimeMills - app_life_timeend_attachBaseContext
                    - app_life_timeend_provider - app_life_timeend_check_store
                    - (app_life_timeend_maf + app_life_timeend_appfactory - app_life_timeend_business_com_on_init - app_life_timeend_business_com_after_init)
                    - app_life_time_main_container_activity - app_life_timetab_startActivity
                    - app_life_timeend_business_com_all_login - app_life_timetab_onResume - componentTimeMills
                    - app_life_timegopage_uc - app_welcome_into_uc - app_uc_into_main - triggerEventWhenInitTimeMills;
        }

        List<MainBean> mainBeanList = new ArrayList<MainBean>();
        // A time of -1 makes MainBean.toString print the label only, so this row and the "组件耗时"
        // row act as section headers.
        mainBeanList.add(new MainBean("总耗时", -1));

        mainBeanList.add(new MainBean("应用总耗时:", applicationTimeMills));
        MainBean attachBaseContext_Bean = new MainBean(">系统合并包时间:", app_life_timeend_attachBaseContext);
        mainBeanList.add(attachBaseContext_Bean);

        MainBean provider_Bean = new MainBean(">provider初始化时间:", app_life_timeend_provider);
        // Provider names become details with timeMills -1. They are listed on tap but add nothing
        // to the row total.
        List<String> providerList = getCurrentPackageProvider();
        List<DetailBean> details = new ArrayList<DetailBean>();
        if (providerList != null && providerList.size() != 0) {
            for (String provider : providerList) {
                DetailBean detailBean = new DetailBean();
                detailBean.eventName = provider;
                detailBean.timeMills = -1;
                details.add(detailBean);
            }
        }
        provider_Bean.detailBeans = details;
        mainBeanList.add(provider_Bean);

        mainBeanList.add(new MainBean(">检修签名时间:", app_life_timeend_check_store));
        mainBeanList.add(new MainBean(">框架初始化耗时:", (app_life_timeend_maf + app_life_timeend_appfactory - app_life_timeend_business_com_on_init - app_life_timeend_business_com_after_init)));
        if (app_welcome_into_uc > 0) {
            mainBeanList.add(new MainBean(">闪屏界面结束到UC组件goPage开始（引导界面处理）:", app_welcome_into_uc));
        }
        if (app_life_timegopage_uc > 0) {
            // The skin loader time is subtracted from the UC interval for this row.
            mainBeanList.add(new MainBean(">uc组件在启动过程中处理时间:", app_life_timegopage_uc - app_life_timeskin_loader));
        }

        if (app_uc_into_main > 0) {
            mainBeanList.add(new MainBean(">uc组件到main组件goPage（有可能配置登录成功后跳转页面）:", app_uc_into_main));
        }

        // When the wait is not greater than the loader time, the loader row shows the difference.
        // Otherwise both raw values are shown, and the wait row carries a note to leave it out of
        // the total.
        if ((app_life_timeskin_loader - app_life_time_skin_loader_wait) >= 0) {
            mainBeanList.add(new MainBean(">动态换肤登录后处理:", (app_life_timeskin_loader - app_life_time_skin_loader_wait)));
            mainBeanList.add(new MainBean(">动态换肤等待时间:", app_life_time_skin_loader_wait));
        } else {
            mainBeanList.add(new MainBean(">动态换肤登录后处理:", app_life_timeskin_loader));
            mainBeanList.add(new MainBean(">动态换肤等待时间(计算应用总耗时请排除此项):", app_life_time_skin_loader_wait));
        }
        mainBeanList.add(new MainBean(">各组件login耗时:", app_life_timeend_business_com_all_login));
        mainBeanList.add(new MainBean(">框架界面创建耗时:", app_life_time_main_container_activity));
        mainBeanList.add(new MainBean(">首界面创建耗时:", app_life_timetab_startActivity));

        //首页类名
        mainBeanList.add(new MainBean(">首界面类名: " + firstIndex, -1));
        // The class-name row just before this one uses -1, so it shows text without a time.
        mainBeanList.add(new MainBean(">渲染耗时:", app_life_timetab_onResume));

        // Base time 0, so the shown total is the sum of the trigger-event details in the shared
        // list.
        MainBean uithread_bean = new MainBean(">阻塞UI线程的事件分发耗时:", 0);
        uithread_bean.detailBeans = mTriggerEventWhenInitList;
        mainBeanList.add(uithread_bean);
        mainBeanList.add(new MainBean(">虚拟机页面调度:", vm_time_activity_schedule));
        mainBeanList.add(new MainBean("组件耗时", -1));

        // Inserting at index 0 keeps the summary rows ahead of the per-component rows that
        // getComponentDetail already appended.
        mMainBeans.addAll(0, mainBeanList);
    }

    /**
     * Finds the running process whose pid equals this process's pid and lists the class names of
     * the content providers for that process name and uid. It returns an empty list when nothing
     * matches.
     */
    private List<String> getCurrentPackageProvider() {
        int currentPID = android.os.Process.myPid();
        List<String> stringList = new ArrayList<String>();
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        PackageManager packageManager = getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
            if (processInfo.pid == currentPID) {
                Log.w(TAG, "process name = " + processInfo.processName);
                List<ProviderInfo> providerInfoList = packageManager.queryContentProviders(processInfo.processName, processInfo.uid, 65536);
                if (providerInfoList != null) {
                    for (ProviderInfo providerInfo : providerInfoList) {
                        Log.w(TAG, "provider info name = " + providerInfo.name);
                        stringList.add(providerInfo.name);
                    }
                }
            }
        }
        return stringList;
    }

    /**
     * 将事件归类到对应组件
     *
     * @param bean
     */
    private void getComponentDetail(MyBean bean) {
        // Looks up a row by componentId with a linear search. An unseen id gets a new row with
        // base time 0, added at the end.
        MainBean mainBean = getMainBean(mMainBeans, bean.componentId);
        if (mainBean == null) {
            mainBean = new MainBean();
            mainBean.componentId = bean.componentId;
            mMainBeans.add(mainBean);
        }
        DetailBean detail = new DetailBean();
        detail.eventName = bean.eventName;
        // The detail keeps the event's own duration, and MainBean.getTimeMills later sums these
        // durations into the row total.
        detail.timeMills = bean.endTimeMills - bean.beginTimeMills;
        mainBean.detailBeans.add(detail);
    }

    private void getTriggerEventWhenInit(MyBean bean) {
        DetailBean detail = new DetailBean();
        // Only the component id is set, so DetailBean.toString shows the id and then the time.
        detail.componentId = bean.componentId;
        detail.timeMills = bean.endTimeMills - bean.beginTimeMills;
        mTriggerEventWhenInitList.add(detail);
    }


    /**
     * 查找componentId对应的MainBean
     *
     * @param list
     */
    private MainBean getMainBean(List<MainBean> list, String str) {
        if (list != null) {
            for (MainBean bean : list) {
                // TextUtils.equals treats two nulls as equal, so records with no id share one row.
                if (TextUtils.equals(bean.componentId, str)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * One parsed JSON event: a name, a component id, and begin and end times in milliseconds.
     */
    class MyBean {
        private String eventName;
        private String componentId;
        private long beginTimeMills;  //初始化的开始时间
        private long endTimeMills;   //逻辑执行结束的时间

        MyBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * One list row. For summary rows, componentId holds the display label rather than an id.
     */
    class MainBean {
        private String componentId;
        /**
         * -1 is used as a "no time" marker, which toString hides.
         */
        private long timeMills = 0;
        private List<DetailBean> detailBeans = new ArrayList<DetailBean>();

        public MainBean() {
        }

        public MainBean(String id, long time) {
            componentId = id;
            timeMills = time;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Row total is the base time plus every detail's time. Detail entries with -1 carry no
         * time and are skipped.
         */
        private long getTimeMills() {
            // For example, a base of 0 with details of 120, -1 and 30 gives 150.
            long newTimeMills = timeMills;
            if (detailBeans != null && !detailBeans.isEmpty()) {
                for (DetailBean detailBean : detailBeans) {
                    if (detailBean.timeMills != -1) {
                        newTimeMills = newTimeMills + detailBean.timeMills;
                    }
                }
            }
            return newTimeMills;
        }

        @Override
        public String toString() {
            String componentIdStr = componentId;
            long newTimeMills = getTimeMills();
            // A negative total, such as a -1 header with no details, shows only the label.
            if (newTimeMills >= 0) {
                componentIdStr = new StringBuilder().append(componentIdStr).append("\r\n").append(newTimeMills).append("ms  ").toString();
            }
            return componentIdStr;
        }
    }

    /**
     * One entry under a row. It is turned into a string and passed to the detail screen.
     */
    class DetailBean {
        private String componentId;
        private String eventName;
        private long timeMills;

        DetailBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            String eventNameStr = eventName;
            // The event name and the component id are joined by a line break when both are
            // present, or the id is used alone when there is no event name.
            if (componentId != null && componentId.length() != 0) {
                if (eventName != null && eventName.length() != 0) {
                    eventNameStr = new StringBuilder().append(eventNameStr).append("\r\n").append(componentId).toString();
                } else {
                    eventNameStr = componentId;
                }
            }
            // Provider entries use -1, so their time line is left out.
            if (timeMills >= 0) {
                eventNameStr = new StringBuilder().append(eventNameStr).append("\r\n").append(timeMills).append("ms  ").toString();
            }
            return eventNameStr;
        }
    }
}
