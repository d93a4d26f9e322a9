/*
 * Fills in availability codes for a whole package list with one getPackageOwners request, as the
 * map step between PackageListOnSubscribe and PackageListSubscriber. It edits packages in place
 * and returns the list it received, so a failed request only means fewer codes get set.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.EmotionMallApi;
import com.nd.module_emotionmall.sdk.helper.EmotionErrorFormatter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

class PackageListAvailabilityFunc implements Func1<List<com.nd.module_emotionmall.sdk.bean.Package>, List<com.nd.module_emotionmall.sdk.bean.Package>>{

    final PackageListPresenter presenter;

    PackageListAvailabilityFunc(PackageListPresenter presenter)
    {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public List<com.nd.module_emotionmall.sdk.bean.Package> call(List<com.nd.module_emotionmall.sdk.bean.Package> packages) {
        return checkPackageListAvailability(packages);
    }


    private List<com.nd.module_emotionmall.sdk.bean.Package> checkPackageListAvailability(List<com.nd.module_emotionmall.sdk.bean.Package> packages) {
        // A null or empty list is returned without making a request.
        if (packages != null && !packages.isEmpty()) {

            // Ids are gathered in list order, one per package and duplicates included, to form the
            // owner query.
            List<String> tag = new ArrayList<>();
            for (int i = 0; i < packages.size(); i++) {
                tag.add(packages.get(i).getPkgId());
            }

            Map availableMap = null;
            try {
                availableMap = EmotionMallApi.getPackageOwners(tag);
                // Each map key is turned into a string and matched against every package id. For
                // example, packages with ids A, B, A and a map holding only key A set the code on
                // both A entries, provided isValidCode accepts the value, and leave B unchanged.
                if (availableMap != null && availableMap.keySet() != null && !availableMap.keySet().isEmpty()) {
                    for (Object key : availableMap.keySet()) {
                        String keyStr = String.valueOf(key);
                        String valueStr = String.valueOf(availableMap.get(keyStr));
                        if (!TextUtils.isEmpty(keyStr)) {
                            for (com.nd.module_emotionmall.sdk.bean.Package p : packages) {
                                if (p != null && p.getPkgId().equals(keyStr)) {
                                    if (EmotionErrorFormatter.isValidCode(valueStr)) {
                                        p.setAvailableCode(valueStr);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is printed and swallowed, so codes already set stay in place and
                // the list still reaches the subscriber.
                e.printStackTrace();
            }

        }
        return packages;
    }
}
