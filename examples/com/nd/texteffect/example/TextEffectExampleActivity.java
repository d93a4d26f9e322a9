package com.nd.texteffect.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.view.FlashShakeView;
import com.nd.texteffect.view.KnockWallView;
import com.nd.texteffect.view.LightningView;

/**
 * Example host of the text effects, controls no screen of the app hosts: the effect the string
 * extra effect names (knockwall, lightning or flashshake; default knockwall) with the text of the
 * extra text (none: the effect's own), a Play button that starts it, and a line that reads
 * "Playing" until the effect has ended, then "Ended".
 */
public class TextEffectExampleActivity extends Activity {
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String effect = getIntent().getStringExtra("effect");
        final BaseView view = "lightning".equals(effect) ? new LightningView(this)
                : "flashshake".equals(effect) ? new FlashShakeView(this) : new KnockWallView(this);
        view.setBackgroundColor(Color.DKGRAY);
        view.setEffectText(getIntent().getStringExtra("text"));
        final TextView state = new TextView(this);
        state.setText("Ready: " + view.getEffectText());
        Button play = new Button(this);
        play.setText("Play");
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.startAnimator();
                state.setText("Playing");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view.isAnimating()) {
                            mHandler.postDelayed(this, 50);
                        } else {
                            state.setText("Ended");
                        }
                    }
                }, 50);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(play);
        root.addView(state);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        setContentView(root);
    }
}
