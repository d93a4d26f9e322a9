/*
 * Opens the detail screen for a tapped package. It looks up the package at the clicked position in
 * the main list adapter and starts EmotionDetailActivity for a result with request code 1000,
 * passing both the package id and the package itself.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.view.View;

import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.adapter.EmotionMallMainListAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class MainItemClickListener implements EmotionMallMainListAdapter.OnItemClickListener {

    final EmotionMallMainListFragment fragment;

    MainItemClickListener(EmotionMallMainListFragment fragment) {
        this.fragment = fragment;
        // Never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // 点击进入表情详情界面
        List<com.nd.module_emotionmall.sdk.bean.Package> packages = fragment.adapter.getPackages();
        if (packages != null) {
            // The position must fall inside the adapter's package list, or get throws; null
            // entries are skipped.
            com.nd.module_emotionmall.sdk.bean.Package pkg = packages.get(position);
            if (pkg != null) {
                EmotionDetailActivity.startForResult(fragment.getActivity(), pkg.getPkgId(), pkg, 1000);
            }
        }
    }
}
