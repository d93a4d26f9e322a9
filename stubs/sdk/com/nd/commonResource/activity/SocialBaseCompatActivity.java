package com.nd.commonResource.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the vendor social UI library's AppCompat activity base: a subclass sets its theme
 * in initTheme, which runs before the activity is created; initComponent and initEvent are hooks
 * for the subclass's own set-up, which it calls itself.
 */
public class SocialBaseCompatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
    }

    protected void initTheme() {
    }

    protected void initComponent() {
    }

    protected void initEvent() {
    }
}
