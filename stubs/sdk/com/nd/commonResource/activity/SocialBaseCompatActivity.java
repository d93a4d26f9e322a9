package com.nd.commonResource.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Stand-in for the vendor social UI library's AppCompat activity base: a subclass sets its theme
 * in initTheme, which runs before the activity is created; initComponent and initEvent are hooks
 * for the subclass's own set-up, which it calls itself. setMenuIconFromSkin gives a menu item the
 * app's icon of that id (the app has one skin).
 */
public class SocialBaseCompatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
    }

    protected void setMenuIconFromSkin(MenuItem item, int iconId) {
        item.setIcon(iconId);
    }

    protected void initTheme() {
    }

    protected void initComponent() {
    }

    protected void initEvent() {
    }
}
