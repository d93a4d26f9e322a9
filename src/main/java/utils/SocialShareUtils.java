package utils;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Opens the share component's panel (event_socialshare_present_menu) for an item of the app.
 */
public final class SocialShareUtils {
    private SocialShareUtils() {
    }

    /**
     * Shares title and summary with the item's web address (webUrl) and its address in the app
     * (cmpUrl); the picture is imageUrl, else iconUrl.
     */
    public static void startShare(Activity activity, String title, String summary, String webUrl, String imageUrl,
                                  String iconUrl, String cmpUrl) {
        MapScriptable<String, Object> data = new MapScriptable<String, Object>();
        data.put("shareTitle", title);
        data.put("shareContent", summary);
        data.put("shareJumpWebURL", webUrl);
        data.put("shareJumpCmpURL", cmpUrl);
        data.put("shareImgURL", TextUtils.isEmpty(imageUrl) ? iconUrl : imageUrl);
        AppFactory.instance().triggerEvent(activity, "event_socialshare_present_menu", data);
    }
}
