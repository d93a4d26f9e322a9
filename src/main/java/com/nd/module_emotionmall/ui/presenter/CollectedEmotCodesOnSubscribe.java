/*
 * Loads the collected emotion codes when subscribed, choosing the source by the collect type from
 * CollectConfig, and emits them once before completing. EmoticonCollectPresenter.initView runs
 * this on the IO scheduler with CollectedEmotCodesSubscriber, and that subscriber's onError falls
 * back to the same source that type 0 reads.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.common.CollectConfig;
import com.nd.module_emotionmall.emotionpackage.FavEmotionCollector;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class CollectedEmotCodesOnSubscribe implements Observable.OnSubscribe<List<String>> {

    final EmoticonCollectPresenter presenter;
    final Context context;

    CollectedEmotCodesOnSubscribe(EmoticonCollectPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<String>> subscriber) {
        List<String> codes;
        try {
            // Type 0 reads codes through SmileyManager's collector service, keyed by the cached
            // user id and the EmotionFileManager sub-directory. Any other value takes the
            // FavEmotionCollector sync path.
            if (CollectConfig.getCollectType(context) == 0) {
                codes = SmileyManager.getInstance().getCollectorSerivce()
                        .resumeAllCollectedEmotCodes(context, CacheKeyHelper.getUserId(), EmotionFileManager.getInstance().getSubDir());
            } else {
                codes = FavEmotionCollector.syncCollectedCodes(context);
            }
            subscriber.onNext(codes);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }
}
