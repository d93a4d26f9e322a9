package com.nd.smartcan.appfactory.dataSource;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.js.IDataSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Stand-in for the vendor platform's widget data sources: the data source that a widget's
 * property defines. The generated widget config holds none, so the widgets' data-source
 * properties are in the asset widget_properties.json ({widgetId: {property: define}}, see
 * ApiDataSource). Also the service address that an api written as {@code {...}/path} names.
 */
public final class DataSourceUtils {
    private DataSourceUtils() {
    }

    /** The widget property's data source, null when the widget has no such property. */
    public static IDataSource getDataSource(Context context, String widgetId, String propertyName) {
        try (InputStream in = context.getAssets().open("widget_properties.json")) {
            JSONObject widget = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optJSONObject(widgetId);
            JSONObject define = widget == null ? null : widget.optJSONObject(propertyName);
            return define == null ? null : "detail".equals(define.optString("type")) ? new ApiDataSource.Detail(define) : new ApiDataSource(define);
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            throw new IllegalStateException("widget_properties.json", e);
        }
    }

    /**
     * "{<component id>.<property>}/path": the path below that component's service property (a
     * service address); an api naming no such property stays as it is.
     */
    public static String replaceHostInApi(String api) {
        int end = api.indexOf('}');
        int dot = end < 0 ? -1 : api.lastIndexOf('.', end);
        IConfigBean service = dot < 0 ? null : AppFactory.instance().getConfigManager().getServiceBean(api.substring(1, dot));
        String host = service == null ? null : service.getProperty(api.substring(dot + 1, end), null);
        return host == null ? api : host + api.substring(end + 1);
    }
}
