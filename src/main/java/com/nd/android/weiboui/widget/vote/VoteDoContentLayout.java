/*
 * Shows a vote's options either as a two-column grid or as a divided list, picking the adapter
 * from whether results exist and whether the items are text. setData derives these flags, swaps
 * the visible view and installs a new adapter. getCheckList then reads the selection from that
 * adapter. When results are shown, tapping any list row calls the listener registered through
 * setOnClickListener.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.VoteAdapter;
import com.nd.android.weiboui.VoteGridAdapter;
import com.nd.android.weiboui.VoteItemListAdapter;
import com.nd.android.weiboui.VoteResultListAdapter;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.WrapContentListView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class VoteDoContentLayout extends LinearLayout {

    private Context context;
    private VoteResInfo voteResInfo;

    private WrapContentListView listView;
    private WrapContentGridView gridView;

    /**
     * These three flags are recomputed on every setData call that passes the null checks.
     */
    private boolean isMultiSelect;
    private boolean hasResults;
    private boolean isTextItems;

    /**
     * Null until a valid setData call, so getCheckList returns null before then.
     */
    private VoteAdapter adapter;
    /**
     * A copy of the listener is kept so that row clicks in the results list can be passed on to
     * it.
     */
    private OnClickListener clickListener;

    public VoteDoContentLayout(Context context) {
        super(context);
        attachContext(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteDoContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachContext(context);
    }

    /**
     * Both constructors go through here, storing the context before initViews uses it.
     */
    private void attachContext(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating into this view makes the list and grid its children; the layout must supply
        // both ids.
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_content_layout, this);
        listView = (WrapContentListView) findViewById(R.id.list_view);
        gridView = (WrapContentGridView) findViewById(R.id.grid_view);
    }

    public boolean isShowingResults() {
        return hasResults;
    }

    public List<VoteItem> getCheckList() {
        return adapter != null ? adapter.getCheckedItems() : null;
    }

    /**
     * voteResInfo is stored before the null check, so a null or incomplete input replaces the
     * field but keeps the old adapter and visibility.
     */
    public void setData(VoteResInfo voteResInfo) {
        this.voteResInfo = voteResInfo;
        if (voteResInfo == null || voteResInfo.getVoteInfo() == null) return;
        VoteInfo voteInfo = voteResInfo.getVoteInfo();
        // A vote type of 1 means multiple choice; any other value means a single choice.
        isMultiSelect = voteInfo.getVoteType() == 1;
        if (voteResInfo.getVoteResList() != null && voteResInfo.getVoteResList().size() > 0) {
            hasResults = true;
        } else {
            hasResults = false;
        }
        // An item type of 0 means text options.
        isTextItems = voteInfo.getItemType() == 0;

        // The grid is used only with no results and non-text items; for example, an item type of 1
        // and an empty result list gives a two-column grid. Any results, or text options, use the
        // list.
        if (!hasResults && !isTextItems) {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            gridView.setNumColumns(2);
            // getWidth returns 0 if this view has not been laid out yet, and that value is what
            // the grid adapter receives.
            adapter = new VoteGridAdapter(context, getWidth());
            adapter.setData(voteResInfo.getVoteInfo().getItems(), isMultiSelect, voteResInfo.getVoteResList(),voteInfo.getVotesCount());
            gridView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            Drawable drawale = new ColorDrawable(context.getResources().getColor(R.color.weibo_vote_divide_line_color));
            // Results use an empty BitmapDrawable, so no line is drawn, while options get a
            // colored 1px divider.
            listView.setDivider(hasResults ? new BitmapDrawable() : drawale);
            listView.setDividerHeight(1);
            if (hasResults) {
                adapter = new VoteResultListAdapter(context);
            } else {
                adapter = new VoteItemListAdapter(context);
            }
            adapter.setData(voteResInfo.getVoteInfo().getItems(), isMultiSelect, voteResInfo.getVoteResList(), voteInfo.getVotesCount());
            listView.setAdapter(adapter);
            // Only the results list forwards row taps; the option lists keep their own adapter
            // behavior.
            if(isShowingResults()){
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(clickListener!=null){
                            clickListener.onClick(VoteDoContentLayout.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * The flag goes to both views, whichever one is visible.
     */
    public void setIsAllExplain(boolean b) {
        listView.setIsAllExplain(b);
        gridView.setIsAllExplain(b);
    }

    /**
     * The listener is recorded here so that the results list can reuse it.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        this.clickListener = onClickListener;
    }
}
