package com.nd.android.weiboui.utils.common;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a post's text; tapping it opens the address in the device's browser unless a
 * subclass does something else.
 */
public class UrlClickableSpan extends ClickableSpan {
    private final String url;

    public UrlClickableSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
