/*
 * Keeps the user's favourite emotion codes in step between the server API and the local collector
 * cache in SmileyManager, keyed by user id and EmotionFileManager's subdirectory. Each operation
 * that changes the cache calls the API first and updates the cache only afterwards. It then sends
 * the COLLECTED_CODES_UPDATED broadcast so listeners can reload. observeCollectedCodes delegates
 * reading to InitFavEmotCodesTask, which may call syncCollectedCodes.
 */
package com.nd.module_emotionmall.emotionpackage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.common.RxSchedulers;
import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import org.json.JSONException;

import rx.Observable;

/**
 * 收藏表情。
 */
public class FavEmotionCollector {
    /**
     * 调用API，收藏表情包中的某个表情并缓存。
     *
     * @param emotionUrl 表情下载链接。
     * @return 收藏后该表情的code，未获得code时返回<code>null</code>。
     * @throws ResourceException 调用失败抛此异常
     */
    public static String collectEmotion(Context context, String emotionUrl) throws ResourceException, JSONException {
        String imageCode = null;

        // An empty URL skips the API call and returns null.
        if (!TextUtils.isEmpty(emotionUrl)) {
            long userId = CacheKeyHelper.getUserId();
            String cacheKey = EmotionFileManager.getInstance().getSubDir();

            ResultPostEmotion emotion = null;
            try {
                emotion = EmotionMallApi.addFavEmotion(emotionUrl, null);
            } catch (ResourceException e) {
                // A duplicate error means the server already holds this emotion, so the local list
                // is replaced with the server's before the exception is rethrown; other errors are
                // rethrown unchanged. If that refresh itself throws, its exception propagates
                // instead.
                if(e.getExtraErrorInfo() != null) {
                    String erroCode = e.getExtraErrorInfo().getCode();
                    if(!TextUtils.isEmpty(erroCode)) {
                        if("IME/FAV_EMOT_DUPLICATE".equals(erroCode)) {
                            //如果添加重复，强制刷新本地列表
                            flushCollectedCodes(context, userId, cacheKey);
                        }
                    }
                }
                throw e;
            }

            // Caching and the broadcast happen only when the server returned a code.
            if (emotion != null && emotion.getCode() != null) {
                imageCode = emotion.getCode();

                saveCollectedCode(context, imageCode, userId, cacheKey);
            }
        }

        return imageCode;
    }

    /**
     * 强制同步已收藏的表情包code
     */
    public static List<String> syncCollectedCodes(Context context) throws ResourceException {
        long userId = CacheKeyHelper.getUserId();
        String cacheKey = EmotionFileManager.getInstance().getSubDir();
        return flushCollectedCodes(context, userId, cacheKey);
    }

    private static List<String> flushCollectedCodes (Context context, long userId, String cacheKey) throws
            ResourceException {

        // If the fetch throws, the cache is left as it was and no broadcast is sent.
        List<String> collectedCodes = EmotionMallApi.getFavEmotionCodes();

        // 用返回的最新列表刷新本地缓存
        SmileyManager.getInstance().getCollectorSerivce().flush(context, collectedCodes, userId, cacheKey);

        sendUpdateBroadcast(context, COLLECTED_CODES_UPDATED);

        return collectedCodes;
    }

    private static void saveCollectedCode(Context context, String imageCode, long userId, String cacheKey) {
        if (!TextUtils.isEmpty(imageCode)) {
            SmileyManager.getInstance().getCollectorSerivce().saveCollectedEmotCode(context, imageCode, userId, cacheKey);

            sendUpdateBroadcast(context, COLLECTED_CODES_UPDATED);
        }
    }

    /**
     * 移除已收藏的表情
     *
     * @param context 上下文
     * @param deteleCodes 要移除的表情code集合
     */
    public static void removeCollectedCodes(Context context, List<String> deteleCodes)  throws ResourceException{
        // A null or empty list does nothing. If the server delete throws, the local cache keeps
        // the codes and no broadcast is sent.
        if (deteleCodes != null && !deteleCodes.isEmpty()) {

            //删除收藏表情
            EmotionMallApi.deleteFavEmotions(deteleCodes);

            //删除本地收藏表情缓存
            SmileyManager.getInstance().getCollectorSerivce()
                    .removeCollectedEmotCodes(context, deteleCodes, CacheKeyHelper.getUserId(), EmotionFileManager
                    .getInstance().getSubDir());

            sendUpdateBroadcast(context, COLLECTED_CODES_UPDATED);
        }
    }

    /**
     * 返回收藏的表情code。
     *
     * <p>根据收藏配置读取本地缓存，或调用API同步并缓存。</p>
     *
     * @param context 上下文。
     * @return 收藏的表情code集合。
     */
    public static Observable<List<String>> observeCollectedCodes(Context context) {

        // Nothing runs until subscription. InitFavEmotCodesTask produces the list, and
        // RxSchedulers.applySchedulers sets the threading.
        return Observable.create(new InitFavEmotCodesTask(context)).compose(RxSchedulers.applySchedulers());

    }

    private static void sendUpdateBroadcast(Context context, String action) {
        Intent intent = new Intent(action);

        context.sendBroadcast(intent);
    }

    private static final String COLLECTED_CODES_UPDATED = "com.nd.social.emotion.collect.updated";
}
