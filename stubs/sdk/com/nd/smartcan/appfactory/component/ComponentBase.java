package com.nd.smartcan.appfactory.component;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.lang.reflect.Method;

/**
 * Stand-in for the vendor platform's component base. AppFactory creates each configured
 * component, gives it its id (namespace.name) and the application context, and runs its life
 * cycle; events reach it through receiveEvent under the method name it registered.
 */
public abstract class ComponentBase {
    private String mId;
    private Context mContext;

    /** Called by AppFactory right after creating the component. */
    public final void attach(String id, Context context) {
        mId = id;
        mContext = context;
    }

    public String getId() {
        return mId;
    }

    public Context getContext() {
        return mContext;
    }

    public IConfigBean getComponentConfigBean() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(mId);
    }

    /** The component's own properties whose values are plain strings. */
    public java.util.HashMap<String, String> getmPropertyMap() {
        return getComponentConfigBean().getAllSingleProperty();
    }

    /** The component's own property of that name, null when it has none. */
    public String getProperty(String key) {
        return getComponentConfigBean().getProperty(key, null);
    }

    /** The component's own property read as a boolean ("true"/"false"), else the default. */
    public boolean getPropertyBool(String key, boolean defaultValue) {
        String value = getProperty(key);
        return value == null || value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
    }

    /** The component's own property read as a page address, else the default. */
    public PageUri getPropertyPageUri(String key, PageUri defaultValue) {
        String value = getProperty(key);
        return value == null || value.isEmpty() ? defaultValue : new PageUri(value);
    }

    public void onInit() {
    }

    public void afterInit() {
    }

    public void afterInitByAsyn() {
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    public void goPage(Context context, PageUri pageUri) {
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    public void loginEvent(MapScriptable param) {
    }

    public void logOutEvent(MapScriptable param) {
    }

    /** The platform's other name of the login event; AppFactory sends both. */
    public void loginInEvent(MapScriptable param) {
    }

    /** The server environment of the app (the configuration's). */
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return AppFactory.instance().getConfigManager().getEnvironment();
    }

    public void onDestroy() {
    }

    /** Hands an event to the component; AppFactory calls it for each registered handler. */
    public final MapScriptable dispatchEvent(Context context, String methodName, MapScriptable param) {
        return receiveEvent(context, methodName, param);
    }

    /**
     * Calls this component's public method of that name taking (Context, MapScriptable), else
     * taking (MapScriptable), and returns what it returns; with neither (a component that handled
     * the event in its own receiveEvent), answers null.
     */
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        try {
            try {
                Method method = getClass().getMethod(methodName, Context.class, MapScriptable.class);
                return (MapScriptable) method.invoke(this, context, param);
            } catch (NoSuchMethodException e) {
                Method method = getClass().getMethod(methodName, MapScriptable.class);
                return (MapScriptable) method.invoke(this, param);
            }
        } catch (NoSuchMethodException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
