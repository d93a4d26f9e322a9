/*
 * Supplies the installed package count through the app's key-value data provider. On subscription
 * it looks up the provider for a fixed key, builds a JSON query naming the source component,
 * registers a KvInstalledCountObserver for that query and then requests the int value. The count
 * therefore reaches the subscriber through the observer callback, not from getInt.
 */
package com.nd.module_emotionmall;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

class InstalledCountOnSubscribe implements Observable.OnSubscribe<Integer> {

    final MainActivity mainActivity;

    InstalledCountOnSubscribe(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber)
    {
        emitInstalledCount(subscriber);
    }

    public void emitInstalledCount(Subscriber<? super Integer> subscriber)
    {
        IKvDataProvider ikvdataprovider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.emotionmall:get_package_count");
        // If no provider is registered, nothing is emitted and the stream never completes or
        // errors.
        if (ikvdataprovider != null)
        {
            JSONObject jsonobject = new JSONObject();
            try
            {
                jsonobject.put("source_component_id", "com.nd.social.emotionmall");
            }
            catch (Exception exception)
            {
                subscriber.onError(exception);
                return;
            }
            KvInstalledCountObserver observer = new KvInstalledCountObserver(this, subscriber, ikvdataprovider);
            ikvdataprovider.addObserver(jsonobject.toString(), observer);
            // The returned int is discarded; the value arrives through the observer's onChange.
            ikvdataprovider.getInt(jsonobject.toString());
        }
    }
}
