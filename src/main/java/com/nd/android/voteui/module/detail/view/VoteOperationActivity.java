/*
 * Shows a vote's items in a paged two-column grid, lets the user select some and submits them.
 * Pages are fetched through VoteTaskService with an offset and an optional attribute filter; each
 * reply lands in onGetVoteItemList, which either replaces or appends to mVoteItems and the paired
 * mVoteResList and hands both to the adapter. A right-hand drawer holds a filter fragment and
 * cached attribute fragments, which call back into filtrateVoteItemList, setAttrTrack and
 * setFilterResult. Submitting goes through the minimum-count check, a confirm dialog and
 * VoteTaskService.doVote. After that, refreshItemGotNum updates counts and deny flags in place and
 * a completion broadcast is sent.
 */
package com.nd.android.voteui.module.detail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.votesdk.bean.VoteItemAttr;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.bean.VoteRes;
import com.nd.android.voteui.R;
import com.nd.android.voteui.VoteComponent;
import com.nd.android.voteui.base.VoteBaseActivity;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.android.voteui.utils.ImageUtil;
import com.nd.android.voteui.utils.StatisticHelper;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.android.voteui.widget.StaticGridView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * <p>Description: 投票界面</p>
 */
public class VoteOperationActivity extends VoteBaseActivity implements View.OnClickListener{

    /**
     * Used only by the warning logged when a task-completed event is missing fields.
     */
    private final static String TAG = "VoteOperationActivity";

    /**
     * Created in initViews, so every view access must come after that call in onCreate.
     */
    private ViewHolder mHolder;

    /**
     * Read from the "vote_info" extra; initViews and every request dereference it, so start must
     * be given a non-null info.
     */
    private VoteInfo mVoteInfo;
    /**
     * Last non-null page reply; updateViewData reads its total count and onGetVoteItemList reads
     * its remaining vote number.
     */
    private VoteItemList mVoteItemList;

    /**
     * Cleared when a reply has no items or is null, after which getVoteItemList stops requesting;
     * only resetData turns it back on.
     */
    private boolean mHasMoreData = true;
    /**
     * Items of all loaded pages in load order; cleared only when an offset-0 reply with items
     * arrives.
     */
    private ArrayList<VoteItem> mVoteItems = new ArrayList<>();
    // 投票项的投票结果列表
    private ArrayList<VoteRes> mVoteResList = new ArrayList<>();
    // 选中的投票项id列表
    private ArrayList<Long> mSelectedIds = new ArrayList<>();
    /**
     * Owns the selection state; its count is also used as the next page offset.
     */
    private VoteOperationItemListAdapter mAdapter;

    /**
     * Built lazily on the first submit and reused for later ones.
     */
    private VoteConfirmDialog mConfirmDialog;

    /**
     * True when the offset-0 reply carried a non-empty result list; it decides whether results are
     * collected per page and how refreshItemGotNum updates after voting.
     */
    private boolean mShowGotNum;
    private int mGapWidth;
    private DrawerLayout mDrawerLayout;
    private VoteFilterFragment mFilterFragment;

    /**
     * Attribute fragments keyed by group index, so reopening a group shows the same fragment
     * instance instead of a new one.
     */
    private HashMap<Integer, VoteAttrFragment> mAttrFragmentMap = new HashMap<>();

    private FragmentManager mFm;
    /**
     * True whenever a non-null attribute id is set; updateViewData then appends the attribute name
     * to the header.
     */
    private boolean mIsFiltrated;
    private String mAttrName;
    private String mAttrId;

    /**
     * Fragment most recently shown for an attribute group; setAttrTrack forwards to it and does
     * nothing while it is null.
     */
    private VoteAttrFragment mCurAttrFragment;

