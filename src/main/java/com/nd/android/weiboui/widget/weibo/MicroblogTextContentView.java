package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.ProTextView;

/**
 * The text of a post: the text before its secret, the secret part (a hint that can be tapped to
 * unlock, and the secret text once unlocked) and the text after it.
 */
public class MicroblogTextContentView extends LinearLayout {
    public final ProTextView tvContent;
    public final View secretContainer;
    public final View secretDisplayView;
    public final TextView tvSecretHint;
    public final TextView tvSecretContent;
    public final ProTextView tvContentRest;

    public MicroblogTextContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.weibo_view_text_content, this, true);
        tvContent = (ProTextView) findViewById(R.id.tv_content);
        secretContainer = findViewById(R.id.ll_secret_container);
        secretDisplayView = findViewById(R.id.view_secret_diaplay);
        tvSecretHint = (TextView) findViewById(R.id.tv_secret_hint);
        tvSecretContent = (TextView) findViewById(R.id.tv_secret_content);
        tvContentRest = (ProTextView) findViewById(R.id.tv_content_rest);
    }
}
