package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/** The explanation of one (sub-)question, as HTML, under its response id. */
public class ExplainHtmlInfo implements Serializable {
    private final String modeId;
    private final String html;

    public ExplainHtmlInfo(String modeId, String html) {
        this.modeId = modeId;
        this.html = html;
    }

    public String getModeId() {
        return modeId;
    }

    public String getHtml() {
        return html;
    }
}
