package utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件：交给友盟统计
 */
public class EventAspect {

    /**
     * Reports the event, with its key/value data when there is some.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void statisticsEvent(Context context, String eventId, Map data) {
        if (data == null || data.isEmpty()) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, new HashMap<String, String>(data));
        }
    }
}
