/*
 * Lists the strings passed in the "strings" intent extra, one per row; a missing extra shows an
 * empty list.
 */
package com.nd.component;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * Lists the detail lines of one row of ShowPerformActivity, passed as the "strings" extra.
 */
public class ShowPerformDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_showperform_activity);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        ArrayList<String> lines = getIntent().getStringArrayListExtra("strings");
        ListView listView = (ListView) findViewById(R.id.myListView);
        // Each line is shown in android.R.id.text1 of the item layout.
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.maincomponent_showperform_item,
                android.R.id.text1, lines == null ? new ArrayList<String>() : lines));
    }
}
