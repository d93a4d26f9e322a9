/*
 * Shows one kind of the user's study units as a single list, each row giving title and progress,
 * and opens a page chosen by the unit's type when a row is tapped. Subclasses only supply
 * requestUnits. afterCreate builds the list and its adapter over the shared mUnits, then calls
 * requestRefreshData, which asks for the first page and replaces mUnits with the answer. The
 * adapter must exist before that call because the answer callback notifies it.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * A my-study tab listing study units (title and progress) of one kind; a tap opens the unit's
 * page by its type.
 */
public abstract class EleStudyUnitListFragment extends BaseStudyTabFragment {
    /**
     * Size of the one page each refresh asks for; no later page is ever requested, so units beyond
     * the first page are not shown.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Backing rows for the adapter; each answer clears and refills this list in place, so the
     * adapter keeps reading the same list object.
     */
    private final List<UserStudyUnitVo> mUnits = new ArrayList<UserStudyUnitVo>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private TextView mEmpty;

    /** The first page of this tab's units. */
    protected abstract Observable<PagerResultUserStudyUnitVo> requestUnits(int page, int size);

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_unit_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mEmpty = (TextView) findViewCall(R.id.tv_unit_list_empty);
        RecyclerView list = (RecyclerView) findViewCall(R.id.rv_unit_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the
                // row's text views are looked up by id again at each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ele_mystudy_item_unit, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Progress is shown with a percent sign appended, so a progress of 45 reads 45%.
                final UserStudyUnitVo unit = mUnits.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_unit_title)).setText(unit.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.tv_unit_progress)).setText(unit.getProgress() + "%");
                // The listener is set again at every bind, so a recycled row opens the unit now
                // bound to it, not the one it first showed.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppFactory.instance().goPage(getActivity(), pageOf(unit));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mUnits.size();
            }
        };
        list.setAdapter(mAdapter);
        requestRefreshData();
    }

    /**
     * Exam types, as CommonUtils.isExam decides, go to the exam preparation page; the type
     * auxo-train goes to the training certificate page; any other type, including an unknown one,
     * goes to the course page. Each page is keyed by the unit id.
     */
    private static String pageOf(UserStudyUnitVo unit) {
        if (CommonUtils.isExam(unit.getUnitType())) {
            return "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + unit.getUnitId();
        }
        if ("auxo-train".equals(unit.getUnitType())) {
            return "cmp://com.nd.elearning.train/etraincert?trainId=" + unit.getUnitId();
        }
        return "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + unit.getUnitId();
    }

    @Override
    public void requestRefreshData() {
        requestUnits(0, PAGE_SIZE).subscribe(new Action1<PagerResultUserStudyUnitVo>() {
            @Override
            public void call(PagerResultUserStudyUnitVo result) {
                // The answer replaces the rows rather than adding to them, so repeated refreshes
                // do not duplicate units; a null answer or null items leaves the list empty and
                // shows the empty text.
                mUnits.clear();
                if (result != null && result.getItems() != null) {
                    mUnits.addAll(result.getItems());
                }
                mAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(mUnits.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the current rows stay as they were; the snackbar is the only report
                // of the error.
                showSnackBar(throwable);
            }
        });
    }
}
