/*
 * Shows the user's study hours and rank in a view inflated from its own layout. The figures come
 * either from the store's kept data (getStudyDataLoader) or from a fresh request
 * (requestStudyData), which falls back to the kept data on failure. Every path ends in show, which
 * clears both texts when the data is null.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyDataVo;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;

import rx.functions.Action1;

/**
 * The user's study figures on the my-study page: hours studied and, while the rank module is on
 * (status 1), the rank among all learners.
 */
public class RankInfoView extends LinearLayout {
    private final TextView mRank;
    private final TextView mHours;
    /**
     * A value of 1 shows the rank line and any other value hides it; the default is to show it.
     */
    private int mRankStatus = 1;

    public RankInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_rank_info, this, true);
        mRank = (TextView) findViewById(R.id.tv_study_rank);
        mHours = (TextView) findViewById(R.id.tv_study_hours);
    }

    /** Shows the figures kept from the last answer (none before it, or signed out). */
    public void getStudyDataLoader() {
        show(MyStudyStore.get().bindStudyData());
    }

    public void requestStudyData() {
        MyStudyStore.get().requestStudyData().subscribe(new Action1<EleStudyDataVo>() {
            @Override
            public void call(EleStudyDataVo data) {
                show(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                show(MyStudyStore.get().bindStudyData());   // none once signed out
            }
        });
    }

    public void setmRankStatus(int rankStatus) {
        mRankStatus = rankStatus;
        // Visibility changes at once and is applied again by each later show.
        mRank.setVisibility(rankStatus == 1 ? View.VISIBLE : View.GONE);
    }

    private void show(EleStudyDataVo data) {
        if (data == null) {
            // Null data clears the texts but leaves the rank line's visibility as it was.
            mHours.setText("");
            mRank.setText("");
            return;
        }
        mHours.setText(getResources().getString(R.string.ele_mystudy_study_hours, CommonUtils.formatDecimal(data.getStudyHours())));
        // The rank string is formatted with two numbers, the user's rank and the total learner
        // count, for example 12 and 300.
        mRank.setText(getResources().getString(R.string.ele_mystudy_study_rank, data.getRank(), data.getTotalUsers()));
        mRank.setVisibility(mRankStatus == 1 ? View.VISIBLE : View.GONE);
    }
}
