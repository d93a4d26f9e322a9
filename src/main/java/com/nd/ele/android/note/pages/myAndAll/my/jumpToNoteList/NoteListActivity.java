/*
 * Shows the first page of one notebook's notes for the signed-in user, and opens a note when its
 * row is tapped. A caller starts the page through launch, which puts the notebook id, name, event
 * prefix and biz URL into the intent. onCreate reads them back by the same keys and builds the
 * header, the list and its footer, leaving the list empty. onResume loads the page on the IO
 * scheduler and fills the adapter on the main thread; onPause cancels that load, so the list is
 * reloaded each time the page returns to the front.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.MyAndAllNoteActivity;
import com.nd.ele.android.note.pages.myAndAll.NoteRowsAdapter;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** The signed-in user's notes in one notebook; a row opens the note. */
public class NoteListActivity extends AppCompatActivity {
    /**
     * Only page 0 of this size is ever requested, so a notebook with more notes shows its first
     * 20.
     */
    private static final int PAGE_SIZE = 20;
    private String mNoteBookId;
    private String mTriggerEventNamePrefix;
    private String mBizUrl;
    private NoteRowsAdapter mAdapter;
    private View mNoMore;
    /**
     * The load started by the latest onResume. onPause cancels it, so a late result never reaches
     * a paused page.
     */
    private Subscription mLoading;

    /**
     * These extra keys must match the ones onCreate reads. A null or empty notebook id makes the
     * page close at once.
     */
    public static void launch(Context context, String noteBookId, String noteBookName, String triggerEventNamePrefix, String bizUrl) {
        Intent intent = new Intent(context, NoteListActivity.class);
        intent.putExtra("note_book_id", noteBookId);
        intent.putExtra("note_book_name", noteBookName);
        intent.putExtra("trigger_event_name_prefix", triggerEventNamePrefix);
        intent.putExtra("biz_url", bizUrl);
        context.startActivity(intent);
    }

    /**
     * Unpacks the notebook's id and name and delegates to the string overload.
     */
    public static void launch(Context context, NoteBookVo vo, String triggerEventNamePrefix, String bizUrl) {
        launch(context, vo.getId(), vo.getName(), triggerEventNamePrefix, bizUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (android.text.TextUtils.isEmpty(getIntent().getStringExtra("note_book_id"))) {
            // Opened as a bare page (the platform's getPage) after the link was refused.
            finish();
            return;
        }
        setContentView(R.layout.ele_note_activity_list);
        mNoteBookId = getIntent().getStringExtra("note_book_id");
        String prefix = getIntent().getStringExtra("trigger_event_name_prefix");
        // With no prefix given, the my-notes prefix is used, so rows send the same events as on
        // the my-notes page.
        mTriggerEventNamePrefix = prefix == null ? MyAndAllNoteActivity.MY_NOTE_EVENT_PREFIX : prefix;
        mBizUrl = getIntent().getStringExtra("biz_url");
        NoteSimpleHeader header = (NoteSimpleHeader) findViewById(R.id.header);
        header.getCenterView().setText(getIntent().getStringExtra("note_book_name"));
        header.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_notes);
        mNoMore = CommonUtil.getNoMoreView(this, listView);
        // The footer is added before setAdapter, which older ListView versions require. It is not
        // selectable, so a tap on it never reaches the item listener. With no header views,
        // position indexes the adapter directly.
        listView.addFooterView(mNoMore, null, false);
        mAdapter = new NoteRowsAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonUtil.jumpToNoteDetail(NoteListActivity.this, mAdapter.getItem(position), mBizUrl, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a note's detail shows edits and deletions made
        // there.
        mLoading = NoteDataLayer.getInstance().getGateWayService().getNotesByNoteBookId(mNoteBookId, 0, PAGE_SIZE)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PageResult<NoteVo>>() {
                    @Override
                    public void call(PageResult<NoteVo> result) {
                        mAdapter.setNotes(result.getItems(), mTriggerEventNamePrefix);
                        // The empty text shows only when no note came back.
                        findViewById(R.id.tv_empty).setVisibility(CommonUtil.getPageResultLength(result) == 0 ? View.VISIBLE : View.GONE);
                        // The no-more footer shows once the loaded count reaches the total: 15 of
                        // 15 shows it, while 20 of 45 hides it.
                        mNoMore.setVisibility(CommonUtil.getPageResultLength(result) >= result.getTotal() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list keeps what it showed before, and only a network
                        // toast appears.
                        CommonUtil.toastNetError(NoteListActivity.this);
                    }
                });
    }

    @Override
    protected void onPause() {
        mLoading.unsubscribe();
        super.onPause();
    }
}
