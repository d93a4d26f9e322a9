/*
 * Produces the favourite emotion code list for observeCollectedCodes. CollectConfig's collect type
 * decides whether to read the local collector cache or to sync from the server.
 */
package com.nd.module_emotionmall.emotionpackage;

import android.content.Context;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.common.CollectConfig;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 初始化表情收藏信息任务
 */
final class InitFavEmotCodesTask implements Observable.OnSubscribe<List<String>> {
    final Context context;

    InitFavEmotCodesTask(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emits exactly one list and then completes. A ResourceException never reaches the subscriber,
     * because it is handled below.
     */
    @Override
    public void call(Subscriber<? super List<String>> subscriber) {
        emitCollectedCodes(subscriber);
    }

    /**
     * 向订阅者发送收藏的表情code
     */
    public void emitCollectedCodes(Subscriber<? super List<String>> subscriber) {
        // Type 0 reads only the cache. Any other value syncs from the server, which also rewrites
        // the cache and sends the update broadcast.
        List<String> collectedCodes;
        // 如果非强制同步，则取本地缓存数据
        if (CollectConfig.getCollectType(context) == 0) {
            // 表情收藏信息缓存，根据用户id和渠道区分
            long userId = CacheKeyHelper.getUserId();
            String cacheKey = EmotionFileManager.getInstance().getSubDir();

            collectedCodes = SmileyManager.getInstance().getCollectorSerivce()
                    .resumeAllCollectedEmotCodes(context, userId, cacheKey);

        } else {
            // When the sync fails, the subscriber still gets the cached list, so callers cannot
            // tell fresh data from cached data.
            try {
                //需要强制获取最新表情
                collectedCodes = FavEmotionCollector.syncCollectedCodes(context);
            } catch (ResourceException e) {
                //如果获取最新失败，再获取本地缓存
                // 表情收藏信息缓存，根据用户id和渠道区分
                long userId = CacheKeyHelper.getUserId();
                String cacheKey = EmotionFileManager.getInstance().getSubDir();

                // 使用本地缓存表情列表
                collectedCodes = SmileyManager.getInstance().getCollectorSerivce()
                        .resumeAllCollectedEmotCodes(context, userId, cacheKey);

                Log.e("InitFavEmotCodesTask", "getFavourEmotionCodes error", e);
            }
        }

        // Whatever the chosen source returned is passed on as it is.
        subscriber.onNext(collectedCodes);
        subscriber.onCompleted();
    }
}
