/*
 * Bridges a key-value provider change callback into an Rx subscriber for the installed package
 * count. It accepts only notifications whose key JSON names the expected source component. For
 * those it forwards the value as an Integer, completes the stream and unregisters itself from the
 * provider.
 */
package com.nd.module_emotionmall;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import org.json.JSONObject;

import rx.Subscriber;

class KvInstalledCountObserver implements IKvDataObserver{

    final InstalledCountOnSubscribe parentListener;
    final Subscriber subscriber;
    final IKvDataProvider provider;

    KvInstalledCountObserver(InstalledCountOnSubscribe onSubscribe, Subscriber sub, IKvDataProvider dataProvider) {
        parentListener = onSubscribe;
        subscriber = sub;
        provider = dataProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChange(KvDataProviderBase kvDataProviderBase, String s, String s1) {
        try {
            // For example, a key carrying the expected source_component_id with value "12" emits
            // 12. Every other case falls through to onError below, and the observer stays
            // registered in those cases. That includes an empty key, a key without
            // source_component_id, another component's id, unparsable JSON, or a value that isn't
            // a decimal integer.
            if (!TextUtils.isEmpty(s)) {
                JSONObject json = new JSONObject(s);
                String id = json.getString("source_component_id");
                if (id.equals("com.nd.social.emotionmall")) {
                    Integer count = Integer.valueOf(s1);

                    subscriber.onNext(count);
                    subscriber.onCompleted();
                    provider.removeObserver(KvInstalledCountObserver.this);
                    return;
                }
            }
        } catch (Exception e) {
            // 解析失败时按错误处理
        }

        subscriber.onError(new Exception("getInstalledEmotionCount error !!"));
        subscriber.onCompleted();
    }
}
