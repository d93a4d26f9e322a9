/*
 * Lists the child notebooks of one notebook, fetched from the gateway by notebook id and unit id
 * on every resume. The adapter holds only label strings, and mBooks keeps the matching NoteBookVo
 * at the same index. A tap at position n therefore opens mBooks.get(n) through
 * CommonUtil.jumpToListActivity. The event prefix and biz link come from the Intent and are passed
 * on unchanged.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The notebooks below a notebook of a unit, each with its number of notes: one with books below
 * it opens another such list, one without opens its notes.
 */
public class BookListActivity extends AppCompatActivity {
    private String mUnitId;
    private String mNoteBookId;
    /**
     * Like mBizUrl, only handed on to the next screen on a tap.
     */
    private String mTriggerEventNamePrefix;
    private String mBizUrl;
    /**
     * Kept index for index with mAdapter's labels; both are cleared and filled together.
     */
    private final List<NoteBookVo> mBooks = new ArrayList<NoteBookVo>();
    private ArrayAdapter<String> mAdapter;
    private Subscription mLoading;

    public static void launch(Context context, String unitId, String noteBookId, String noteBookName,
            String triggerEventNamePrefix, String bizUrl) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("note_book_id", noteBookId);
        intent.putExtra("note_book_name", noteBookName);
        intent.putExtra("trigger_event_name_prefix", triggerEventNamePrefix);
        intent.putExtra("biz_url", bizUrl);
        context.startActivity(intent);
    }

    public static void launch(Context context, NoteBookVo vo, String triggerEventNamePrefix, String bizUrl) {
        // Convenience form: the unit, id and name come from the notebook itself.
        launch(context, vo.getUnitId(), vo.getId(), vo.getName(), triggerEventNamePrefix, bizUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Only the notebook id is checked; a missing unit id or name still opens the page.
        if (android.text.TextUtils.isEmpty(getIntent().getStringExtra("note_book_id"))) {
            // Opened as a bare page (the platform's getPage) after the link was refused.
            finish();
            return;
        }
        setContentView(R.layout.ele_note_activity_list);
        mUnitId = getIntent().getStringExtra("unit_id");
        mNoteBookId = getIntent().getStringExtra("note_book_id");
        mTriggerEventNamePrefix = getIntent().getStringExtra("trigger_event_name_prefix");
        mBizUrl = getIntent().getStringExtra("biz_url");
        NoteSimpleHeader header = (NoteSimpleHeader) findViewById(R.id.header);
        // The title comes from the Intent, so no request is needed for it.
        header.getCenterView().setText(getIntent().getStringExtra("note_book_name"));
        header.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_notes);
        // Plain one-line rows holding the labels built in onResume.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mBooks directly, since no header view is added to this list.
                CommonUtil.jumpToListActivity(BookListActivity.this, mBooks.get(position), mTriggerEventNamePrefix, mBizUrl);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on each resume, so note counts changed on a deeper page show on return; the
        // subscription is kept for onPause.
        mLoading = NoteDataLayer.getInstance().getGateWayService().getNoteBookAndChildren(mNoteBookId, mUnitId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoteBookAndChildrenVo>() {
                    @Override
                    public void call(NoteBookAndChildrenVo book) {
                        // Both lists are cleared before refilling, so repeated resumes do not
                        // duplicate rows.
                        mBooks.clear();
                        mAdapter.clear();
                        if (book.getChildren() != null) {
                            for (NoteBookVo child : book.getChildren()) {
                                mBooks.add(child);
                                // A child named Unit 1 with 5 notes is shown as Unit 1 (5).
                                mAdapter.add(child.getName() + " (" + child.getNoteCount() + ")");
                            }
                        }
                        // With no children, or a null list, the empty view shows instead.
                        findViewById(R.id.tv_empty).setVisibility(mBooks.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.toastNetError(BookListActivity.this);
                    }
                });
    }

    @Override
    protected void onPause() {
        // Pairs with the subscribe in onResume, so a result that arrives after the page leaves the
        // screen is dropped.
        mLoading.unsubscribe();
        super.onPause();
    }
}
