/*
 * Starts downloading one package from the mall list. It then asks EmotionMallMainListAdapter to
 * refresh the download state of the row holder captured with it.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.text.TextUtils;

import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.sdp.imapp.fix.Hack;

class DownloadEmotionListener
    implements OnStartDownEmotionListener
{

    final EmotionMallMainListAdapter adapter;
    final com.nd.module_emotionmall.sdk.bean.Package pkg;
    final EmotionMallMainListAdapter.PackageViewHolder holder;

    DownloadEmotionListener(EmotionMallMainListAdapter emotionmallmainlistadapter, com.nd.module_emotionmall.sdk.bean.Package package1, EmotionMallMainListAdapter.PackageViewHolder packageviewholder)
    {
        adapter = emotionmallmainlistadapter;
        pkg = package1;
        holder = packageviewholder;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onStartDownEmotionListener()
    {
        String s = pkg.getPkgId();
        // TextUtils.isEmpty treats null and "" alike. Either one skips both the download and the
        // refresh.
        if (!TextUtils.isEmpty(s))
        {
            EmotionPackageInstaller.startDownload(s);
            // The refresh runs after the download has started, so the row can show that state.
            EmotionMallMainListAdapter.refreshDownloadState(adapter, holder);
        }
    }
}
