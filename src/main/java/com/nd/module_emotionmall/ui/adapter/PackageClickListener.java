/*
 * Decides what a click on one mall package does, based on the package's purchase state. The
 * package is either downloaded through the adapter, refreshing its row holder, or sent to the
 * payment screen.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.view.View;

import com.nd.module_emotionmall.common.EmotionPurchaseHelper;
import com.nd.module_emotionmall.ui.activity.EmotionPaymentActivity;
import com.nd.sdp.imapp.fix.Hack;

class PackageClickListener
    implements android.view.View.OnClickListener
{

    final EmotionMallMainListAdapter adapter;
    final com.nd.module_emotionmall.sdk.bean.Package pkg;
    final EmotionMallMainListAdapter.PackageViewHolder holder;

    PackageClickListener(EmotionMallMainListAdapter emotionmallmainlistadapter, com.nd.module_emotionmall.sdk.bean.Package package1, EmotionMallMainListAdapter.PackageViewHolder packageviewholder)
    {
        adapter = emotionmallmainlistadapter;
        pkg = package1;
        holder = packageviewholder;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Purchased is checked first, so a purchased package downloads even if needsPayment would
        // also be true for it.
        if (EmotionPurchaseHelper.isPurchased(pkg)) {
            EmotionMallMainListAdapter.requestDownload(adapter, pkg, holder);
        } else if (EmotionPurchaseHelper.needsPayment(pkg)) {
            // Only an unpurchased package that needs payment opens the payment screen. The second
            // argument is passed as null.
            EmotionPaymentActivity.start(adapter.context, null, pkg);
        } else {
            // An unpurchased package that needs no payment downloads directly.
            EmotionMallMainListAdapter.requestDownload(adapter, pkg, holder);
        }
    }
}
