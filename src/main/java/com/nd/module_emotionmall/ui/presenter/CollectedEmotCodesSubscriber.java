/*
 * Shows collected emotion codes as the view's selection. On success the codes come from the
 * stream, and on any error they come from the local collector service.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

/**
* 订阅表情的CODE
*/
class CollectedEmotCodesSubscriber extends Subscriber<List<String>> {

    final EmoticonCollectPresenter presenter;
    final Context context;

    CollectedEmotCodesSubscriber(EmoticonCollectPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Any throwable triggers this fallback, not just a ResourceException. Because initView
     * observes on the main thread, this read runs there, and its result goes through showCodes
     * just as onNext's does.
     */
    @Override
    public void onError(Throwable e) {
        //出错时回退到本地收藏的表情编码
        List<String> codes = SmileyManager.getInstance().getCollectorSerivce()
                .resumeAllCollectedEmotCodes(context, CacheKeyHelper.getUserId(), EmotionFileManager.getInstance().getSubDir());
        showCodes(codes);
    }

    @Override
    public void onNext(List<String> strings) {
        showCodes(strings);
    }

    /**
     * Both the success path and the fallback end here, so onSelectionChanged is the only view call
     * this subscriber makes.
     */
    void showCodes(List<String> codes) {
        presenter.view.onSelectionChanged(codes);
    }
}
