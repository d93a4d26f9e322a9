/*
 * Reuses the all-channel provider's rows and client but limits the search to one channel and a
 * larger page. The channel id is read from the AggregationSearchHelper singleton at each search,
 * so it must be set before the search starts.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.base.BundleKey;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import java.util.List;

import rx.Observable;

/**
 * Searches the one channel whose "more" was tapped (AggregationSearchHelper), a longer page of it,
 * shown as the all-channel rows are, without a further "more".
 */
public class SingleChannelSearchProvider extends AllChannelSearchProvider {
    private static final int PAGE_SIZE = 20;

    @Override
    public String getSearchSourceCode() {
        return BundleKey.ELE_SINGLE_PROVIDE_ID;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ChannelResourceFindResult result) {
        super.onBindViewHolder(holder, result);
        // This runs after the parent's binding, so the row's more area stays hidden.
        holder.itemView.findViewById(R.id.layout_channel_search_more).setVisibility(View.GONE);
    }

    @Override
    public Observable<List<ChannelResourceFindResult>> getSearchObservable(ISearchCondition condition) {
        ChannelResourceFind find = new ChannelResourceFind();
        find.setResourceName(condition.getKeyword());
        // The request is always for the first page; this provider asks for no later page.
        find.setPageNumber(0);
        find.setPageSize(PAGE_SIZE);
        // When no channel has been set, the id is null and, because ChannelResourceFind omits
        // nulls, channel_id is left out of the request body.
        find.setChannelId(AggregationSearchHelper.getInstance().getChannelId());
        return getClientApi().getChannelResourceResult(find);
    }
}
