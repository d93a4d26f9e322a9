package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the vendor photo picker: lists the photos on the device (the image files in its
 * Pictures folder), lets the user tick up to the configured number, and answers RESULT_OK with a
 * PhotoPickerResult of their paths under the extra SELECTED_PHOTOS_V2 when "Done" is tapped.
 */
public class PhotoPickerActivity extends Activity {
    public static final String RESULT = "SELECTED_PHOTOS_V2";
    private static final String CONFIG = "photo_picker_config";

    private final List<String> mPaths = new ArrayList<String>();
    private ListView mList;
    private int mMaxCount;

    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
        activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class).putExtra(CONFIG, config), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PickerConfig config = (PickerConfig) getIntent().getSerializableExtra(CONFIG);
        mMaxCount = config.maxCount;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<String> names = new ArrayList<String>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                    mPaths.add(file.getAbsolutePath());
                    names.add(file.getName());
                }
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setText("No photos on this device");
        empty.setVisibility(mPaths.isEmpty() ? View.VISIBLE : View.GONE);
        root.addView(empty);
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < mPaths.size(); i++) {
            mList.setItemChecked(i, config.chooseImages.contains(mPaths.get(i)));
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList.isItemChecked(position) && picked().size() > mMaxCount) {
                    mList.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "You can pick at most " + mMaxCount + " photos", Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT, new PhotoPickerResult(picked())));
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
    }

    private ArrayList<String> picked() {
        ArrayList<String> picked = new ArrayList<String>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mPaths.size(); i++) {
            if (checked.get(i)) {
                picked.add(mPaths.get(i));
            }
        }
        return picked;
    }
}
