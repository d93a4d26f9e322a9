/*
 * Drives a step-by-step filter menu inside VoteOperationActivity, where each level lists options
 * headed by an "unlimited" entry. Picking a real option records it and asks VoteAttrPresenter for
 * the next level. Picking "unlimited", or reaching the attribute's grade count, hands the
 * comma-joined choices back to the activity. mSelectedAttrs holds the current choice per level,
 * mAttrsTrack remembers picks so the adapter can tick them, and mCurrentGrade is the level on
 * screen. The presenter answers through onGetVoteAttrInfo, which advances the level only on
 * success; back presses and cancelling the loading dialog both go through handleBack.
 */
package com.nd.android.voteui.module.detail.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.votesdk.bean.VoteAttrInfo;
import com.nd.android.votesdk.bean.VoteItemAttr;
import com.nd.android.voteui.R;
import com.nd.android.voteui.dialog.VoteLoadDialog;
import com.nd.android.voteui.module.detail.presenter.VoteAttrPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class VoteAttrFragment extends Fragment implements IVoteAttrView {

    private ArrayList<String> mAttrsTrack; // 保存筛选历史选项标识位grade
    private VoteAttrAdapter mAdapter;
    private VoteAttrPresenter mPresenter;
    private VoteItemAttr mAttr;
    private VoteLoadDialog mDialog;
    private int mCurrentGrade; // 级别,标记菜单级别

    // view
    private TextView mAttrTitleTv;
    private TextView mSelectedConditionTv;
    private ListView mAttrLv;

    // stack data struct
    private Stack<String> mSelectedAttrs = new Stack<>();
    private ImageView mBackIv;

    /**
     * 处理服务器返回的最新数据
     * 1. 有网络数据，则创建下级菜单<br>
     * 2. 无网络数据，判断当前级别是否小于最大级别，若小于，则设置下级菜单为"不限",否则，下级菜单为本地缓存数据项
     * @param forward true为往下一级,false为返回
     */
    private void dealWithAttrInfo(VoteAttrInfo attrInfo, boolean forward) {
        // Only a forward step raises the level; a back step has already lowered it in handleBack
        // before reloading.
        if (forward) {
            mCurrentGrade++;
        }

        // Server options get "unlimited" inserted in place at index 0, so position 0 means
        // "unlimited" in onAttrLvItemClicked.
        if (attrInfo != null && attrInfo.getItems() != null && !attrInfo.getItems().isEmpty()) {
            // 显示网络数据
            formatDataWithUnLimit(attrInfo.getItems());
            mAdapter.setDatas(attrInfo.getItems(), mAttrsTrack, mCurrentGrade);
        } else {
            // 菜单无网络数据
            if (mCurrentGrade < mAttr.getGrade()) {
                // 当currentGrade小于grade时，下级菜单只有一个选项"不限"
                ArrayList<String> items = new ArrayList<>();
                formatDataWithUnLimit(items);
                mAdapter.setDatas(items, mAttrsTrack, mCurrentGrade);
                return;
            }
            // 显示当前菜单的children
            mAdapter.setDatas(mAttr.getChildren(), mAttrsTrack, mCurrentGrade);
        }
    }

    /**
     * Prepends the "unlimited" string unless it is already first. isAdded guards getResources,
     * which needs the fragment attached, and the list is changed in place.
     */
    private void formatDataWithUnLimit(List<String> datas) {
        //结果带"不限"
        if (isAdded() && (datas.isEmpty() || !datas.get(0).equals(getResources().getString(R.string.vote_un_limited)))) {
            datas.add(0, getResources().getString(R.string.vote_un_limited));
        }
    }


    /**
     * 根据筛选条件创建界面
     * @param filterAttr 筛选条件
     */
    public static VoteAttrFragment getInstance(VoteItemAttr filterAttr) {
        VoteAttrFragment fragment = new VoteAttrFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter_attr",filterAttr);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取已选条件需要保存的字符串
     */
    private String getSelectedResultString() {
        // Joins the per-level choices with commas, so ["Asia","China"] gives "Asia,China"; with
        // nothing chosen it returns the "unlimited" string instead.
        String currentResultString;
        if (mSelectedAttrs.isEmpty()) {
            currentResultString = getResources().getString(R.string.vote_un_limited);
        } else {
            StringBuilder builder = new StringBuilder();
            int size = mSelectedAttrs.size();
            for (int i = 0; i < size; i++) {
                builder.append(mSelectedAttrs.get(i));
                if (i < size - 1) {
                    builder.append(",");
                }
            }
            currentResultString = builder.toString();
        }
        return currentResultString;
    }

    private void handleBack() {
        // With nothing chosen, back leaves this menu for the activity's filter screen.
        if (mSelectedAttrs.isEmpty()) {
            ((VoteOperationActivity)getActivity()).showFilterFragment();
        } else {
            mSelectedAttrs.pop();
            // The level drops only when the stack has fallen below it. For example, at level 1
            // with stack ["X"], the pop leaves size 0 < 1, so the level becomes 0 and the first
            // list reloads.
            if (mSelectedAttrs.size() < mCurrentGrade) {
                mCurrentGrade--;
            }
            String currentResultString = getSelectedResultString();
            if (mSelectedAttrs.isEmpty()) {
                mSelectedConditionTv.setVisibility(View.GONE);
            } else {
                mSelectedConditionTv.setText(currentResultString);
            }
            loadAttrInfo(false);
        }
    }

    private void initListeners() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        mAttrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAttrLvItemClicked(view, position);
            }
        });
    }

    private void initLoadDialog() {
        // Built once per fragment. Cancelling the loading dialog is handled like a back press, so
        // an abandoned load returns one level up.
        if (mDialog == null) {
            mDialog = new VoteLoadDialog.Builder()
                    .setDialogDimen(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setMessage(0)
                    .setCanceable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            handleBack();
                        }
                    })
                    .build(getActivity());
        }
    }

    private void loadAttrInfo(boolean forward) {
        // An empty stack posts null rather than the "unlimited" text, so that label is never sent
        // as a path.
        String needPostResult = mSelectedAttrs.isEmpty() ? null : getSelectedResultString();
        mPresenter.getAttrInfoFromNet(mAttr, needPostResult, forward);
    }

    /**
     * 获取子菜单选项
     */
    private void onAttrLvItemClicked(View view, int position) {
        // Position 0 is the "unlimited" row that onCreate and formatDataWithUnLimit put first.
        if (position == 0) {
            // 选择"不限"，离开操作界面
            setFilterResult();
            /**
             *  清空attrTrack
             *  currentGrade为即将要打开的级别
             *  在此级别之后的内容需要做相应的清空
             */
            for (int i = mAttrsTrack.size() - 1; i >= mCurrentGrade; i--) {
                mAttrsTrack.remove(i);
            }
        } else {
            int selectedAttrsSize = mSelectedAttrs.size();
            // Appends when this level has no choice yet and overwrites when it does. Size 2 at
            // level 1 replaces index 1, while size 1 at level 1 appends.
            if (selectedAttrsSize == 0 || mCurrentGrade + 1 > selectedAttrsSize) {
                // 添加选择
                mSelectedAttrs.add(mAdapter.getItem(position));
            } else {
                // 修改选择
                mSelectedAttrs.set(mCurrentGrade, mAdapter.getItem(position));
            }

            // Once there is one choice per level of the attribute's grade, the filter is complete.
            if (mSelectedAttrs.size() == mAttr.getGrade()) {
                // 已经选择到最末级，离开操作界面
                setFilterResult();
            } else {
                if (mCurrentGrade < mAttrsTrack.size()) {
                    mAttrsTrack.set(mCurrentGrade, mAdapter.getItem(position));
                } else {
                    mAttrsTrack.add(mAdapter.getItem(position));
                }

                if (mSelectedConditionTv.getVisibility() == View.GONE) {
                    mSelectedConditionTv.setVisibility(View.VISIBLE);
                }

                mSelectedConditionTv.setText(getSelectedResultString());
                VoteAttrAdapter.ViewHolder holder =
                        (VoteAttrAdapter.ViewHolder) view.getTag();
                // Ticks the tapped row at once, before the next level arrives.
                holder.selectCb.setChecked(true);

                // 加载下一级菜单
                loadAttrInfo(true);
            }
        }
    }

    private void setFilterResult() {
        /**
         * 将筛选结果交给宿主Activity
         */
        String currentResultString = getSelectedResultString();
        // The result string is built before the stack is cleared; the reverse order would hand
        // back only the "unlimited" text.
        mSelectedAttrs.clear();
        ((VoteOperationActivity)getActivity()).setFilterResult(currentResultString);
    }

    @Override
    public void hideProgress() {
        // Both progress calls do nothing until onCreateView has built the dialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            mAttr = (VoteItemAttr) argument.getSerializable("filter_attr");
            mCurrentGrade = 0;
            if (mAttrsTrack == null) {
                // Created only once per instance, with capacity for one pick per level. The
                // children list from the arguments is changed in place so that it starts with
                // "unlimited".
                mAttrsTrack = new ArrayList<>(mAttr.getGrade());
                List<String> children = mAttr.getChildren();
                if (children.isEmpty() || !children.get(0).equals(getResources().getString(R.string.vote_un_limited))) {
                    children.add(0, getResources().getString(R.string.vote_un_limited));
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.vote_fragment_attr, container, false);
        initLoadDialog();
        mAttrTitleTv = (TextView) parent.findViewById(R.id.tv_filter_title);
        mBackIv = (ImageView) parent.findViewById(R.id.iv_attr_back);
        mSelectedConditionTv = (TextView) parent.findViewById(R.id.tv_selected_condition);
        mAttrLv = (ListView) parent.findViewById(R.id.lv_attr);
        initListeners();
        mAdapter = new VoteAttrAdapter();
        mAttrLv.setAdapter(mAdapter);
        // The first screen shows the top-level children at level 0. The presenter is created once
        // and kept across view recreation.
        mAdapter.setDatas(mAttr.getChildren(), mAttrsTrack, mCurrentGrade);
        mAttrTitleTv.setText(mAttr.getName());

        if (mPresenter == null) {
            mPresenter = new VoteAttrPresenter(getActivity(), VoteAttrFragment.this);
        }
        return parent;
    }

    @Override
    public void onGetVoteAttrInfo(VoteAttrInfo attrInfo, boolean isSuccessful, boolean forward) {
        // Failed loads are ignored, which leaves the level and the list as they were.
        if (isSuccessful) {
            dealWithAttrInfo(attrInfo, forward);
        }
    }

    /**
     * 设置筛选条件
     */
    public void setAttrTrack(List<String> attrTrack) {
        // Replaces the remembered picks. mAttrsTrack exists only after onCreate has run with
        // arguments, so this must come after it.
        mAttrsTrack.clear();
        if(attrTrack != null) {
            mAttrsTrack.addAll(attrTrack);
        }
    }

    @Override
    public void showProgress() {
        if (mDialog != null) {
            mDialog.show();
        }
    }
}
