/*
 * Adds an availability code from the mall API to a fetched package and serves as the map step
 * after PackageDetailOnSubscribe in PackageDetailPresenter.setTitle. It changes the package in
 * place and returns that same instance, so PackageDetailSubscriber receives it whether or not a
 * code was set.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorFormatter;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.functions.Func1;

class PackageDetailAvailabilityFunc implements Func1<Package, Package>{

    final PackageDetailPresenter presenter;

    PackageDetailAvailabilityFunc(PackageDetailPresenter presenter)
    {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public Package call(Package aPackage) {
        return checkPackageAvailability(aPackage);
    }


    /**
     * A null package, or one with an empty id, is returned untouched and no request is made.
     * Otherwise the check result's error field is stored only when the result is non-null and
     * isValidCode accepts it.
     */
    private Package checkPackageAvailability(Package aPackage) {

        if (aPackage != null && !TextUtils.isEmpty(aPackage.getPkgId())) {
            ResultPostCheckEmotionAvailable temp = null;
            try {
                temp = EmotionMallApi.checkEmotionAvailable(aPackage.getPkgId());
                if (temp != null && EmotionErrorFormatter.isValidCode(temp.getError())) {
                    aPackage.setAvailableCode(temp.getError());
                }
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }
        return aPackage;
    }

}
