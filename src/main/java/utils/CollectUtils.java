package utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Favourites of the app's content. The favourites (collection) component keeps them; this class
 * asks it through synchronous platform events and reads its first answer: {fav_id, is_favorite}.
 * With no component answering, an item is no favourite and adding or removing one fails. Called
 * off the main thread.
 */
public class CollectUtils {

    private static final String TAG = "CollectUtils";

    public static final String EVENT_GET_FAVORITE = "com.nd.social.collection_event_get_favorite";
    public static final String EVENT_ADD_FAVORITE = "com.nd.social.collection_event_add_favorite";
    public static final String EVENT_CANCEL_FAVORITE = "com.nd.social.collection_event_cancel_favorite";

    private CollectUtils() {
    }

    /**
     * One item's favourite record: its id at the favourites component and whether the item is a
     * favourite.
     */
    public static class FavoriteInfo {
        private final long favId;
        private final boolean favorite;

        public FavoriteInfo(long favId, boolean favorite) {
            this.favId = favId;
            this.favorite = favorite;
        }

        public long getFavId() {
            return favId;
        }

        public boolean isFavorite() {
            return favorite;
        }
    }

    /**
     * The favourite record of a component's item, or null when it is none.
     */
    public static FavoriteInfo getFavoriteInfo(String bizCode, String sourceId) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("biz_code", bizCode);
        param.put("source_id", sourceId);
        return toInfo(ask(null, EVENT_GET_FAVORITE, param));
    }

    /**
     * Adds a component's item to the favourites: where it comes from (bizCode, sourceId, the
     * source's name and icon), how to open it (cmpUrl in the app, webUrl outside), what it shows
     * (title, text cut to textLimit characters, image or the default image). notify asks the
     * favourites component to tell the user the result. Returns the new record, or null.
     */
    public static FavoriteInfo doFavorite(Activity activity, String bizCode, String sourceId, String sourceName,
                                          String sourceIcon, String cmpUrl, String webUrl, String text, String title,
                                          int defaultImageRes, String imageUrl, boolean notify, int textLimit) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("biz_code", bizCode);
        param.put("source_id", sourceId);
        param.put("source_name", sourceName);
        param.put("source_icon", sourceIcon);
        param.put("cmp_url", cmpUrl);
        param.put("web_url", webUrl);
        param.put("title", title);
        param.put("text", text != null && text.length() > textLimit ? text.substring(0, textLimit) : text);
        param.put("image_url", imageUrl);
        param.put("default_image_res", defaultImageRes);
        param.put("notify", notify);
        return toInfo(ask(activity, EVENT_ADD_FAVORITE, param));
    }

    /**
     * Removes a favourite by its id; true when the favourites component removed it.
     */
    public static boolean cancelFavorite(long favId) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("fav_id", favId);
        MapScriptable answer = ask(null, EVENT_CANCEL_FAVORITE, param);
        return answer != null && Boolean.TRUE.equals(answer.get("result"));
    }

    private static MapScriptable ask(Activity activity, String event, MapScriptable<String, Object> param) {
        Context context = activity != null ? activity : AppFactory.instance().getApplicationContext();
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(context, event, param);
        if (answers == null || answers.length == 0) {
            Log.w(TAG, event + ": no favourites component answered");
            return null;
        }
        return answers[0];
    }

    private static FavoriteInfo toInfo(MapScriptable answer) {
        if (answer == null || !(answer.get("fav_id") instanceof Number)) {
            return null;
        }
        return new FavoriteInfo(((Number) answer.get("fav_id")).longValue(), Boolean.TRUE.equals(answer.get("is_favorite")));
    }
}
