/*
 * Wires the configured components into one app life cycle, in a fixed order. init clears all
 * shared maps and creates each component by reflection, skipping classes absent from the build. It
 * adds the payment component under both of its ids if they are missing, then runs onInit and
 * afterInit on the calling thread, and afterInitByAsyn on a background thread over a copy of the
 * list. goPage resolves an address through the routes table and passes the component a wrapping
 * context that notes whether an activity was started; if none was, it builds an intent from
 * getPage. Events map to (component id, method) pairs and are dispatched synchronously. Every
 * timing goes under one record id per init, and the first-page timer reads the time that
 * goFirstPage sets.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.component.payment.PaymentComponent;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.DataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for the vendor component platform. The app hands it the generated config at start
 * (init); it creates the components of the generated Components list that the build holds
 * (logging those it does not), runs their life cycle, routes cmp:// pages to them, dispatches
 * events to the components that registered them, and records the timings of each start through
 * the data-collection SDK (collection "appFactoryPerformance", one record per start). It also
 * hosts the payment stand-in ({@link PaymentComponent}) under the payment and wallet ids.
 */
public final class AppFactory {
    public static final String TAG = "AppFactory";
    public static final String PERFORMANCE = "appFactoryPerformance";
    public static final String RECORD_PREFIX = "appfactory_per@@";

    private static final AppFactory INSTANCE = new AppFactory();

    private final Map<String, ComponentBase> mComponents = new LinkedHashMap<String, ComponentBase>();
    private final Map<String, List<String[]>> mEvents = new HashMap<String, List<String[]>>();
    private final Map<String, IJsModule> mScriptModules = new HashMap<String, IJsModule>();
    private final Map<String, IJsModule> mScriptInstances = new HashMap<String, IJsModule>();
    private Application mApplication;
    private IJsonFactory mFactory;
    private IConfigManager mConfigManager;
    private final DataCenter mDataCenter = new DataCenter();
    private String mLanguage = "en";
    private boolean mIniting;
    private long mStartTime;
    private String mRecordId;
    private long mFirstPageTime;
    private final Map<IActivityLifeCycle, Application.ActivityLifecycleCallbacks> mLifeCycleObservers =
            new HashMap<IActivityLifeCycle, Application.ActivityLifecycleCallbacks>();

    private AppFactory() {
    }

