/*
 * Shows a paged, pull-to-refresh list of enabled PKs, newest update first, requested 20 at a time
 * from the PK service. refreshList(0) runs on create and on pull-down and replaces the list; the
 * load-more callback calls refreshList with the current item count as offset until the server
 * total is reached. Results pass through updateData into ListIntermediary, which backs the
 * header/footer adapter and its ExamViewHolder rows; tapping a row name opens PK preparation.
 * mTotalCount and the intermediary's list are the state shared by the refresh and load-more paths.
 */
package com.nd.ele.android.exp.main.vp.sample.list;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.PkInfo;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.BaseFragment;
import com.nd.ele.android.exp.main.vp.prepare.PkPrepareActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.functions.Action1;

@SuppressLint("InflateParams")
public class SamplePkListFragment extends BaseFragment {

    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRvList;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    /**
     * Holds the loaded items; its size doubles as the offset of the next page.
     */
    private ListIntermediary mIntermediary;
    /**
     * Footer view shown only while a further page is loading.
     */
    private View mViewLoadingMore;

    /**
     * Total reported by the last non-null response; load-more stops once the list holds this many
     * items. It starts at 0, so load-more requests nothing before the first page arrives.
     */
    private int mTotalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_sample_fragment_pk_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_container);
        mRvList = (RecyclerView) findView(R.id.rv_exam);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList(0);
            }
        });

        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // Example: with 20 loaded and a total of 45, the next request starts at offset 20;
                // once 45 are loaded, the indicator is cleared and nothing is requested.
                if (mIntermediary.getItemCount() < mTotalCount) {
                    setLoadingMoreIndicator(true);
                    refreshList(mIntermediary.getItemCount());
                } else {
                    setLoadingMoreIndicator(false);
                }
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(linearLayoutManager);
        // Created before the adapter because the adapter is built around it.
        mIntermediary = new ListIntermediary();
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRvList.setAdapter(mRecyclerViewAdapter);

        // Inflated without a parent since it is attached as an adapter footer; INVISIBLE keeps its
        // space in the layout while hiding it.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_exp_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        refreshList(0);
    }

    private void refreshList(final int start) {
        // Shows the spinner for both first-page and load-more requests; both result callbacks turn
        // it off again.
        mSwipeRefreshLayout.setRefreshing(true);
        // Filter and sort are URL-encoded before being passed to the service.
        String filter = Uri.encode("enabled eq true");
        String sort = Uri.encode("update_time desc");
        // Asks for up to 20 items starting at offset start, applying the base fragment's
        // transformSchedulers before subscribing.
        getDataLayer().getPkService().getPks(filter, start, 20, sort)
                .compose(this.<PagerContainer<PkInfo>>transformSchedulers())
                .subscribe(new Action1<PagerContainer<PkInfo>>() {
                    @Override
                    public void call(PagerContainer<PkInfo> pkInfoPagerContainer) {

                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);

                        // A null container leaves the list and mTotalCount unchanged; the
                        // indicators have already been reset above.
                        if (pkInfoPagerContainer == null) {
                            return;
                        }
                        mTotalCount = pkInfoPagerContainer.getTotal();
                        // Only an offset-0 request clears old data, so a pull-down replaces the
                        // list while load-more appends.
                        if (start == 0) {//第一次刷新
                            mIntermediary.clearData();
                        }
                        updateData(pkInfoPagerContainer.getItems());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the list keeps whatever was loaded; only the message is shown
                        // and the indicators reset.
                        showMessage(throwable.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                    }
                });
    }

    /**
     * 设置分页指示器
     *
     * @param loadingMoreIndicator 是否正在加载更多数据
     */
    private void setLoadingMoreIndicator(boolean loadingMoreIndicator) {
        // Pull-to-refresh is disabled while the footer is loading, so a pull-down cannot start
        // during load-more, and re-enabled once it ends.
        mSwipeRefreshLayout.setLoadingMore(loadingMoreIndicator);
        mSwipeRefreshLayout.setEnabled(!loadingMoreIndicator);
        mViewLoadingMore.setVisibility(loadingMoreIndicator ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 更新显示数据
     *
     * @param items PK 信息列表
     */
    private void updateData(List<PkInfo> items) {
        // A null item list is skipped, so mTotalCount may already reflect the new response while
        // the rows do not.
        if (items == null) {
            return;
        }
        mIntermediary.addData(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Intermediary 负责提供列表数据和 ViewHolder
     */
    class ListIntermediary implements RecyclerViewHeaderFooterAdapter
            .IRecyclerViewIntermediary<ListIntermediary.ExamViewHolder> {

        private List<PkInfo> mData = new ArrayList<>();

        /**
         * Appends in arrival order; a null list must not reach here, which updateData prevents.
         */
        public void addData(List<PkInfo> data) {
            mData.addAll(data);
        }

        public void clearData() {
            mData.clear();
        }

        public List<PkInfo> getData() {
            return mData;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same view type.
            return 0;
        }

        @Override
        public int getItemCount() {
            return getData() == null ? 0 : getData().size();
        }

        @Override
        public ExamViewHolder getViewHolder(ViewGroup parent, int itemType) {
            // Inflates with the parent for layout params but does not attach, since RecyclerView
            // adds the row view itself.
            return new ExamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_sample_list_item, parent, false));
        }

        @Override
        public void populateViewHolder(ExamViewHolder holder, int position) {
            holder.populateView(getItem(position));
        }

        @Override
        public PkInfo getItem(int position) {
            return getData() == null ? null : getData().get(position);
        }

        /**
         * ViewHolder  负责绑定数据
         */
        class ExamViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvItemName;
            private TextView mTvPaperLocation;

            ExamViewHolder(View itemView) {
                super(itemView);
                mTvItemName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvPaperLocation = (TextView) itemView.findViewById(R.id.tv_end_time);
                // The row's PkInfo is read from the tag set in populateView, so a recycled holder
                // opens the item it currently shows.
                mTvItemName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PkInfo item = (PkInfo) mTvItemName.getTag();
                        // The tag is null only if the name is clicked before populateView has run
                        // for this holder.
                        if (item == null) {
                            showMessage("pkInfo is null.");
                        } else {
                            PkPrepareActivity.launch(getActivity(), item.getId());
                        }
                    }
                });
            }

            void populateView(PkInfo item) {
                mTvItemName.setText(item.getName());
                // The end time appears as MM-dd HH:mm, produced by getEndTime.
                mTvPaperLocation.setText(getEndTime(item.getEndTime()));
                mTvItemName.setTag(item);
            }
        }
    }

    /**
     * Zero-pads to two digits: 5 becomes 05, 12 stays 12; a negative number gives an empty string.
     */
    private static String formatNumber(int number) {
        if (number < 0) {
            return "";
        }
        String numStr = String.valueOf(number);
        if (String.valueOf(numStr).length() == 1) {
            return "0" + numStr;
        } else {
            return numStr;
        }
    }

    /**
     * Converts the date with TimeUtils.formatLong to milliseconds and formats it in the default
     * time zone; for example, 9 March at 14:05 gives 03-09 14:05.
     */
    private static String getEndTime(String date) {
        long timeLong = TimeUtils.formatLong(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeLong);
        // Calendar.MONTH counts from 0, so 1 is added: March is 2 and prints as 03.
        String month = formatNumber(calendar.get(Calendar.MONTH) + 1);
        String day = formatNumber(calendar.get(Calendar.DAY_OF_MONTH));
        String hour = formatNumber(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = formatNumber(calendar.get(Calendar.MINUTE));
        return month + "-" + day + " " + hour + ":" + minute;
    }

}
