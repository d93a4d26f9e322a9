/*
 * Produces the raw package count map for PackageCountClickListener's stream. On subscription it
 * fires an app event with an empty parameter map, using the listener's activity as context. It
 * emits the first result or null, then completes.
 */
package com.nd.module_emotionmall;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;

class PackageCountOnSubscribe implements Observable.OnSubscribe<MapScriptable> {

    final PackageCountClickListener clickListener;

    PackageCountOnSubscribe(PackageCountClickListener packagecountclicklistener)
    {
        clickListener = packagecountclicklistener;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super MapScriptable> subscriber)
    {
        emitPackageCount(subscriber);
    }

    public void emitPackageCount(Subscriber<? super MapScriptable> subscriber)
    {
        //查询已安装表情包数量
        MapScriptable mapscriptable = new MapScriptable();
        MapScriptable results[] = AppFactory.instance().triggerEventSync(clickListener.activity, "emotionmall_get_package_count", mapscriptable);
        // With no results, null is emitted so the subscriber shows its failure toast. Only the
        // first entry of a longer array is used.
        if (results != null && results.length > 0)
        {
            subscriber.onNext(results[0]);
        } else
        {
            subscriber.onNext(null);
        }
        subscriber.onCompleted();
    }
}
