/*
 * Lists three cmp links of the note component and hands the tapped one to the app factory's
 * goPage, so each note page can be opened without a real caller. It reuses the notebook page's
 * list layout and header; only the title text differs.
 */
package com.nd.ele.android.note.pages.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.ele.android.note.NoteHelper;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.smartcan.appfactory.AppFactory;

/** The component's test page: opens each note page through its cmp link. */
public class NoteTestActivity extends AppCompatActivity {
    /**
     * Each string is both the row label and the link that is opened. The query parameters are
     * fixed test values, and the third link carries the same notebook id and name extras the
     * notebook list reads.
     */
    private static final String[] PAGES = {
            NoteHelper.CMP_PAGE_MY_NOTE,
            NoteHelper.URI_START + NoteHelper.PAGE_NAME_ADD_NOTE
                    + "?target_id=course:1&biz_url=test&biz_view=test&context_id=test&target_name=Test",
            NoteHelper.URI_START + NoteHelper.PAGE_NAME_MY_NOTE_BOOK + "?note_book_id=b1&note_book_name=Test",
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NoteTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.ele_note_activity_list);
        ((NoteSimpleHeader) findViewById(R.id.header)).getCenterView().setText(R.string.ele_note_test_title);
        ListView listView = (ListView) findViewById(R.id.lv_notes);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, PAGES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the ArrayAdapter built on PAGES, so it is always a valid
                // index into this array.
                AppFactory.instance().goPage(NoteTestActivity.this, PAGES[position]);
            }
        });
    }
}
