/*
 * Shows one page of notes in two modes that share a single list and adapter: the user's own notes,
 * or a search over all notes. Tapping a tab sets mAllTab and reloads, and onResume reloads as
 * well. Each load cancels the previous subscription, so a late answer for the other tab cannot
 * overwrite the current one. Rows open the detail screen with the page's biz link and no context
 * id.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * My notes and all (public) notes, of one target when a target id is given: two tabs over one
 * list; a row opens the note. The list is loaded again whenever the page comes back.
 */
public class MyAndAllNoteActivity extends AppCompatActivity {
    /**
     * Adapter prefixes for row events; the tab in use decides which one is joined with each note's
     * biz view.
     */
    public static final String MY_NOTE_EVENT_PREFIX = "my_note_biz_view_";
    public static final String ALL_NOTE_EVENT_PREFIX = "all_note_biz_view_";
    /**
     * Only the first page is ever requested: both calls use offset 0 and this size.
     */
    private static final int PAGE_SIZE = 20;

    private String mTargetId;
    private String mBizUrl;
    /**
     * False selects My notes; it starts false, so the page opens on that tab.
     */
    private boolean mAllTab;
    private NoteRowsAdapter mAdapter;
    private ListView mListView;
    private View mNoMore;
    /**
     * The load in flight, kept so that a newer load or onDestroy can cancel it.
     */
    private Subscription mLoading;

    public static void launch(Context context, String targetId, String bizUrl) {
        Intent intent = new Intent(context, MyAndAllNoteActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("biz_url", bizUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.ele_note_activity_list);
        mTargetId = getIntent().getStringExtra("target_id");
        mBizUrl = getIntent().getStringExtra("biz_url");
        NoteSimpleHeader header = (NoteSimpleHeader) findViewById(R.id.header);
        header.getCenterView().setText(R.string.ele_note_header_title);
        header.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_tabs).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_tab_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        findViewById(R.id.tv_tab_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        mListView = (ListView) findViewById(R.id.lv_notes);
        mNoMore = CommonUtil.getNoMoreView(this, mListView);
        // Added before setAdapter, which older ListView versions require for footers; false makes
        // it unselectable.
        mListView.addFooterView(mNoMore, null, false);
        mAdapter = new NoteRowsAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is unselectable and sits after the rows, so position indexes the
                // adapter directly.
                CommonUtil.jumpToNoteDetail(MyAndAllNoteActivity.this, mAdapter.getItem(position), mBizUrl, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return, so a note edited on the detail screen is
        // shown fresh.
        load();
    }

    @Override
    protected void onDestroy() {
        if (mLoading != null) {
            mLoading.unsubscribe();
        }
        super.onDestroy();
    }

    private void showTab(boolean allTab) {
        mAllTab = allTab;
        load();
    }

    /**
     * Recolors both tabs, picks the call for the current tab and replaces any running load. The
     * prefix is captured before subscribing, so rows get the prefix of the tab that was asked for.
     */
    private void load() {
        ((TextView) findViewById(R.id.tv_tab_my)).setTextColor(mAllTab ? 0xFF757575 : 0xFF2E7D32);
        ((TextView) findViewById(R.id.tv_tab_all)).setTextColor(mAllTab ? 0xFF2E7D32 : 0xFF757575);
        NoteDataLayer.GateWayService service = NoteDataLayer.getInstance().getGateWayService();
        Observable<PageResult<NoteVo>> call = mAllTab
                ? service.searchNotes(mTargetId, null, 0, 0, PAGE_SIZE)
                : service.getMyNotes(mTargetId, 0, PAGE_SIZE);
        final String prefix = mAllTab ? ALL_NOTE_EVENT_PREFIX : MY_NOTE_EVENT_PREFIX;
        if (mLoading != null) {
            mLoading.unsubscribe();
        }
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // views may be touched.
        mLoading = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PageResult<NoteVo>>() {
                    @Override
                    public void call(PageResult<NoteVo> result) {
                        mAdapter.setNotes(result.getItems(), prefix);
                        findViewById(R.id.tv_empty).setVisibility(CommonUtil.getPageResultLength(result) == 0 ? View.VISIBLE : View.GONE);
                        // The footer shows when the length from getPageResultLength reaches the
                        // server's total: with length 12 and total 12 it shows, and with 20 and
                        // total 35 it stays hidden.
                        mNoMore.setVisibility(CommonUtil.getPageResultLength(result) >= result.getTotal() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load leaves the previous rows and the empty view as they were.
                        CommonUtil.toastNetError(MyAndAllNoteActivity.this);
                    }
                });
    }
}
