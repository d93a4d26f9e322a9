package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Stand-in for the vendor photo viewer: shows one picture at a time, starting at the options'
 * position, with its place ("2 / 3") and address; "Next" goes on to the following one.
 */
public class PhotoViewPagerActivity extends Activity {
    static final String PICTURES = "photo_view_pictures";
    static final String OPTIONS = "photo_view_options";

    private ArrayList<PicInfo> mPictures;
    private int mPosition;
    private TextView mPlace;
    private ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPictures = (ArrayList<PicInfo>) getIntent().getSerializableExtra(PICTURES);
        mPosition = ((PhotoViewOptions) getIntent().getSerializableExtra(OPTIONS)).defaultPosition;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mPlace = new TextView(this);
        root.addView(mPlace);
        mImage = new ImageView(this);
        root.addView(mImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = (mPosition + 1) % mPictures.size();
                show();
            }
        });
        root.addView(next);
        setContentView(root);
        show();
    }

    private void show() {
        PicInfo picture = mPictures.get(mPosition);
        mPlace.setText((mPosition + 1) + " / " + mPictures.size() + "  " + picture.url);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(picture.url, mImage, new DisplayImageOptions.Builder().cacheInMemory(true).build());
        }
    }
}
