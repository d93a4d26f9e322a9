/*
 * Entry point for the detail screen. launch packs the note, link, context id and extra data into
 * the Intent, and onCreate hands them to a NoteDetailFragment that fills the content area. The
 * fragment is looked up first, so after a recreation the restored one is reused instead of a
 * second one being added.
 */
package com.nd.ele.android.note.pages.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.ele.android.note.model.NoteVo;

/** Hosts the note detail screen; back goes through the screen (it asks about unsaved edits). */
public class NoteDetailActivity extends AppCompatActivity {
    private NoteDetailFragment mFragment;

    public static void launch(Context context, NoteVo noteVo, String bizUrl, String contextId, String otherData) {
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra("notevo", noteVo);
        intent.putExtra("biz_url", bizUrl);
        intent.putExtra("context_id", contextId);
        intent.putExtra("other_data", otherData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Intent intent = getIntent();
        // instanceof is also false for a missing extra, so a null note ends here too.
        if (!(intent.getSerializableExtra("notevo") instanceof NoteVo)) {
            // Opened as a bare page (the platform's getPage) after the link was refused: no note.
            finish();
            return;
        }
        mFragment = (NoteDetailFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (mFragment == null) {
            mFragment = NoteDetailFragment.newInstance((NoteVo) intent.getSerializableExtra("notevo"),
                    intent.getStringExtra("biz_url"), intent.getStringExtra("context_id"), intent.getStringExtra("other_data"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never reaches super, so closing the activity is left to the fragment.
        mFragment.onBackKey();
    }
}
