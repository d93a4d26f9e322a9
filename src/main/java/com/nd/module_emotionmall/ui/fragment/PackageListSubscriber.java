/*
 * Applies a loaded package list to the fragment's views. onNext forwards to onPackagesLoaded,
 * which either fills the adapter and shows the list, or clears it and shows the empty view with
 * the category name. On the first delivery, marked by the fragment's loadOnStart flag, it also
 * registers the fragment's local broadcast receiver and event receiver. It then clears the flag so
 * later reloads do not register them again. onCompleted and onError do nothing, so a failed load
 * leaves the views as they were.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class PackageListSubscriber extends Subscriber<List<PackageWrap>> {

    final EmotionManagementFragment fragment;

    PackageListSubscriber(EmotionManagementFragment fragment){

        this.fragment = fragment;

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(List<PackageWrap> packages) {

        onPackagesLoaded(packages);

    }


    public void onPackagesLoaded(List<PackageWrap> packages){

        if (packages != null) {

            if (packages.size() > 0) {

                // The adapter may be null; the list is still made visible and the empty view
                // hidden either way.
                if (fragment.adapter != null) {

                    fragment.adapter.setData(packages, false);
                    fragment.adapter.setEditable(true);

                }

                fragment.recyclerView.setVisibility(View.VISIBLE);

                fragment.emptyView.setVisibility(View.GONE);

            } else {

                // An empty list and a null list lead to the same result: a hidden list, a cleared
                // adapter and the empty view. Its text is the no-emotion string formatted with
                // categoryName.
                fragment.recyclerView.setVisibility(View.GONE);

                if (fragment.adapter != null) {
                    fragment.adapter.setData(new ArrayList<PackageWrap>(), false);
                }

                fragment.emptyView.setVisibility(View.VISIBLE);

                fragment.nameView.setText(String.format(fragment.getString(R.string.emotionmall_no_emotion), fragment.categoryName));

            }

        } else {

            fragment.recyclerView.setVisibility(View.GONE);

            if (fragment.adapter != null) {
                fragment.adapter.setData(new ArrayList<PackageWrap>(), false);
            }

            fragment.emptyView.setVisibility(View.VISIBLE);

            fragment.nameView.setText(String.format(fragment.getString(R.string.emotionmall_no_emotion), fragment.categoryName));

        }

        // Registration uses the fragment's collectReceiver and localBroadcastManager fields. It is
        // tied to the first delivered result rather than to subscription, and the flag reset below
        // keeps it from happening twice.
        if (fragment.loadOnStart) {

            fragment.localBroadcastManager = LocalBroadcastManager.getInstance(fragment.getActivity());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.nd.social.emotionmall.updated");
            fragment.localBroadcastManager.registerReceiver(fragment.collectReceiver, intentFilter);

            fragment.registerEventReceiver();

            fragment.loadOnStart = false;

        }

        // Runs after every delivery, empty or not.
        fragment.refreshActivity();
    }
}
