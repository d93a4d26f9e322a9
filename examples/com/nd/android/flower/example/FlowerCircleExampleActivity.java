package com.nd.android.flower.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.flower.widget.FlowerCircleWidget;

/**
 * Example host of the flower circle, a control no screen of the app hosts: shows the circle of
 * the user the string extra uid names (default 20002), with the count and the message. Its button
 * sends the circle's refresh broadcast, as a part of the app that changed the count would.
 */
public class FlowerCircleExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extra = getIntent().getStringExtra("uid");
        final long uid = Long.parseLong(extra == null ? "20002" : extra);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FlowerCircleWidget circle = new FlowerCircleWidget(this);
        circle.initData(uid, true, true, false, "");
        root.addView(circle);
        Button refresh = new Button(this);
        refresh.setText("Refresh count");
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent(FlowerCircleWidget.REFRESH_COUNT_ACTION).putExtra("uid", uid));
            }
        });
        root.addView(refresh);
        setContentView(root);
    }
}
