/*
 * Supplies rows for the history list through RecyclerViewHeaderFooterAdapter. It holds the loaded
 * sessions, reports their count and a single view type, and binds each session to an item view
 * showing score, time spent and finish time. The fragment appends to or clears mData and then
 * notifies the wrapping adapter, which calls back here for counts, holders and binding.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.period.R;

import java.util.ArrayList;
import java.util.List;

public class PeriodHistoryIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<PeriodHistoryIntermediary.SimpleViewHolder>{

    /**
     * Starts as an empty list so that addData and clearData work before any setData call.
     */
    private List<ResultUserExamSession> mData = new ArrayList<>();
    private Context mContext;

    public PeriodHistoryIntermediary(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setData; the count covers loaded rows only, with no
        // header or footer.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the type is always 0.
        return 0;
    }

    @Override
    public ResultUserExamSession getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_ped_item_history, parent, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder holder, int position) {
        ResultUserExamSession item = getItem(position);
        if (item != null) {
            populateView(holder, item);
        }
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvCostTime;
        private TextView mTvDoneTime;
        private TextView mTvScore;
        private RelativeLayout mMainContainer;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mTvCostTime = (TextView) itemView.findViewById(R.id.tv_cost_time);
            mTvDoneTime = (TextView) itemView.findViewById(R.id.tv_done_time);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
        }
    }

    private void populateView(SimpleViewHolder holder, final ResultUserExamSession item) {
        if (item != null) {
            showFinalScore(holder, item);
            // The value from getFixCostTime is formatted by DateUtils.formatRemainTime and
            // inserted into the cost-time string template.
            holder.mTvCostTime.setText(String.format(mContext.getString(R.string.hyee_history_cost_time), DateUtils.formatRemainTime(mContext, item.getFixCostTime())));
            holder.mTvDoneTime.setText(TimeUtils.isoToDateString(item.getUpdateTime()));
            holder.mMainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Formats the score with NumberUtil, passing 2 as the decimal count, and picks one of two
     * colours depending on whether the session passed.
     */
    private void showFinalScore(SimpleViewHolder holder, ResultUserExamSession session) {
        double score = session.getScore();
        holder.mTvScore.setText(NumberUtil.decimalFormatScore(score, 2));
        holder.mTvScore.setTextColor(mContext.getResources().getColor(session.isPassed() ? R.color.ele_exp_color20 : R.color.ele_exp_color16));
    }

    void addData(List<ResultUserExamSession> datas) {
        // Appends in arrival order, so newest-first pages keep that order; a null list would
        // throw, and the fragment checks for null before calling.
        mData.addAll(datas);
    }

    void setData(List<ResultUserExamSession> datas) {
        // Keeps the caller's list itself rather than a copy, so later addData and clearData change
        // that list.
        this.mData = datas;
    }

    List<ResultUserExamSession> getData() {
        return mData;
    }

    void clearData() {
        mData.clear();
    }
}
