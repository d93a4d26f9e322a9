/*
 * Supplies the all-channel section of the shared search widget. getSearchObservable sends the
 * keyword as a first-page request of size 5, drops channels without hits, and emits one result per
 * channel. onBindViewHolder then shows each channel's name, its items in a SimpleListView, and a
 * more link when the channel total exceeds five. Tapping an item maps its type code to a page
 * address and opens it, while tapping more restarts the search limited to that channel;
 * mSearchKeyWord is written by each search and read by both clicks.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.base.BundleKey;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResultItem;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.hy.ele.android.search.view.channel.adapter.ChannelSearchResourceAdapter;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.hy.ele.android.search.view.widget.SimpleListViewAdapterFactory;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AllChannelSearchProvider implements ISearchProvider<ChannelResourceFindResult> {

    private static final String LOG = AllChannelSearchProvider.class.getSimpleName();

    /**
     * All view holders share this field, so a more link reuses the keyword of the latest search,
     * not necessarily the one that produced its row.
     */
    private String mSearchKeyWord;

    public AllChannelSearchProvider() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    /**
     * Builds a new EleSearchServiceManager on every call and returns its ClientApi, so nothing is
     * cached between searches.
     */
    public ClientApi getClientApi() {
        return (new EleSearchServiceManager()).getClientApi();
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public String getSearchSourceCode() {
        return BundleKey.ELE_ALL_PROVIDER_ID;
    }

    /**
     * Every result gets view type 0, so onCreateViewHolder ignores viewType and always inflates
     * the same channel layout.
     */
    @Override
    public int getItemViewType(ChannelResourceFindResult searchResult) {
        return 0;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this provider's ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ChannelResourceFindResult channelResourceFindResult) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvChannelName.setText(channelResourceFindResult.getChannelName());

        ChannelResourceFindResultItem resourceFindResultItem = channelResourceFindResult.getItem();

        List<ChannelResourceItem> channelResourceItemList = resourceFindResultItem.getItems();

        // A fresh adapter is built over the channel's item list on every bind, which replaces
        // whatever list a recycled row showed before.
        ChannelSearchResourceAdapter channelSearchResourceAdapter = new ChannelSearchResourceAdapter(((ViewHolder) holder).mContext, channelResourceItemList);

        viewHolder.slvChannelResource.setAdapter(new SimpleListViewAdapterFactory(channelSearchResourceAdapter));
        // This must be refreshed on each bind because holders are recycled and both click handlers
        // read this field at click time.
        viewHolder.channelResourceFindResult = channelResourceFindResult;
        // Requests use a page size of 5, so a total of 5 or less means every result is already
        // shown and "more" is hidden. The divider is visible in both branches.
        if (resourceFindResultItem.getTotal() <= 5) {
            viewHolder.viewDivider.setVisibility(View.VISIBLE);
            viewHolder.layoutSearchMore.setVisibility(View.GONE);
        } else {
            viewHolder.layoutSearchMore.setVisibility(View.VISIBLE);
            viewHolder.viewDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false so that the RecyclerView attaches it itself.
        // The parent's context is kept on the holder for later navigation and toasts.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_channel_search_item, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    /**
     * Translates a resource's type code into a page address. The three course codes share the
     * course page, and the four exam and exercise codes share the exam preparation page. For
     * example, type open-course with resourceId 42 gives the course address with courseId set to
     * 42. An unmatched type leaves pageUrl empty.
     */
    private void openSearchItemPage(Context context, ChannelResourceItem resourceItem) {
        try {
            String type = resourceItem.getType();
            //动态获取要打开的页面和参数
            String pageUrl = "";
            switch (type) {
                case BundleKey.OPEN_COURSE:
                case BundleKey.AUXO_OPEN_COURSE:
                case BundleKey.BUSINESS_COURSE: {
                    pageUrl = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + resourceItem.getResourceId();
                    break;
                }
                case BundleKey.STANDARD_EXAM:
                case BundleKey.CUSTOM_EXAM:
                case BundleKey.DESIGN_METHODLOGY_EXAM:
                case BundleKey.DESIGN_METHODLOGY_EXERCISE: {
                    pageUrl = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + resourceItem.getResourceId();
                    break;
                }
                case BundleKey.PK: {
                    pageUrl = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=" + resourceItem.getResourceId();
                    break;
                }
                case BundleKey.AUXO_TRAIN: {
                    pageUrl = "cmp://com.nd.elearning.train/etraincert?trainId=" + resourceItem.getResourceId();
                    break;
                }
                // Unlike the other cases, the parameters come from Extra: nodeId becomes
                // specialtyId and startYear becomes startYear. If Extra is null, this line throws
                // and the exception is caught below.
                case BundleKey.AUXO_SPECIALTY: {
                    //年份需要注意
                    pageUrl = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + resourceItem.getExtra().getNodeId() + "&startYear=" + resourceItem.getExtra().getStartYear();
                    break;
                }
                case BundleKey.COMPETITION: {
                    pageUrl = "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=" + resourceItem.getResourceId();
                    break;
                }
                case BundleKey.E_CERTIFICATE: {
                    pageUrl = "cmp://com.nd.sdp.component.ele-certificate/detail?id=" + resourceItem.getResourceId();
                    break;
                }

                case BundleKey.LECTURER: {
                    pageUrl = "cmp://com.nd.sdp.elearning.component.lecture-management/lectureHomepage?lectureId=" + resourceItem.getResourceId();
                    break;
                }
            }

            // pageUrl is empty only when no case matched, because every case builds a non-empty
            // address even when the id is null.
            if (!TextUtils.isEmpty(pageUrl)) {
                AppFactory.instance().goPage(context, pageUrl);
            } else {
                Toast.makeText(context, R.string.ele_mysearch_cannot_show, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure in building the address or navigating ends here, so the user sees
            // neither the page nor the toast.
            e.printStackTrace();
        }
    }

    @Override
    public Observable<List<ChannelResourceFindResult>> getSearchObservable(ISearchCondition iSearchCondition) {
        mSearchKeyWord = iSearchCondition.getKeyword();
        ChannelResourceFind channelResourceFind = new ChannelResourceFind();
        channelResourceFind.setResourceName(mSearchKeyWord);
        // Page 0 with size 5 fetches at most five items per channel. onBindViewHolder compares
        // each total against the same 5, so both numbers must change together.
        channelResourceFind.setPageNumber(0);
        channelResourceFind.setPageSize(5);
        return getClientApi().getChannelResourceResult(channelResourceFind).map(new Func1<List<ChannelResourceFindResult>, List<ChannelResourceFindResult>>() {
            {
                if (Boolean.FALSE) System.out.println(Hack.class);
            }

            @Override
            public List<ChannelResourceFindResult> call(List<ChannelResourceFindResult> channelResourceFindResults) {
                return filterResult(channelResourceFindResults);
            }
        });
    }

    /**
     * Keeps only the channels that are non-null, have an item block and report a positive total,
     * and preserves their order. For example, totals 3, 0, a missing item block and 8 give a
     * two-element list holding the 3 and the 8. The input list itself must be non-null because
     * size() is called on it directly.
     */
    private List<ChannelResourceFindResult> filterResult(List<ChannelResourceFindResult> resultList) {
        List<ChannelResourceFindResult> newResultList = new ArrayList<>();
        int size = resultList.size();
        for (int i = 0; i < size; i++) {
            ChannelResourceFindResult channelResourceFindResult = resultList.get(i);
            if (channelResourceFindResult != null &&
                    channelResourceFindResult.getItem() != null &&
                    channelResourceFindResult.getItem().getTotal() > 0) {
                newResultList.add(channelResourceFindResult);
            }
        }
        return newResultList;
    }

    /**
     * No per-row cleanup happens on recycle, because onBindViewHolder replaces the adapter and the
     * stored result each time.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onDestroy() {
    }


    /**
     * The holder is its own listener for both kinds of tap: onClick serves the more link and
     * onItemClick serves a tap on one resource row.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SimpleListView.OnItemClickListener {
        Context mContext;
        TextView tvChannelName;
        SimpleListView slvChannelResource;
        LinearLayout layoutSearchMore;
        ChannelResourceFindResult channelResourceFindResult;
        View viewDivider;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            initView(itemView);
            if (Boolean.FALSE) System.out.println(Hack.class);
        }

        /**
         * The listeners are registered once at creation. They read channelResourceFindResult only
         * when clicked, so they act on whichever row was bound last.
         */
        private void initView(View itemView) {
            viewDivider = itemView.findViewById(R.id.item_divider);
            tvChannelName = (TextView) itemView.findViewById(R.id.tv_channel_name);
            slvChannelResource = (SimpleListView) itemView.findViewById(R.id.listview_channel_resource);
            layoutSearchMore = (LinearLayout) itemView.findViewById(R.id.layout_channel_search_more);
            layoutSearchMore.setOnClickListener(this);
            slvChannelResource.setOnItemClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Before starting, the handler sets the channel id in the AggregationSearchHelper
            // singleton and registers SingleChannelSearchProvider under ELE_SINGLE_PROVIDE_ID. It
            // then launches a search limited to that single source with the shared last keyword.
            // The registration repeats on every tap.
            Log.i(LOG, "onItemClick()..." + channelResourceFindResult.getChannelId() + "  mSearchKeyWord=" + mSearchKeyWord);
            AggregationSearchHelper.getInstance().setChannelId(channelResourceFindResult.getChannelId());
            SearchManager.INSTANCE.registerSearchProvider(BundleKey.ELE_SINGLE_PROVIDE_ID, SingleChannelSearchProvider.class);
            List<String> searchSourceCodeList = new ArrayList<>();
            searchSourceCodeList.add(BundleKey.ELE_SINGLE_PROVIDE_ID);
            SearchManager.INSTANCE.innerStartSearchActivity(mContext, searchSourceCodeList, mSearchKeyWord);
        }

        /**
         * channelPosition indexes the same item list that was handed to the adapter in
         * onBindViewHolder, so it selects the tapped ChannelResourceItem.
         */
        @Override
        public void onItemClick(View view, int channelPosition) {
            Log.i(LOG, "onItemClick()...channelPosition=" + channelResourceFindResult.getItem().getItems().get(channelPosition).getTitle());
            openSearchItemPage(mContext, channelResourceFindResult.getItem().getItems().get(channelPosition));
        }
    }
}
