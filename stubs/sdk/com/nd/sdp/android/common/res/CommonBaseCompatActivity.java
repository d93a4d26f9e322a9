package com.nd.sdp.android.common.res;

import android.support.v7.app.AppCompatActivity;

/** Stand-in for the vendor common-resource library's AppCompat activity base: a plain AppCompatActivity. */
public class CommonBaseCompatActivity extends AppCompatActivity {
}