    public static AppFactory instance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return mApplication;
    }

    /** A handler on the main thread, for SDKs that post their callbacks there. */
    public Handler getUiHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public IConfigManager getConfigManager() {
        return mConfigManager;
    }

    public String getAppLanguageType() {
        return mLanguage;
    }

    /** Switches the app's language (the settings component does it on the device). */
    public void setAppLanguageType(String language) {
        mLanguage = language;
    }

    /** The generated config this app was started with. */
    public IJsonFactory getJsonFactory() {
        return mFactory;
    }

    /** The key-value data the components offer each other. */
    public IDataCenter getDataCenter() {
        return mDataCenter;
    }

    public ComponentBase getComponent(String componentId) {
        return mComponents.get(componentId);
    }

    /** Creates the configured components and runs onInit, afterInit and afterInitByAsyn. */
    public void init(Application application, IJsonFactory factory) {
        mComponents.clear();
        mEvents.clear();
        mScriptModules.clear();
        mDataCenter.clear();
        mScriptInstances.clear();
        mStartTime = System.currentTimeMillis();
        mRecordId = RECORD_PREFIX + mStartTime;
        mApplication = application;
        mFactory = factory;
        Object language = ((Map<String, Object>) factory.getAppConfigInfo().get("language_default")).get("default");
        if (language instanceof String) {
            mLanguage = (String) language;
        }
        mConfigManager = new ConfigManager(factory.getServiceInfo(), readComponentProperties(application),
                factory.getPagesInfo(mLanguage));
        mIniting = true;
        for (Object entry : factory.getComponentInfo()) {
            Map<String, Object> info = (Map<String, Object>) entry;
            Object android = info.get("native-android");
            String id = ConfigManager.componentId(info.get("component"));
            String className = android instanceof Map ? (String) ((Map<String, Object>) android).get("class") : null;
            if (className == null || className.isEmpty()) {
                continue;
            }
            try {
                ComponentBase component = (ComponentBase) Class.forName(className).newInstance();
                component.attach(id, application);
                mComponents.put(id, component);
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "component " + id + " (" + className + ") is not in this build, skipped");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create component " + className, e);
            }
        }
        // Billing: no payment or wallet component is configured; the platform hosts its stand-in.
        for (String id : new String[]{PaymentComponent.PAYMENT, PaymentComponent.WALLET}) {
            if (!mComponents.containsKey(id)) {
                ComponentBase component = new PaymentComponent();
                component.attach(id, application);
                mComponents.put(id, component);
            }
        }
        long onInit = 0;
        for (ComponentBase component : mComponents.values()) {
            long begin = System.currentTimeMillis();
            component.onInit();
            onInit += record("onInit", component.getId(), begin);
        }
        long afterInit = 0;
        for (ComponentBase component : mComponents.values()) {
            long begin = System.currentTimeMillis();
            component.afterInit();
            afterInit += record("afterInit", component.getId(), begin);
        }
        mIniting = false;
        lifeTime("app_life_timeend_business_com_on_init", onInit);
        lifeTime("app_life_timeend_business_com_after_init", afterInit);
        lifeTime("app_life_timeend_appfactory", System.currentTimeMillis() - mStartTime);
        final List<ComponentBase> components = new ArrayList<ComponentBase>(mComponents.values());
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ComponentBase component : components) {
                    long begin = System.currentTimeMillis();
                    component.afterInitByAsyn();
                    record("afterInitByAsyn", component.getId(), begin);
                }
            }
        }, "afterInitByAsyn").start();
        application.registerActivityLifecycleCallbacks(new FirstPageTimer());
    }

    /** True once init has created and set up the components. */
    public boolean isInited() {
        return mApplication != null && !mIniting;
    }

    /** Tells the observer of every activity's creation, start, resume, pause, stop and end. */
    public void registerLifeCycleObserver(final IActivityLifeCycle observer, boolean inMainThread) {
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                observer.onCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                observer.onStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                observer.onResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                observer.onPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                observer.onStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                observer.onDestroyed(activity);
            }
        };
        mLifeCycleObservers.put(observer, callbacks);
        mApplication.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unRegisterLifeCycleObserver(IActivityLifeCycle observer) {
        Application.ActivityLifecycleCallbacks callbacks = mLifeCycleObservers.remove(observer);
        if (callbacks != null) {
            mApplication.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    /** Sends the login event to every component; the sign-in stand-in calls it. */
    public void onLogin(long uid) {
        long all = 0;
        for (ComponentBase component : mComponents.values()) {
            MapScriptable<String, Object> param = new MapScriptable<String, Object>();
            param.put("uid", uid);
            long begin = System.currentTimeMillis();
            component.loginEvent(param);
            component.loginInEvent(param);
            all += record("loginEvent", component.getId(), begin);
        }
        lifeTime("app_life_timeend_business_com_all_login", all);
    }

    /** Sends the logout event to every component; the sign-in stand-in calls it. */
    public void onLogout() {
        for (ComponentBase component : mComponents.values()) {
            component.logOutEvent(new MapScriptable<String, Object>());
        }
    }

    /**
     * Opens a cmp:// page: the component's goPage first; if that starts nothing, the page its
     * getPage names, started with the page's parameters as string extras. A page that no built
     * component serves shows a message.
     */
    /** True when a component of this build has the page's component id. */
    public boolean isValidPageUrl(PageUri uri) {
        return "cmp".equals(uri.getProtocol()) && mComponents.containsKey(uri.getPlugin());
    }

    public void goPage(Context context, String url) {
        Object routed = mFactory.getRoutesInfo().get(url);
        PageUri uri = new PageUri(routed instanceof String ? (String) routed : url);
        ComponentBase component = mComponents.get(uri.getPlugin());
        if ("cmp".equals(uri.getProtocol()) && component != null) {
            PageContext pageContext = new PageContext(context);
            component.goPage(pageContext, uri);
            if (pageContext.mStarted) {
                return;
            }
            PageWrapper wrapper = component.getPage(context, uri);
            if (wrapper != null) {
                Intent intent = new Intent().setClassName(context, wrapper.getClassName());
                for (Map.Entry<String, String> param : uri.getParam().entrySet()) {
                    intent.putExtra(param.getKey(), param.getValue());
                }
                for (Map.Entry<String, String> param : wrapper.getParam().entrySet()) {
                    intent.putExtra(param.getKey(), param.getValue());
                }
                pageContext.startActivity(intent);
                return;
            }
        }
        String why = component == null ? "no component of this app serves it" : "its component has no such page";
        Log.w(TAG, "goPage " + url + ": " + why);
        Toast.makeText(context, "Page not available: " + url, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a cmp:// page for a result: the component that serves it starts it from the
     * listener's activity; a page that no built component serves shows a message.
     */
    public void goPageForResult(PageUri uri, com.nd.smartcan.appfactory.component.ICallBackListener listener) {
        ComponentBase component = mComponents.get(uri.getPlugin());
        if ("cmp".equals(uri.getProtocol()) && component != null) {
            component.goPageForResult(uri, listener);
            return;
        }
        Log.w(TAG, "goPageForResult " + uri.getPageUrl() + ": no component of this app serves it");
        Toast.makeText(listener.getActivityContext(), "Page not available: " + uri.getPageUrl(), Toast.LENGTH_SHORT).show();
    }

    public void registerEvent(Context context, String event, String componentId, String method) {
        registerEvent(context, event, componentId, method, false);
    }

    public void registerEvent(Context context, String event, String componentId, String method, boolean sync) {
        List<String[]> handlers = mEvents.get(event);
        if (handlers == null) {
            handlers = new ArrayList<String[]>();
            mEvents.put(event, handlers);
        }
        handlers.add(new String[]{componentId, method});
    }

    public void triggerEvent(Context context, String event, MapScriptable param) {
        triggerEventSync(context, event, param);
    }

    /** Calls each component registered for the event and returns their answers. */
    public MapScriptable[] triggerEventSync(Context context, String event, MapScriptable param) {
        List<String[]> handlers = mEvents.get(event);
        if (handlers == null || handlers.isEmpty()) {
            Log.i(TAG, "event " + event + " has no handler in this build; arguments: " + param);
            return new MapScriptable[0];
        }
        List<MapScriptable> results = new ArrayList<MapScriptable>();
        for (String[] handler : new ArrayList<String[]>(handlers)) {
            ComponentBase component = mComponents.get(handler[0]);
            if (component == null) {
                Log.i(TAG, "event " + event + ": component " + handler[0] + " is not in this build");
                continue;
            }
            long begin = System.currentTimeMillis();
            MapScriptable result = component.dispatchEvent(context, handler[1], param);
            if (mIniting) {
                record("trigger_event_when_init", component.getId(), begin);
            }
            if (result != null) {
                results.add(result);
            }
        }
        return results.toArray(new MapScriptable[results.size()]);
    }

    /** Makes a JS module callable from the app's pages under its entry name (or each of its comma-separated names). */
    public void registerScriptMethod(IJsModule module) {
        for (String name : module.getEntryName().split(",")) {
            mScriptModules.put(name.trim(), module);
        }
    }

    /**
     * Calls a registered JS module's method (one marked JsMethod) as a page's script would; the
     * answers go to the page's context. A module or method that is not there is logged.
     */
    public void callScriptMethod(String module, String method, INativeContext context, JSONObject param) {
        IJsModule jsModule = mScriptInstances.containsKey(module) ? mScriptInstances.get(module) : mScriptModules.get(module);
        if ("new".equals(method) && mScriptModules.get(module) instanceof IJsNewInstance) {
            // A page's "new <module>(param)": an instance of its own, which the page's later calls reach.
            try {
                IJsModule instance = mScriptModules.get(module).getClass().newInstance();
                ((IJsNewInstance) instance).setConstructParam(param);
                mScriptInstances.put(module, instance);
                return;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (jsModule != null) {
            for (Method candidate : jsModule.getClass().getMethods()) {
                if (candidate.getName().equals(method) && candidate.isAnnotationPresent(JsMethod.class)) {
                    try {
                        candidate.invoke(jsModule, context, param);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                                : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        }
        Log.i(TAG, "JS " + module + "." + method + " is not in this build; arguments: " + param);
    }

    private long record(String eventName, String id, long begin) {
        long end = System.currentTimeMillis();
        try {
            JSONObject info = new JSONObject().put("eventName", eventName).put("id", id)
                    .put("extendInfo", begin).put("timeMillis", end);
            DataCollection.logEvent(mApplication, PERFORMANCE, mRecordId, new EventBean(eventName, info.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return end - begin;
    }

    private void lifeTime(String name, long millis) {
        DataCollection.logEvent(mApplication, PERFORMANCE, mRecordId, new EventBean(name, String.valueOf(millis)));
    }

    private Map<String, Map<String, Object>> readComponentProperties(Context context) {
        Map<String, Map<String, Object>> result = new HashMap<String, Map<String, Object>>();
        try {
            InputStream in = context.getAssets().open("component_properties.json");
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            JSONObject all = new JSONObject(text);
            for (Iterator<String> ids = all.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject properties = all.getJSONObject(id);
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, properties.getString(key));
                }
                result.put(id, map);
            }
        } catch (IOException e) {
            Log.i(TAG, "no component_properties.json: components have no own properties");
        } catch (JSONException e) {
            throw new IllegalStateException("component_properties.json", e);
        }
        return result;
    }

    /**
     * Records how long the app's first page after the start page took to be asked for, created
     * (its onCreate) and shown, and which page it was.
     */
    private class FirstPageTimer implements Application.ActivityLifecycleCallbacks {
        private long mCreating;
        private long mCreated;

        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            if (mFirstPageTime > 0 && mCreating == 0) {
                mCreating = System.currentTimeMillis();
                lifeTime("app_life_timetab_startActivity", mCreating - mFirstPageTime);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            if (mCreating > 0 && mCreated == 0) {
                mCreated = System.currentTimeMillis();
                lifeTime("app_life_time_main_container_activity", mCreated - mCreating);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (mCreated > 0 && mFirstPageTime > 0) {
                long now = System.currentTimeMillis();
                lifeTime("app_life_timetab_onResume", now - mCreated);
                try {
                    JSONObject info = new JSONObject().put("eventName", "startTabView")
                            .put("id", activity.getClass().getName()).put("extendInfo", mCreated).put("timeMillis", now);
                    DataCollection.logEvent(mApplication, PERFORMANCE, mRecordId, new EventBean("startTabView", info.toString()));
                    info = new JSONObject().put("eventName", "startApp").put("id", "")
                            .put("extendInfo", mStartTime).put("timeMillis", now);
                    DataCollection.logEvent(mApplication, PERFORMANCE, mRecordId, new EventBean("startApp", info.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                mFirstPageTime = 0;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Opens the app's first page; the start activity calls it. */
    public void goFirstPage(Context context, String url) {
        mFirstPageTime = System.currentTimeMillis();
        goPage(context, url);
    }

    /** Tells whether a component's goPage started a page. */
    private static class PageContext extends ContextWrapper {
        private boolean mStarted;

        PageContext(Context base) {
            super(base);
        }

        @Override
        public void startActivity(Intent intent) {
            startActivity(intent, null);
        }

        @Override
        public void startActivity(Intent intent, Bundle options) {
            mStarted = true;
            if (!(getBaseContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getBaseContext().startActivity(intent, options);
        }
    }
}
