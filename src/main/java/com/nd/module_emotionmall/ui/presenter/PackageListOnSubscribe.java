/*
 * Fetches a list of packages by type and id when subscribed, for PackageListPresenter.showFailure,
 * and emits it once before completing.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PackageListOnSubscribe implements Observable.OnSubscribe<List<com.nd.module_emotionmall.sdk.bean.Package>>{

    final PackageListPresenter presenter;
    /**
     * Both type and packageId pass unchanged to getPackageList. The presenter fills them from its
     * sort and cate arguments.
     */
    final int type;
    final String packageId;

    PackageListOnSubscribe(PackageListPresenter presenter, int type, String packageId) {
        this.presenter = presenter;
        this.type = type;
        this.packageId = packageId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<com.nd.module_emotionmall.sdk.bean.Package>> subscriber) {
        try {
            // onCompleted sits inside the try, right after onNext. A ResourceException from the
            // fetch skips both and ends the stream with onError instead.
            subscriber.onNext(EmotionMallApi.getPackageList(type, packageId));
            subscriber.onCompleted();
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