    /**
     * start VoteOperationActivity
     *
     * @param context Context
     * @param info    vote info
     */
    public static void start(Context context, VoteInfo info) {
        Intent intent = new Intent(context, VoteOperationActivity.class);
        // The key must match the one read in getIntentData.
        intent.putExtra("vote_info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_operation);

        // Must run before initViews, which reads the background images and item attributes from
        // mVoteInfo.
        getIntentData();

        initViews();
        initListeners();

        // Placed after initViews because the adapter is created there.
        mAdapter.setVoteId(mVoteInfo.getId());

        // First page always starts at offset 0, which takes the replace path in onGetVoteItemList.
        getVoteItemList(0);
    }

    /**
     * 根据attr过滤vote item
     */
    public void filtrateVoteItemList(String attrId, String attrName) {
        // Both values are passed with every later request, paging included, until the next call
        // here; a null attrId clears the filter.
        mAttrId = attrId;
        mAttrName = attrName;
        mIsFiltrated = attrId != null;

        // Reloads from offset 0 so the filtered reply replaces the current list instead of being
        // appended.
        resetData();
    }

    /**
     * 显示筛选的属性fragment
     */
    public void showAttrFragment(VoteItemAttr itemAttr, int groupIndex) {
        // For example, the first call for group 2 creates and caches a fragment, and a later call
        // for group 2 shows that same fragment again.
        if (mAttrFragmentMap.containsKey(groupIndex)) {
            mCurAttrFragment = mAttrFragmentMap.get(groupIndex);
        } else {
            mCurAttrFragment = VoteAttrFragment.getInstance(itemAttr);
            mAttrFragmentMap.put(groupIndex, mCurAttrFragment);
        }
        FragmentTransaction ft = mFm.beginTransaction();
        // Replace swaps out whatever fragment currently occupies the container, the filter
        // fragment included.
        ft.replace(R.id.fl_filter, mCurAttrFragment);
        ft.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means task-completed events are only
        // received while the screen is started.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void onStop() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onStop();
    }

    /**
     * 设置attr track
     */
    public void setAttrTrack(List<String> attrTrack) {
        if (mCurAttrFragment != null) {
            mCurAttrFragment.setAttrTrack(attrTrack);
        }
    }

    @ReceiveEvents(name = "com.social.vote.inner.onVoteTaskCompleted")
    public void onVoteTaskCompleted(VoteComponent.VoteTaskCompletedEvent event) {
        openVoteTaskCompletedDialog(event);
    }

    /**
     * 展示过滤item的结果
     */
    public void setFilterResult(String filterResult) {
        // Puts the filter fragment back in the container first, since an attribute fragment may be
        // showing there.
        showFilterFragment();
        mFilterFragment.setFilterItemResult(filterResult);
    }

    /**
     * 显示筛选fragment
     */
    public void showFilterFragment() {
        FragmentTransaction ft = mFm.beginTransaction();
        ft.replace(R.id.fl_filter, mFilterFragment);
        ft.commit();
    }

    /**
     * 隐藏右侧属性面板
     */
    public void hideSlidingMenu() {
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    private class ViewHolder {
        private ImageView voteBackgroundIv;
        private TextView numTv;
        private TextView filterTv;
        private Button voteBtn;
        private PullToRefreshScrollView voteItemsPtrsv;
        private StaticGridView voteItemsSgv;
        private View coverView;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the holder, so only the filter label and the vote
        // button are handled.
        if (v == mHolder.filterTv) {
            mDrawerLayout.openDrawer(Gravity.END);
        } else if (v == mHolder.voteBtn) {
            beforeCommitOperation();
        }
    }

    private void getIntentData() {
        mVoteInfo = (VoteInfo) getIntent().getSerializableExtra("vote_info");
    }

    private void getMoreData() {
        // Offset equals the number of items the adapter holds; for example, with 20 items loaded
        // the next request asks from offset 20.
        getVoteItemList(mAdapter.getCount());
    }

    private void resetData() {
        // Re-enables paging; existing items stay on screen until the offset-0 reply replaces them.
        mHasMoreData = true;

        getVoteItemList(0);
    }

    /**
     * 刷新显示已投票数量之后的数据
     */
    private void refreshItemGotNum(VoteItemList voteItemList) {
        // A non-null result list means the reply carries vote counts to show.
        ArrayList<VoteRes> voteResList = (ArrayList) voteItemList.getVoteResList();

        if (voteResList != null) {
            mAdapter.setShowGotNum(true);
            // If counts were not shown before, a full reload from offset 0 lets the offset-0 path
            // set mShowGotNum and build the paired result list; otherwise each loaded item is
            // updated in place.
            if (!mShowGotNum) {
                // 当前为投票之前
                resetData();
            } else {
                // 当前为投票之后
                int size = mVoteItems.size();
                for (int i = 0; i < size; i++) {
                    VoteItem item = mVoteItems.get(i);

                    // Selection is cleared on every loaded item after a successful vote.
                    item.setIsSelected(false);

                    traverseVoteItemsForUpdate(voteItemList, voteResList, item, i);
                }

                mAdapter.setDatas(mVoteItems, mVoteResList);
            }
        } else {
            // Without results, only selection is cleared and deny flag and reason are copied from
            // the reply item with the same id.
            int size = mVoteItems.size();
            for (int i = 0; i < size; i++) {
                VoteItem item = mVoteItems.get(i);

                item.setIsSelected(false);
                for (VoteItem newItem : voteItemList.getItems()) {
                    setDenyOfVoteItem(item, newItem);
                }
            }

            mAdapter.setDatas(mVoteItems, mVoteResList);
        }
    }

    private void initViews() {
        initTitleView(getString(R.string.vote_text_vote));

        mHolder = new ViewHolder();

        mHolder.voteBackgroundIv = (ImageView) findViewById(R.id.iv_background);
        mHolder.numTv = (TextView) findViewById(R.id.tv_num);
        mHolder.filterTv = (TextView) findViewById(R.id.tv_filter);
        mHolder.voteBtn = (Button) findViewById(R.id.btn_vote);
        mHolder.voteItemsPtrsv = (PullToRefreshScrollView) findViewById(R.id.ptrsv_vote_items);
        mHolder.voteItemsSgv = (StaticGridView) findViewById(R.id.sgv_test);
        // The grid always uses two columns.
        mHolder.voteItemsSgv.setNumColumns(2);
        mHolder.coverView = findViewById(R.id.view_cover);

        // BOTH enables pull-down, which reloads, and pull-up, which loads the next page; see
        // initListeners.
        mHolder.voteItemsPtrsv.setMode(PullToRefreshBase.Mode.BOTH);
        mHolder.voteItemsPtrsv.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getText(R.string.vote_list_pull_more));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHolder.voteBackgroundIv.getLayoutParams();
        layoutParams.width = getScreenWidth();
        // Keeps a 16:7 banner, for example a 1080 px wide screen gives 1080 * 7 / 16 = 472 px with
        // integer division.
        layoutParams.height = (layoutParams.width * 7) / 16;
        mHolder.voteBackgroundIv.setLayoutParams(layoutParams);

        mAdapter = new VoteOperationItemListAdapter(this);
        mHolder.voteItemsSgv.setAdapter(mAdapter);

        // Uses the first background image, or null when the list is null or empty.
        String imgPath = (mVoteInfo.getBgImg() == null || mVoteInfo.getBgImg().isEmpty()) ? null : mVoteInfo.getBgImg().get(0);
        ImageUtil.getInstance().displayIconForHeader(mHolder.voteBackgroundIv, imgPath, CsManager.CS_FILE_SIZE.SIZE_480);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.vote_operation_drawer_layout);
        mFilterFragment = VoteFilterFragment.getInstance(new ArrayList<VoteItemAttr>(mVoteInfo.getItemAttr()));
        mFm = getSupportFragmentManager();
        FragmentTransaction ft = mFm.beginTransaction();
        // Added once here; later calls only replace the content of this container.
        ft.add(R.id.fl_filter, mFilterFragment);
        ft.commit();
    }

