/*
 * Rx source that, when subscribed, fetches one page of categories with the stored name, page and
 * pageSize through EmotionMallApi.getCategories and emits that single result before completing. A
 * ResourceException is passed to onError instead. CategoriesPresenter subscribes it on the io
 * scheduler, so this blocking call runs off the main thread.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class CategoriesOnSubscribe implements Observable.OnSubscribe {
    final CategoriesPresenter presenter;
    final String name;
    final int page;
    final int pageSize;

    CategoriesOnSubscribe(CategoriesPresenter presenter, String name, int page, int pageSize) {
        this.presenter = presenter;
        this.name = name;
        this.page = page;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        Subscriber<? super ResultGetCategories> subscriber = (Subscriber<? super ResultGetCategories>) o;
        try {
            ResultGetCategories categories = EmotionMallApi.getCategories(name, page, pageSize);
            subscriber.onNext(categories);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
            // Returning here keeps onCompleted from following onError, since an Rx stream may end
            // only once.
            return;
        }
        subscriber.onCompleted();
    }
}
