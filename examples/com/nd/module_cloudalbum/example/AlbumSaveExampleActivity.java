package com.nd.module_cloudalbum.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_cloudalbum.ui.util.AlbumImageFiles;

/**
 * Example host of the cloud album's image saving, which no screen of the app hosts: a Save button
 * that saves the image the string extra src names (a content-service dentry id or an address;
 * default the vote seed's cover "v1-cover") into the album folder under the name of the extra
 * name, with the album's own tip; a line shows the result.
 */
public class AlbumSaveExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String src = getIntent().getStringExtra("src");
        final String image = src == null ? "v1-cover" : src;
        final String name = getIntent().getStringExtra("name");
        final TextView result = new TextView(this);
        result.setText("Image: " + image);
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumImageFiles.saveImageAsync(name, image, true, new AlbumImageFiles.SaveCallback() {
                    @Override
                    public void onSuccess() {
                        result.setText("Saved in " + AlbumImageFiles.getAlbumDir());
                    }

                    @Override
                    public void onFailure() {
                        result.setText("Not saved");
                    }
                });
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(save);
        root.addView(result);
        setContentView(root);
    }
}
