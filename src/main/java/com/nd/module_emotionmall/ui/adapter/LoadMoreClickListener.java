/*
 * Retries loading on a LoadMoreWrapper when its load-more footer is clicked, but only in one
 * particular load state.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class LoadMoreClickListener
    implements android.view.View.OnClickListener
{

    final LoadMoreWrapper wrapper;

    LoadMoreClickListener(LoadMoreWrapper loadmorewrapper)
    {
        wrapper = loadmorewrapper;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Acts only when a callback is set and loadState equals 3. State is set to 0 before
        // onLoadMore, so a second click does nothing until the state is 3 again.
        if (wrapper.loadMoreListener != null && wrapper.loadState == 3)
        {
            wrapper.setLoadState(0);
            wrapper.loadMoreListener.onLoadMore();
        }
    }
}
