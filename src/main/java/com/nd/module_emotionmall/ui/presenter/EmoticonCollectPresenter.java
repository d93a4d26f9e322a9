/*
 * Drives the collected-emotion screen. initView loads the collected codes and showEmotions deletes
 * a selection, each as an Observable that does its work on the IO scheduler and reports to the
 * view on the Android main thread. Every subscription goes into one CompositeSubscription so that
 * release can stop them together. The subscribers in this package reach the view through the
 * package-visible view field.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;

import com.nd.module_emotionmall.common.RxSchedulers;
import com.nd.module_emotionmall.ui.contract.EmotionSaveView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 表情保存界面的控制中心
 *
 */
public class EmoticonCollectPresenter implements EmotionSaveView {

    /**
     * 相关视图的控制类
     */
    EmotionSaveView.CollectionView view;

    /**
     * 相关订阅
     */
    private CompositeSubscription subscriptions;

    public EmoticonCollectPresenter(CollectionView view) {
        this.view = view;
        // ensureComposite receives the field before it is assigned. Its result becomes the
        // composite that both load and delete subscriptions are added to.
        subscriptions = RxSchedulers.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release() {
        // Call this when the screen is done, so that results from running loads or deletes are no
        // longer delivered to the view.
        RxSchedulers.unsubscribe(subscriptions);
    }

    @Override
    public void initView(Context context) {
        Observable<List<String>> ob = Observable.create(new CollectedEmotCodesOnSubscribe(this,context));
        Subscription subscription = ob
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectedEmotCodesSubscriber(this, context));
        // Keeping the subscription lets release cancel it. Without this, a late result could still
        // call the view.
        subscriptions.add(subscription);
    }

    @Override
    public void showEmotions(Context context,List<String> selection) {
        // The same selection list goes to both the delete work and the result subscriber, so the
        // view is told about exactly the codes passed in.
        Observable<String> ob = Observable.create(new DeleteEmotsOnSubscribe(this,context,selection));
        Subscription subscription = ob
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteResultSubscriber(this, selection));
        subscriptions.add(subscription);
    }

}