    private void initListeners() {
        mHolder.voteItemsPtrsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                resetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMoreData();
            }
        });

        mHolder.filterTv.setOnClickListener(this);
        mHolder.voteBtn.setOnClickListener(this);
    }

    /**
     * 获取投票选项列表
     *
     * @param offset 起始位置
     */
    private void getVoteItemList(final int offset) {
        // Still completes the refresh so the pull indicator stops when there is nothing more to
        // load.
        if (!mHasMoreData) {
            mHolder.voteItemsPtrsv.onRefreshComplete();
            return;
        }

        // offset is captured so the reply knows whether to replace the list or append to it.
        VoteTaskService.getVoteItemList(mVoteInfo.getId(), offset, mAttrId, mAttrName, new VoteTaskService.OnGetVoteItemListResult() {
            @Override
            public void onGetVoteItemList(VoteItemList voteItemList, DaoException e) {
                VoteOperationActivity.this.onGetVoteItemList(voteItemList, e, offset);
            }
        });
    }

    /**
     * 获取投票选项列表的结果返回之后
     *
     * @param voteItemList voteItemList
     * @param e            Exception
     * @param offset       offset
     */
    private void onGetVoteItemList(VoteItemList voteItemList, DaoException e, int offset) {
        // Stops the pull indicator whatever the outcome.
        mHolder.voteItemsPtrsv.onRefreshComplete();

        boolean hasError = checkVoteLItemListAndError(voteItemList, e);
        // On error the loaded lists and adapter stay as they were.
        if (hasError) {
            return;
        }

        mVoteItemList = voteItemList;

        // An empty page ends paging; at offset 0 the current filter has no items, so the adapter
        // is given an empty list and the header count refreshed, while a later empty page keeps
        // what is shown.
        if (null == voteItemList.getItems() || voteItemList.getItems().isEmpty()) {
            mHasMoreData = false;

            if (offset == 0) {
                mAdapter.setDatas(new ArrayList<VoteItem>());

                updateViewData();
            }
        } else {
            // An offset-0 page decides mShowGotNum, refreshes header and button, and clears both
            // lists before this page is appended.
            if (0 == offset) {
                if (voteItemList.getVoteResList() != null && !voteItemList.getVoteResList().isEmpty()) {
                    mShowGotNum = true;
                    mAdapter.setShowGotNum(mShowGotNum);
                } else {
                    mShowGotNum = false;
                }

                updateViewData();
                refreshVoteBtnTextInner(mVoteItemList.getRemainNum());

                mVoteItems.clear();
                mVoteResList.clear();
            }

            // Pages are appended in arrival order, so items from later offsets follow earlier
            // ones.
            mVoteItems.addAll(voteItemList.getItems());
            if (mShowGotNum) {
                // Only results that match a loaded item are added, in item order; an item without
                // a result has no entry, so the lists are paired by item id.
                ArrayList<VoteRes> list = getMatchedResList(voteItemList);
                mVoteResList.addAll(list);
            }

            // The adapter always receives both lists together so it can pair items with their
            // results.
            mAdapter.setDatas(mVoteItems, mVoteResList);
        }
    }

    /**
     * 根据已排序的VoteRes列表获取与mVoteItems匹配的有序的VoteRes列表
     */
    private ArrayList<VoteRes> getMatchedResList(VoteItemList voteItemList) {
        // For each item of the page in order, takes the first result with the same item id. For
        // example, items with ids 7, 9, 4 and results for 4 and 7 give [result 7, result 4], and
        // item 9 gets none.
        ArrayList<VoteRes> list = new ArrayList<>();
        ArrayList<VoteItem> voteItems = (ArrayList<VoteItem>) voteItemList.getItems();
        ArrayList<VoteRes> voteResList = (ArrayList<VoteRes>) voteItemList.getVoteResList();
        int itemSize = voteItems.size();
        for (int i = 0; i < itemSize; i++) {
            for (VoteRes res : voteResList) {
                if (voteItems.get(i).getItemId() == res.getItemId()) {
                    list.add(res);
                    break;
                }
            }
        }

        return list;
    }

    /**
     * Returns true on an exception, after showing its message, or on a null list, which also stops
     * paging and shows nothing.
     */
    private boolean checkVoteLItemListAndError(VoteItemList voteItemList, DaoException e) {
        boolean hasError = false;

        if (e != null) {
            hasError = true;

            ToastUtils.display(this, ErrMsgHelper.getDaoExceptionErrMsg(this, e));
        } else if (null == voteItemList) {
            mHasMoreData = false;

            hasError = true;
        }

        return hasError;
    }

    private void updateViewData() {
        // Builds the header by splitting the count template at "%d" and putting the colored total
        // count in its place; for template "A %d B" and count 12 the text is "A ", a colored "12",
        // then " B".
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String voteItemNum = String.valueOf(mVoteItemList.getCount());
        SpannableString voteItemNumTemp = new SpannableString(voteItemNum);
        voteItemNumTemp.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.vote_items_num)),
                0, voteItemNumTemp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String voteItemTotalStr = getString(R.string.vote_items_num);

        int voteShowPos = voteItemTotalStr.indexOf("%d");
        // If the template has no "%d", nothing from it is appended and the header shows only the
        // filter suffix, if any.
        if (voteShowPos >= 0) {
            spannableStringBuilder.append(voteItemTotalStr.substring(0, voteShowPos));
            spannableStringBuilder.append(voteItemNumTemp);
            // Skipping two characters drops the "%d" itself.
            spannableStringBuilder.append(voteItemTotalStr.substring(voteShowPos + 2, voteItemTotalStr.length()));
        }

        if (mIsFiltrated && !TextUtils.isEmpty(mAttrName)) {
            spannableStringBuilder.append(" ( ").append(mAttrName).append(" )");
        }

        mHolder.numTv.setText(spannableStringBuilder);
    }

    private void beforeCommitOperation() {
        // Only the lower bound is checked here; for example, onceMin 2 with one selected item
        // shows the hint with 2 and stops.
        ArrayList<VoteItem> selectedItems = mAdapter.getSelectedItems();
        int selectedNum = selectedItems.size();

        int onceMin = mVoteInfo.getOnceMin();
        if (selectedNum < onceMin) {
            ToastUtils.display(this,
                    String.format(Locale.US, getResources().getString(R.string.vote_smaller_than_min_hint), onceMin));

            return;
        }

        // Ids are rebuilt on every submit attempt; doVote later sends this list, while the
        // broadcast count comes from the adapter's selection at confirm time.
        mSelectedIds.clear();
        ArrayList<String> selectedNames = new ArrayList<>();
        for (int i = 0; i < selectedNum; i++) {
            selectedNames.add(selectedItems.get(i).getName());
            mSelectedIds.add(selectedItems.get(i).getItemId());
        }

        // Listeners are bound once and read the adapter's selection when clicked, not when the
        // dialog was built.
        if (null == mConfirmDialog) {
            mConfirmDialog = new VoteConfirmDialog(this);

            mConfirmDialog.setOnPositiveClickListener(new VoteConfirmDialog.OnPositiveBtnClickListener() {
                @Override
                public void onPositiveClick() {
                    StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_vote_click_sure");
                    VoteOperationActivity.this.onPositiveClick(mAdapter.getSelectedItems());
                }
            });

            mConfirmDialog.setOnNegativeBtnClickListener(new VoteConfirmDialog.onNegativeBtnClickListener() {
                @Override
                public void onNegativeClick() {
                    StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_vote_click_cancel");
                }
            });
        }

        // The dialog gets the adapter's remaining count and the selected item names.
        mConfirmDialog.show(mAdapter.getRemainNum(), selectedNames);
    }

    private void onPositiveClick(final ArrayList<VoteItem> selectedItems) {
        // The vote is sent with the ids gathered in beforeCommitOperation; selectedItems only
        // feeds the count in the broadcast.
        VoteTaskService.doVote(mVoteInfo.getId(), mSelectedIds, new VoteTaskService.OnDoVoteResult() {
            @Override
            public void onDoVoteResult(VoteItemList voteItemList, DaoException e) {
                VoteOperationActivity.this.onDoVoteResult(voteItemList, e, selectedItems);
            }
        });
    }

    /**
     * 投票结果返回之后
     */
    private void onDoVoteResult(VoteItemList voteItemList, DaoException e, ArrayList<VoteItem> selectedItems) {
        // Stops the pull indicator whatever the outcome.
        mHolder.voteItemsPtrsv.onRefreshComplete();

        if (null != e) {
            ToastUtils.display(this, ErrMsgHelper.getDaoExceptionErrMsg(this, e));
        } else {
            ToastUtils.displayInCenter(this, R.string.vote_voted_success);

            // Counts and deny flags are updated before the button, which uses the reply's
            // remaining number.
            refreshItemGotNum(voteItemList);
            refreshVoteBtnTextInner(voteItemList.getRemainNum());

            // 发送投票完毕后的广播
            Intent intent = new Intent("com.nd.social.vote.VOTE_COMPLETE");
            intent.putExtra("vote_id", mVoteInfo.getId());
            intent.putExtra("vote_num", selectedItems.size());
            // 投票是否已经结束
            intent.putExtra("vote_is_finish", voteItemList.getRemainNum() == 0);
            sendBroadcast(intent);
        }
    }

    /**
     * 刷新投票剩余数目的显示
     */
    public void refreshVoteBtnTextInner(int remainNum) {
        // 状态5时隐藏投票按钮
        if (5 == mVoteInfo.getStatus()) {
            // Status 5 hides the button and gives the adapter a maximum of 0.
            mHolder.voteBtn.setVisibility(View.GONE);

            mAdapter.setMaxNum(0);
        } else {
            mHolder.voteBtn.setVisibility(View.VISIBLE);

            // The adapter's maximum follows the remaining number; at zero or below the button is
            // disabled and shows the already-voted text.
            mAdapter.setMaxNum(remainNum);

            if (remainNum > 0) {
                refreshVoteBtnText(remainNum);

                mHolder.voteBtn.setEnabled(true);
            } else {
                mHolder.voteBtn.setEnabled(false);
                mHolder.voteBtn.setText(R.string.vote_vote_already);
            }
        }
    }

    /**
     * 刷新投票剩余数目的显示
     */
    public void refreshVoteBtnText(int remainNum) {
        // The two strings are joined before formatting, and remainNum fills the format specifier
        // of the joined text, formatted with US conventions.
        String textAll = new StringBuilder(getResources().getString(R.string.vote_do_vote))
                .append(getResources().getString(R.string.vote_can_vote_num)).toString();
        mHolder.voteBtn.setText(String.format(Locale.US, textAll, remainNum));
    }

    private void openVoteTaskCompletedDialog(final VoteComponent.VoteTaskCompletedEvent event) {
        // A null event or any empty title, content, jump text or component URL skips the dialog.
        if (event == null) {
            return;
        }
        if (StringUtils.isEmpty(event.getTitle())
                || StringUtils.isEmpty(event.getContentText())
                || StringUtils.isEmpty(event.getJumpText())
                || StringUtils.isEmpty(event.getComponentUrl())) {
            Log.w(TAG, "openVoteTaskCompletedDialog: invalid event object, null or empty title, content text, jump text" +
                    " or component url.");
            return;
        }

        new MaterialDialog.Builder(this)
                .title(event.getTitle())
                .content(event.getContentText())
                .positiveText(event.getJumpText())
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The positive button opens the event's component URL through the app
                        // factory.
                        AppFactory.instance().goPage(mContext, event.getComponentUrl());
                    }
                })
                .negativeText(R.string.vote_dialog_cancel)
                .show();
    }

    private int getScreenWidth() {
        // Returns the default display's width in pixels, used to size the banner.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void setDenyOfVoteItem(VoteItem item, VoteItem newItem) {
        // Copies deny flag and reason only when both items have the same id.
        if (newItem.getItemId() == item.getItemId()) {
            item.setDenyVote(newItem.isDenyVote());
            item.setDenyReason(newItem.getDenyReason());
        }
    }

    /**
     * Scans every new result and every new item for item i; only entries with item i's id change
     * anything.
     */
    private void traverseVoteItemsForUpdate(VoteItemList voteItemList, ArrayList<VoteRes> voteResList, VoteItem item, int i) {
        // 更新投票结果
        for (VoteRes res : voteResList) {
            setTotalNumOfVoteRes(i, res);
        }

        for (VoteItem newItem : voteItemList.getItems()) {
            setDenyOfVoteItem(item, newItem);
        }
    }


    /**
     * For example, if item i has id 9 and the new result for 9 has total 15, the stored result for
     * 9 gets total 15; if no stored result has id 9, nothing is added.
     */
    private void setTotalNumOfVoteRes(int i, VoteRes res) {
        // The stored result whose item id matches item i is overwritten; results are matched by
        // item id, since mVoteResList can be shorter than mVoteItems.
        if (res.getItemId() == mVoteItems.get(i).getItemId()) {
            for (VoteRes oldRes : mVoteResList) {
                if (oldRes.getItemId() == res.getItemId()) {
                    oldRes.setTotalNum(res.getTotalNum());
                    break;
                }
            }
        }
    }
}
