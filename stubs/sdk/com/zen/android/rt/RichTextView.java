package com.zen.android.rt;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the rich-text view library: a text view showing an HTML text (images left out). */
public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlFromString(String html) {
        setText(html == null ? "" : Html.fromHtml(html));
    }
}
