/*
 * Shows a one-message reminder with today's birthday count and two buttons. start packs the count
 * and a page URI into the intent. onCreate formats the count into the message; the ok button opens
 * that URI through AppFactory and closes, and the later button just closes. No service call is
 * made here.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.smartcan.appfactory.AppFactory;

import utils.StackManager;

/**
 * 惊喜提醒: how many colleagues have their birthday today, and a button to the page the reminder
 * names.
 */
public class BirthdayWishesRemindActivity extends Activity {
    private static final String EXTRA_COUNT = "user_count";
    /**
     * Holds the address passed to AppFactory.goPage; onCreate reads it back unchanged.
     */
    private static final String EXTRA_URI = "sender_uri";

    public static void start(Context context, int userCount, String uri) {
        Intent intent = new Intent(context, BirthdayWishesRemindActivity.class);
        intent.putExtra(EXTRA_COUNT, userCount);
        intent.putExtra(EXTRA_URI, uri);
        BirthdayWishesPages.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.addActivity(this);
        setContentView(R.layout.birthdaywishes_activity_message);
        final String uri = getIntent().getStringExtra(EXTRA_URI);
        ((TextView) findViewById(R.id.birthdaywishes_message_text)).setText(
                getString(R.string.birthdaywishes_remind, getIntent().getIntExtra(EXTRA_COUNT, 0)));
        Button ok = (Button) findViewById(R.id.birthdaywishes_message_ok);
        ok.setText(R.string.birthdaywishes_send_wishes);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(BirthdayWishesRemindActivity.this, uri);
                // The reminder closes right after asking for the page, so a back press does not
                // return to it.
                finish();
            }
        });
        Button later = (Button) findViewById(R.id.birthdaywishes_message_cancel);
        later.setText(R.string.birthdaywishes_later);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
