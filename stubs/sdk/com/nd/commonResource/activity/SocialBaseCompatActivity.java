package com.nd.commonResource.activity;

import android.support.v7.app.AppCompatActivity;

/** Stand-in for the vendor social UI library's AppCompat activity base. */
public class SocialBaseCompatActivity extends AppCompatActivity {
}
