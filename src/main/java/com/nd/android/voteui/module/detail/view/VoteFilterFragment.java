/*
 * Lists the vote's attributes, each with the value chosen for it, and turns one choice into a
 * filter call on the host VoteOperationActivity. A row tap records which attribute is open and
 * asks the host to show its picker. The picker's answer arrives through setFilterItemResult and is
 * tied to the row opened last, so only one row at a time shows a value. Confirm passes that row's
 * attribute id and value to the host, or two nulls, then closes the sliding menu; cancel only
 * closes it.
 */
package com.nd.android.voteui.module.detail.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.votesdk.bean.VoteItemAttr;
import com.nd.android.voteui.R;
import com.nd.android.voteui.utils.StatisticHelper;

import java.util.ArrayList;

/**
 * The filter drawer of VoteOperationActivity: one row per attribute of the vote with the value
 * chosen for it. A row opens that attribute's VoteAttrFragment, whose result comes back through
 * setFilterItemResult. The item list filters by one attribute at a time, so a new choice replaces
 * the one before; confirming reloads the items with it ("unlimited" clears the filter).
 */
public class VoteFilterFragment extends Fragment {

    /**
     * Read in onCreate from the arguments that getInstance sets, so the fragment is meant to be
     * built through getInstance rather than the bare constructor.
     */
    private ArrayList<VoteItemAttr> mAttrs;
    // 最近打开的属性
    private int mCurrentIndex = -1;
    // 已选结果所属的属性
    private int mChosenIndex = -1;
    /**
     * Shown only on row mChosenIndex; every other row shows the "unlimited" text.
     */
    private String mChosenResult;
    /**
     * Null until onCreateView runs, which is why setFilterItemResult checks it before refreshing.
     */
    private BaseAdapter mAdapter;

    /**
     * The list goes into the arguments under "filter_attrs", the key onCreate reads back, so the
     * platform can restore it when it recreates the fragment.
     */
    public static VoteFilterFragment getInstance(ArrayList<VoteItemAttr> attrs) {
        VoteFilterFragment fragment = new VoteFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter_attrs", attrs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAttrs = (ArrayList<VoteItemAttr>) getArguments().getSerializable("filter_attrs");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.vote_fragment_filter, container, false);
        ListView attrLv = (ListView) parent.findViewById(R.id.lv_filter_attrs);
        mAdapter = new AttrAdapter();
        attrLv.setAdapter(mAdapter);
        attrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Recorded before the picker opens so that setFilterItemResult knows which
                // attribute the returned value belongs to.
                mCurrentIndex = position;
                getOperationActivity().showAttrFragment(mAttrs.get(position), position);
            }
        });
        parent.findViewById(R.id.tv_filter_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHelper.INSTANCE.sendCustomEvent(getActivity().getApplicationContext(), StatisticHelper.EVENT_SOCIAL_VOTE_FILTRATE_SURE);
                // No filter when nothing was chosen yet (index still -1) or when the chosen value
                // is the "unlimited" text itself. Example: the user opens row 2 and picks
                // "unlimited", so both arguments below are null.
                boolean unlimited = mChosenIndex < 0 || getString(R.string.vote_un_limited).equals(mChosenResult);
                getOperationActivity().filtrateVoteItemList(unlimited ? null : mAttrs.get(mChosenIndex).getId(),
                        unlimited ? null : mChosenResult);
                // Runs after the filter call, so the list reloads whether or not a filter applies.
                getOperationActivity().hideSlidingMenu();
            }
        });
        parent.findViewById(R.id.tv_filter_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHelper.INSTANCE.sendCustomEvent(getActivity().getApplicationContext(), StatisticHelper.EVENT_SOCIAL_VOTE_FILTRATE_CANCEL);
                // The choice is kept, so a later confirm still applies it.
                getOperationActivity().hideSlidingMenu();
            }
        });
        return parent;
    }

    /**
     * The value chosen for the attribute opened last, as the comma-joined path of its levels.
     */
    public void setFilterItemResult(String filterResult) {
        // Takes the index of the row opened last, so a new answer replaces the old one. Example:
        // row 1 gets "A,B", then row 3 gets "C"; row 1 goes back to "unlimited" and only row 3 is
        // used. If no row was opened yet, the index stays -1 and confirm filters nothing.
        mChosenIndex = mCurrentIndex;
        mChosenResult = filterResult;
        // The answer may come before the view exists; the adapter then reads the new values when
        // it is first drawn.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cast on each call, so the fragment works only inside a VoteOperationActivity.
     */
    private VoteOperationActivity getOperationActivity() {
        return (VoteOperationActivity) getActivity();
    }

    private class AttrAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mAttrs.size();
        }

        @Override
        public VoteItemAttr getItem(int position) {
            return mAttrs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and both texts below are set on every call so that it
            // never keeps another attribute's value.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.vote_list_item_filter, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_filter_attr_name)).setText(getItem(position).getName());
            ((TextView) convertView.findViewById(R.id.tv_filter_attr_result)).setText(
                    position == mChosenIndex ? mChosenResult : getString(R.string.vote_un_limited));
            return convertView;
        }
    }
}
