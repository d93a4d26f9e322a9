package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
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

    public void onDestroy() {
    }

    /** Hands an event to the component; AppFactory calls it for each registered handler. */
    public final MapScriptable dispatchEvent(Context context, String methodName, MapScriptable param) {
        return receiveEvent(context, methodName, param);
    }

    /**
     * Calls this component's public method of that name taking (Context, MapScriptable) and
     * returns what it returns; without such a method it does nothing and answers null.
     */
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        try {
            Method method = getClass().getMethod(methodName, Context.class, MapScriptable.class);
            return (MapScriptable) method.invoke(this, context, param);
        } catch (NoSuchMethodException e) {
            Log.i(AppFactory.TAG, getClass().getName() + " has no event method " + methodName + "; nothing done");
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
